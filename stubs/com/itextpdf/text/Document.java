package com.itextpdf.text;

/**
 * Stand-in for iText 5's Document (iText is AGPL, not used): OpenPDF's Document, an A4 page
 * that also takes this package's images. An image that no longer fits the page goes on a new
 * page.
 */
public class Document extends com.lowagie.text.Document {

    /**
     * Images are the only elements here.
     */
    public boolean add(Element element) {
        return add(((Image) element).image);
    }
}
