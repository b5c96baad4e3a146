package com.itextpdf.text;

import java.io.IOException;

/**
 * Stand-in for iText 5's Image (iText is AGPL, not used): an image file for a PDF, handed on to
 * OpenPDF's Image.
 */
public class Image implements Element {
    final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    /**
     * Reads a JPEG or PNG file, whatever its name says.
     */
    public static Image getInstance(String filename) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(filename));
    }

    public float getWidth() {
        return image.getWidth();
    }

    public void setAlignment(int alignment) {
        image.setAlignment(alignment);
    }

    public void scalePercent(float percent) {
        image.scalePercent(percent);
    }
}
