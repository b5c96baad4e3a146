// Replacement for OpenCV's Android Bitmap bridge (org.opencv.android.Utils, not served): copies
// pixels between android.graphics.Bitmap and the served openpnp OpenCV Mat in Java.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** Fills mat as CV_8UC4 RGBA with the bitmap's pixels. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[px.length * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            rgba[i * 4] = (byte) (c >> 16);
            rgba[i * 4 + 1] = (byte) (c >> 8);
            rgba[i * 4 + 2] = (byte) c;
            rgba[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /** Writes an 8-bit gray, RGB or RGBA mat of the bitmap's size into the bitmap. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols(), h = mat.rows(), n = mat.channels();
        if (mat.depth() != CvType.CV_8U || n == 2 || w != bmp.getWidth() || h != bmp.getHeight()) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit bitmap " + bmp.getWidth() + "x" + bmp.getHeight());
        }
        byte[] data = new byte[w * h * n];
        mat.get(0, 0, data);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int r = data[i * n] & 0xff;
            int g = n > 1 ? data[i * n + 1] & 0xff : r;
            int b = n > 1 ? data[i * n + 2] & 0xff : r;
            int a = n == 4 ? data[i * n + 3] & 0xff : 0xff;
            px[i] = a << 24 | r << 16 | g << 8 | b;
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
