package com.zaldetra.jiduscanning.utils;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Pixel operations on OpenCV matrices.
 */
public class ImageUtils {

    /**
     * Maps every 8-bit channel value v to 255 * (v / 255)^gamma through a lookup table: a gamma
     * below 1 lightens, above 1 darkens; 0 and 255 stay.
     */
    public static void gammaCorrection(Mat src, Mat dst, float gamma) {
        Mat lut = new Mat(1, 256, CvType.CV_8UC1);
        byte[] table = new byte[256];
        for (int i = 0; i < 256; i++) {
            table[i] = (byte) Math.round(Math.pow(i / 255.0, gamma) * 255.0);
        }
        lut.put(0, 0, table);
        Core.LUT(src, lut, dst);
    }
}
