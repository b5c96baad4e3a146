package com.wlhex.ocr;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the offline OCR engine (not served): recognises an image file's Chinese and
 * English text with the machine's tesseract (Debian's tesseract-ocr, -eng and -chi-sim).
 */
public class OCRPredictor {
    private static OCRPredictor instance;
    private volatile boolean destroyed;

    public static synchronized OCRPredictor getInstance(Context context) {
        if (instance == null || instance.destroyed) {
            instance = new OCRPredictor();
        }
        return instance;
    }

    /**
     * The text of the image at imagePath; empty when it finds none.
     */
    public String predictor(String imagePath) throws IOException, InterruptedException {
        if (destroyed) {
            throw new IllegalStateException("the OCR engine was released");
        }
        Process process = new ProcessBuilder("tesseract", imagePath, "stdout", "-l", "chi_sim+eng")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        process.waitFor();
        return out.toString(StandardCharsets.UTF_8).trim();
    }

    public void onDestroy() {
        destroyed = true;
    }
}
