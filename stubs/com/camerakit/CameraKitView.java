package com.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plain stand-in for CameraKit's camera view (not served; a device): the preview is a dark
 * panel, and a capture delivers the JPEG bytes of the image file named by the system property
 * camerakit.image, or of a generated plain page (a white sheet on grey) when it is unset.
 */
public class CameraKitView extends View {

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(40, 40, 40));
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * 0 off, 1 on, 2 auto; the stand-in has no lamp.
     */
    public void setFlash(int flash) {
    }

    public void captureImage(ImageCallback callback) {
        String path = System.getProperty("camerakit.image");
        try {
            callback.onImage(this, path != null ? Files.readAllBytes(Paths.get(path)) : plainPicture());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] plainPicture() {
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(picture).drawRect(60, 80, 420, 560, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
