// Replacement for SmartCropper (me.pqpo.smartcropperlib, not served): finds a document's corners
// with the served OpenCV (edges, then the largest four-cornered contour).
package me.pqpo.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmartCropper {

    /** The detector is OpenCV's: loads its natives. */
    public static void buildImageDetector(Context context) {
        OpenCVLoader.initDebug();
    }

    /**
     * The corners left-top, right-top, right-bottom, left-bottom; the image's own when none is found
     * or the largest covers under a quarter of the image (a letter or a mark, not a page).
     */
    public static Point[] scan(Bitmap bitmap) {
        Mat img = new Mat();
        Utils.bitmapToMat(bitmap, img);
        Imgproc.cvtColor(img, img, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.GaussianBlur(img, img, new Size(5, 5), 0);
        Imgproc.Canny(img, img, 50, 150);
        Imgproc.dilate(img, img, new Mat());
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(img, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        org.opencv.core.Point[] best = null;
        double bestArea = 0;
        for (MatOfPoint contour : contours) {
            MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true);
            double area = Math.abs(Imgproc.contourArea(approx));
            if (approx.total() == 4 && area > bestArea
                    && Imgproc.isContourConvex(new MatOfPoint(approx.toArray()))) {
                best = approx.toArray();
                bestArea = area;
            }
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (best == null || bestArea < w * h / 4.0) {
            return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        }
        // Left-top has the smallest x + y and right-bottom the largest; of the other two,
        // right-top has the smaller y - x.
        Arrays.sort(best, (a, b) -> Double.compare(a.x + a.y, b.x + b.y));
        boolean firstIsRightTop = best[1].y - best[1].x < best[2].y - best[2].x;
        return new Point[]{point(best[0]), point(best[firstIsRightTop ? 1 : 2]), point(best[3]),
                point(best[firstIsRightTop ? 2 : 1])};
    }

    private static Point point(org.opencv.core.Point p) {
        return new Point((int) Math.round(p.x), (int) Math.round(p.y));
    }
}
