package com.zaldetra.jiduscanning.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;

/**
 * Loads, saves, rotates and blurs bitmaps.
 */
public class BitmapUtils {

    public static Bitmap loadLocalBitmap(String path) {
        return loadLocalBitmap(path, 1);
    }

    /**
     * Decodes every inSampleSize-th pixel: 2 gives half the width and height.
     */
    public static Bitmap loadLocalBitmap(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the file scaled down by a power of two until it fits width x height.
     */
    public static Bitmap loadLocalBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return loadLocalBitmap(path, sample);
    }

    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, 100);
    }

    /**
     * Saves a JPEG of the given quality under a new name in the image folder and returns its path
     * (null when no file can be made there).
     */
    public static String saveBitmap(Bitmap bitmap, int quality) {
        try {
            String path = File.createTempFile("img", ".jpg", FileUtils.getImageDirectory()).getPath();
            return FileUtils.compress(bitmap, path, Bitmap.CompressFormat.JPEG, quality) ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A box blur of the given radius over rows, then columns, of a copy a quarter the size (a
     * blurred picture loses nothing by it, and it is 64 times less work).
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 4), Math.max(1, bitmap.getHeight() / 4), true);
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = Math.max(1, (int) radius / 4);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, r, 1, w);
        boxBlur(tmp, pixels, h, w, r, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with its neighbours along one axis: step between neighbours, stride
     * between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int stride) {
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
