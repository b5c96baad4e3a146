package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

/**
 * Stand-in for iText 5's PdfWriter (iText is AGPL, not used): has OpenPDF's PdfWriter write
 * the document to the stream.
 */
public class PdfWriter {

    private PdfWriter() {
    }

    public static PdfWriter getInstance(Document document, OutputStream os) {
        com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
        return new PdfWriter();
    }
}
