package com.itextpdf.text;

/**
 * Stand-in for iText 5's Element (iText is AGPL, not used): something a Document takes; the
 * work is handed on to OpenPDF.
 */
public interface Element {
    int ALIGN_CENTER = com.lowagie.text.Element.ALIGN_CENTER;
}
