/*
 * Applies an image effect chosen by a view id, either by chaining GPUImage filters or by running
 * OpenCV operations on a Mat copy of the bitmap. init must run first, because it stores the
 * Context that filter uses to build a fresh GPUImage on every call. Multi-step effects render each
 * pass to a bitmap and feed that bitmap back in as the next input. The private helpers split line
 * endpoints into quadrants around the image centre and pick the largest contour. They also flatten
 * uneven background by dividing by a blurred copy, sharpening and stretching contrast.
 */
package com.zaldetra.jiduscanning.factory;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.entity.VertexAngle;
import com.zaldetra.jiduscanning.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.CLAHE;
import org.opencv.imgproc.Imgproc;

public class FilterFactory {

    /**
     * Shared by all calls; filter treats a null value as proof that init never ran.
     */
    private static GPUImage gpuImage;
    /**
     * Kept so that filter can build a new GPUImage each time it is called.
     */
    private static Context context;

    public static void init(Context context) {
        FilterFactory.context = context;
        gpuImage = new GPUImage(context);
    }


    /**
     * Returns the filtered bitmap for one of four view ids, and returns the input bitmap itself,
     * unfiltered, for any other id. Throws RuntimeException when init has not been called.
     */
    public static Bitmap filter(Bitmap bitmap, int id) {
        if (gpuImage == null) {
            throw new RuntimeException("请调用init方法");
        }
        Bitmap newBitmap;
        // Each call gets a new GPUImage that starts from the library's default filter, so a filter
        // set by an earlier call does not carry over.
        gpuImage = new GPUImage(context);
        switch (id) {
            case R.id.ll_grayscale://灰度处理
                gpuImage.setImage(bitmap);
                gpuImage.setFilter(new GPUImageGrayscaleFilter());
                newBitmap = gpuImage.getBitmapWithFilterApplied();
                break;
            case R.id.ll_lighten_up://提亮
                gpuImage.setImage(bitmap);
                // Three passes, each rendered to a bitmap and set as the next input: gamma 2.0,
                // then brightness +0.3, then exposure 0.3.
                gpuImage.setFilter(new GPUImageGammaFilter(2.0f));
                gpuImage.setImage(gpuImage.getBitmapWithFilterApplied());
                gpuImage.setFilter(new GPUImageBrightnessFilter(0.3f));
                gpuImage.setImage(gpuImage.getBitmapWithFilterApplied());
                gpuImage.setFilter(new GPUImageExposureFilter(0.3f));
                newBitmap = gpuImage.getBitmapWithFilterApplied();
                break;
            case R.id.ll_auto://自动增强
                gpuImage.setImage(bitmap);
                // This render uses the fresh instance's default filter, which gives an unmodified
                // bitmap that OpenCV can later write back into.
                Bitmap rendered = gpuImage.getBitmapWithFilterApplied();
                Mat mat = new Mat(rendered.getHeight(), rendered.getWidth(), CvType.CV_8UC1);
                Utils.bitmapToMat(rendered, mat);
                // Gamma 0.8 is applied in place, through ImageUtils, to the RGBA Mat.
                ImageUtils.gammaCorrection(mat, mat, 0.8f);
                // Writes the gamma-corrected pixels back into the rendered bitmap, which then goes
                // through the final brightness pass.
                Utils.matToBitmap(mat, rendered);
                gpuImage.setImage(rendered);
                gpuImage.setFilter(new GPUImageBrightnessFilter(0.1f));
                newBitmap = gpuImage.getBitmapWithFilterApplied();
                break;
            case R.id.ll_black_white://黑白
                gpuImage.setImage(bitmap);
                // OpenCV, not GPUImage, turns this render into grey and then binary pixels.
                Bitmap grays = gpuImage.getBitmapWithFilterApplied();
                gpuImage.setFilter(new GPUImageGrayscaleFilter());
                Mat m = new Mat(grays.getHeight(), grays.getWidth(), CvType.CV_8UC1);
                Utils.bitmapToMat(grays, m);
                Imgproc.cvtColor(m, m, Imgproc.COLOR_RGB2GRAY);
                // Each pixel is compared with the mean of its 25x25 neighbourhood minus 10. In the
                // inverted binary mode, a pixel above that threshold becomes 0 and any other pixel
                // becomes 255. For example, a pixel of 90 whose neighbourhood mean is 150
                // (threshold 140) becomes 255.
                Imgproc.adaptiveThreshold(m, m, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY_INV, 25, 10);
                // The single-channel result is written back into the rendered bitmap, and that
                // bitmap is what gets returned.
                Utils.matToBitmap(m, grays);
                newBitmap = grays;
                break;
            default:
                newBitmap = bitmap;
        }
        return newBitmap;
    }

    static double threshold = 11;
    static double maxValue = 251;
    static int blockSize = 25;

    /**
     * Sorts both endpoints of every segment into the four quadrants around the image centre. Both
     * comparisons use <=, so points on the centre row or column fall to the left or top side; with
     * centre (319, 239), the point (319, 300) goes to left_bottom.
     */
    private static VertexAngle splitImg(Mat src, Mat lines) {
        VertexAngle vertexAngle = new VertexAngle();
        //计算中心点
        Point center = getCenterPoint(src);
        vertexAngle.setCenterPoint(center);
        List<Point> allPoints = getAllPoints(lines);
        //计算所有点的归属区域  并进行装载
        for (int i = 0; i < allPoints.size(); i++) {
            Point p = allPoints.get(i);
            if (p.x <= center.x && p.y <= center.y) {
                vertexAngle.getLeft_top().getPoints().add(p);
            } else if (p.x > center.x && p.y <= center.y) {
                vertexAngle.getRight_top().getPoints().add(p);
            } else if (p.x <= center.x && p.y > center.y) {
                vertexAngle.getLeft_bottom().getPoints().add(p);
            } else {
                vertexAngle.getRight_bottom().getPoints().add(p);
            }
        }

        return vertexAngle;
    }

    //获取中心点坐标
    private static Point getCenterPoint(Mat mat) {
        // A 640x480 image gives (319, 239).
        int y = mat.rows() / 2 - 1;
        int x = mat.cols() / 2 - 1;
        return new Point(x, y);
    }

    /**
     * Reads each row of lines as x1, y1, x2, y2 and returns both endpoints, so n rows give 2n
     * points; an empty Mat gives an empty list.
     */
    private static List<Point> getAllPoints(Mat lines) {
        List<Point> allPoints = new ArrayList<>();
        for (int i = 0; i < lines.rows(); i++) {
            double array[] = lines.get(i, 0);
            allPoints.add(new Point(array[0], array[1]));
            allPoints.add(new Point(array[2], array[3]));
        }
        return allPoints;
    }

    //返回最大外接四边形的点集合
    private static MatOfPoint getMaximum(List<MatOfPoint> contours) {
        // Measures the minimum-area rotated rectangle around each contour, not the contour's own
        // area. Only a strictly greater area replaces the current best, so ties keep the earlier
        // contour. Returns null for an empty list or when every rectangle has zero area.
        MatOfPoint maxMat = null;
        double maxarea = 0;
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);
            MatOfPoint2f newPoint2f = new MatOfPoint2f(contour.toArray());
            RotatedRect minRect = Imgproc.minAreaRect(newPoint2f);
            double area = minRect.size.height * minRect.size.width;
            if (area > maxarea) {
                maxarea = area;
                maxMat = contours.get(i);
            }
        }
        return maxMat;
    }

    // 如果输入是灰度图 转为3通道
    static Mat convertTo3Channels(Mat binImg) {
        Mat three_channel = Mat.zeros(binImg.rows(), binImg.cols(), CvType.CV_8UC3);
        List<Mat> channels = new ArrayList<>();
        // Core.split yields one plane per input channel. The loop then pads with the whole input
        // until there are three planes, so a one-channel grey image becomes three identical
        // planes.
        Core.split(binImg, channels);
        for (int i = channels.size(); i < 3; i++) {
            channels.add(binImg);
        }
        Core.merge(channels, three_channel);
        return three_channel;
    }

    /**
     * Works on a clone, so the caller's Mat is left untouched. Contrast-limited histogram
     * equalisation with clip limit 4 runs on the luma plane only (plane 0 after BGR to YCrCb),
     * which raises local contrast while keeping colours.
     */
    public static Mat autoHistEqualize(Mat bgrImage) {
        Mat clonedImage = bgrImage.clone();
        Imgproc.cvtColor(clonedImage, clonedImage, Imgproc.COLOR_BGR2YCrCb);
        List<Mat> planes = new ArrayList<>();
        Core.split(clonedImage, planes);
        CLAHE clahe = Imgproc.createCLAHE();
        clahe.setClipLimit(4);
        clahe.apply(planes.get(0), planes.get(0));
        Core.merge(planes, clonedImage);
        Imgproc.cvtColor(clonedImage, clonedImage, Imgproc.COLOR_YCrCb2BGR);
        return clonedImage;
    }


    /**
     * Produces a single-channel 8-bit image with a flattened background. The steps are: convert to
     * grey, scale to 0..1 floats, divide by the blurred background and sharpen, then stretch
     * contrast and apply gamma 0.8.
     */
    private static Mat ReduceBackGround(Bitmap bitmap) {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2GRAY);
        // Scaling by 1/255 puts pixels in the 0..1 range that the background division and
        // ImageSharp work on.
        mat.convertTo(mat, CvType.CV_32FC1, 1.0 / 255);
        mat = ReduceBackGroundAlgorithm(mat);
        mat = ColorGradation(mat);
        ImageUtils.gammaCorrection(mat, mat, 0.8f);
        return mat;
    }

    /**
     * Converts in place to float, subtracts 120, scales by 255/135 (about 1.89) and saturates to 8
     * bits. So 255 stays 255, any value of 120 or below becomes 0, and 188 gives 68 * 1.89, about
     * 128.
     */
    private static Mat ColorGradation(Mat src) {
        src.convertTo(src, CvType.CV_32FC1);

        int backgroundVal = 120;
        Mat exp = new Mat();
        Core.subtract(src, new Scalar(backgroundVal), exp); // 对原图像对比度增强的基础上减去背景光
        Mat dst2 = new Mat();  // 归一化到(0..255)的范围内，
        int alpha = 135;
        exp.convertTo(dst2, CvType.CV_32FC1, 255.0 / (alpha * 1));
        Mat dst = new Mat();
        dst2.convertTo(dst, CvType.CV_8UC1);
        return dst;
    }

    private static Mat ReduceBackGroundAlgorithm(Mat mat) {
        Mat background = new Mat();
        Mat mat1 = new Mat();
        // A 101x101 box blur estimates the slowly varying background light, and dividing by it
        // brings pixels that match their surroundings to about 1. A pixel of 0.4 on a background
        // of 0.8 gives 0.5, which becomes about 128 after the x255 conversion; values above 1
        // saturate to 255.
        Imgproc.blur(mat, background, new Size(101, 101));
        Core.divide(mat, background, mat1);
        // Strength 101 adds 1.01 times the detail that remains after a Gaussian blur.
        Mat img = ImageSharp(mat1, 101);
        img.convertTo(img, CvType.CV_8UC1, 255.0);
        return img;
    }

    /**
     * 图像锐化。
     *
     * @param mat      输入图像的矩阵,像素值范围是[0,1]
     * @param strength 锐化强度，0代表没效果。
     * @return 锐化后的图像矩阵
     */
    private static Mat ImageSharp(Mat mat, int strength) {
        Mat res = new Mat();

        int radius = 3;
        int size = 2 * radius + 1;

        Mat blur = new Mat();
        Mat diff = new Mat();
        // Unsharp mask: res = mat + strength/100 * (mat - blur), using a 7x7 Gaussian with sigma
        // 3; a strength of 0 returns a plain copy.
        Imgproc.GaussianBlur(mat, blur, new Size(size, size), 3, 3, Core.BORDER_DEFAULT);
        Core.subtract(mat, blur, diff);
        Core.addWeighted(mat, 1, diff, strength / 100.0f, 0, res);
        return res;
    }
}
