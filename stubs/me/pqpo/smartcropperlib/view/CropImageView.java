// Replacement for SmartCropper's crop view (me.pqpo.smartcropperlib, not served): an ImageView
// that shows four draggable corners over the image and crops by them with the served OpenCV's
// perspective transform.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Only the outline and the corner dots are drawn, and only the ImageView's own layout attributes
 * take effect; SmartCropper's view also reads its civ attributes (line colour and width, guide
 * lines, magnifier, mask), which this stub ignores, keeping a fixed colour and a four-dp stroke.
 */
public class CropImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean autoScan = true;
    private boolean dragLimit = true;
    private int dragged = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#00A0E9"));
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setAutoScanEnable(boolean enable) {
        autoScan = enable;
    }

    /** With the limit, dragged corners stay inside the image. */
    public void setDragLimit(boolean limit) {
        dragLimit = limit;
    }

    /** Shows the bitmap; its corners are scanned when auto scan is on, else the whole image. */
    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        setImageBitmap(bmp);
        int w = bmp.getWidth(), h = bmp.getHeight();
        setCropPoints(autoScan ? SmartCropper.scan(bmp)
                : new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)});
    }

    /** Corners in image pixels: left-top, right-top, right-bottom, left-bottom. */
    public void setCropPoints(Point[] points) {
        cropPoints = new Point[4];
        for (int i = 0; i < 4; i++) cropPoints[i] = new Point(points[i]);
        invalidate();
    }

    /** The image inside the corners, straightened to a rectangle. */
    public Bitmap crop() {
        Point lt = cropPoints[0], rt = cropPoints[1], rb = cropPoints[2], lb = cropPoints[3];
        int w = (int) Math.round(Math.max(Math.hypot(rt.x - lt.x, rt.y - lt.y), Math.hypot(rb.x - lb.x, rb.y - lb.y)));
        int h = (int) Math.round(Math.max(Math.hypot(lb.x - lt.x, lb.y - lt.y), Math.hypot(rb.x - rt.x, rb.y - rt.y)));
        Mat transform = Imgproc.getPerspectiveTransform(
                new MatOfPoint2f(cv(lt), cv(rt), cv(rb), cv(lb)),
                new MatOfPoint2f(new org.opencv.core.Point(0, 0), new org.opencv.core.Point(w, 0),
                        new org.opencv.core.Point(w, h), new org.opencv.core.Point(0, h)));
        Mat src = new Mat(), dst = new Mat();
        Utils.bitmapToMat(bitmap, src);
        Imgproc.warpPerspective(src, dst, transform, new Size(w, h));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dst, out);
        return out;
    }

    private static org.opencv.core.Point cv(Point p) {
        return new org.opencv.core.Point(p.x, p.y);
    }

    /** Maps image pixels to view coordinates. */
    private Matrix toView() {
        Drawable d = getDrawable();
        Matrix m = new Matrix(getImageMatrix());
        m.preScale((float) d.getIntrinsicWidth() / bitmap.getWidth(), (float) d.getIntrinsicHeight() / bitmap.getHeight());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null || getDrawable() == null) return;
        float[] v = new float[8];
        for (int i = 0; i < 4; i++) {
            v[2 * i] = cropPoints[i].x;
            v[2 * i + 1] = cropPoints[i].y;
        }
        toView().mapPoints(v);
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(v[2 * i], v[2 * i + 1], v[2 * j], v[2 * j + 1], paint);
            canvas.drawCircle(v[2 * i], v[2 * i + 1], 3 * paint.getStrokeWidth(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null || getDrawable() == null) return super.onTouchEvent(event);
        Matrix toImage = new Matrix();
        toView().invert(toImage);
        float[] p = {event.getX(), event.getY()};
        toImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest corner within reach of the finger (in view pixels) is taken.
                float reach = 12 * paint.getStrokeWidth(), scale = toImage.mapRadius(1f);
                dragged = -1;
                for (int i = 0; i < 4; i++) {
                    double d = Math.hypot(cropPoints[i].x - p[0], cropPoints[i].y - p[1]) / scale;
                    if (d < reach) {
                        reach = (float) d;
                        dragged = i;
                    }
                }
                // A pager or scroll view around it leaves the drag to this view.
                if (dragged >= 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return dragged >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragged < 0) return false;
                if (dragLimit) {
                    p[0] = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
                    p[1] = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
                }
                cropPoints[dragged].set(Math.round(p[0]), Math.round(p[1]));
                invalidate();
                return true;
            default:
                dragged = -1;
                return true;
        }
    }
}
