/*
 * Lets a picture be pinch-zoomed. enable switches the view to matrix scaling and sends touches to
 * a scale detector, and each scale step multiplies one kept matrix and applies it to the image.
 */
package com.zaldetra.library.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture can be zoomed by pinching once enable() is called.
 */
public class PhotoView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        // Without the MATRIX scale type the image matrix set during scaling would be ignored.
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // postScale builds on the earlier steps: factors of 1.2 and then 1.5 give 1.8
                // overall, each applied around its own focus point.
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector != null ? detector.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
