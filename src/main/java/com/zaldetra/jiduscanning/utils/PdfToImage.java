package com.zaldetra.jiduscanning.utils;

import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.library.app.AppOperator;
import com.zaldetra.library.view.WukgToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The PDF tab's jobs: split and merge (PDFBox), and an image saved as a one-page PDF (OpenPDF).
 * Split and merge run on a worker; when done they close the caller's progress dialog and toast.
 */
public class PdfToImage {

    /**
     * Writes each page of the PDF as NAME_1.pdf, NAME_2.pdf, ... into outFolder.
     */
    public static void pdfToPdfSplit(String pdf, Context context, String outFolder) {
        PDFBoxResourceLoader.init(context);
        AppOperator.runOnThread(() -> {
            String name = baseName(pdf);
            int count = 0;
            try (PDDocument document = PDDocument.load(new File(pdf))) {
                new File(outFolder).mkdirs();
                for (PDDocument page : new Splitter().split(document)) {
                    page.save(outFolder + name + "_" + (++count) + ".pdf");
                    page.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                count = 0;
            }
            done(context, count > 0
                    ? context.getString(R.string.pdf_split_done, count, outFolder)
                    : context.getString(R.string.pdf_error));
        });
    }

    /**
     * Joins the PDFs in the given order into one new file in outFolder.
     */
    public static void mergePdf(ArrayList<String> pdfs, String outFolder, Context context) {
        PDFBoxResourceLoader.init(context);
        AppOperator.runOnThread(() -> {
            String out = outFolder + "merge_" + System.currentTimeMillis() + ".pdf";
            String msg;
            try {
                new File(outFolder).mkdirs();
                PDFMergerUtility merger = new PDFMergerUtility();
                for (String pdf : pdfs) {
                    merger.addSource(new File(pdf));
                }
                merger.setDestinationFileName(out);
                merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
                msg = context.getString(R.string.pdf_merge_done, out);
            } catch (IOException e) {
                e.printStackTrace();
                msg = context.getString(R.string.pdf_error);
            }
            done(context, msg);
        });
    }

    /**
     * Writes the image (JPEG or PNG) as a PDF whose one page has the image's size.
     */
    public static void savePdf(String imagePath, String pdfPath) {
        new File(pdfPath).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(pdfPath)) {
            Image image = Image.getInstance(imagePath);
            Document document = new Document(new Rectangle(image.getWidth(), image.getHeight()), 0, 0, 0, 0);
            PdfWriter.getInstance(document, out);
            document.open();
            image.setAbsolutePosition(0, 0);
            document.add(image);
            document.close();
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
        }
    }

    static String baseName(String path) {
        return new File(path).getName().replaceFirst("(?i)\\.pdf$", "");
    }

    /**
     * On the main thread: closes the progress dialog of the activity that started the job, then
     * tells the result.
     */
    static void done(Context context, String msg) {
        AppOperator.runOnMainThread(() -> {
            if (context instanceof BaseActivity) {
                ((BaseActivity<?>) context).dismissProgressDialog();
            }
            WukgToast.show(context, msg);
        });
    }
}
