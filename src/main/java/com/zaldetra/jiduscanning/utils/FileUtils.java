/*
 * Builds the app's folder paths under shared storage and reads, copies, deletes and writes files
 * there: text, RTF documents for Word, PDFs from text, and JPEGs from PDF pages. Folder getters
 * create their folder on each call, and writers create missing parent folders before opening a
 * stream. I/O failures are caught and printed; callers learn of them only through a false or null
 * result, or not at all from the void writers.
 */
package com.zaldetra.jiduscanning.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.library.app.AppOperator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Files of the app: its folders under Zaldetra/OCR in storage, and the txt, doc and pdf exports.
 */
public class FileUtils {

    /**
     * The device's shared storage, under which the Zaldetra/OCR folders live.
     */
    public static String internal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    /**
     * The app's own data folder in shared storage.
     */
    public static String getDataRootDir() {
        return CustomApp.getContext().getExternalFilesDir(null).getAbsolutePath();
    }

    public static File getImageDirectory() {
        // Each call checks for the folder and creates it when absent, so callers need no setup
        // step.
        return mkdirs(internal() + "/Zaldetra/OCR/Image");
    }

    public static File getDataDirectory() {
        return mkdirs(internal() + "/Zaldetra/OCR/Data");
    }

    private static File mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is ignored; the File is returned even when the folder could not
            // be made, and writes into it then fail.
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean fileIsExists(String path) {
        // A null path counts as absent instead of throwing.
        return path != null && new File(path).exists();
    }

    /**
     * The paths whose files exist, in order.
     */
    public static ArrayList<String> fileIsExistsList(List<String> paths) {
        ArrayList<String> list = new ArrayList<>();
        // Order is kept: [a, missing, b] gives [a, b].
        for (String path : paths) {
            if (fileIsExists(path)) {
                list.add(path);
            }
        }
        return list;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for a folder or a missing path, since isFile is checked before delete.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes the folder and everything in it.
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        // listFiles is null when the folder can't be read; then only the folder itself is tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are emptied depth-first, because File.delete removes only empty
                    // folders.
                    deleteDirectory(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        // The result is the folder's own deletion, so it is false whenever any child stayed
        // behind.
        return dir.delete();
    }

    public static boolean copyFile(String from, String to) {
        new File(to).getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the bitmap as a JPEG in the image folder and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap) {
        // The name comes from createTempFile, so it is new in the folder; null means nothing was
        // written.
        return BitmapUtils.saveBitmap(bitmap, 100);
    }

    public static boolean savePngBitmap(Bitmap bitmap, String path) {
        return compress(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    public static boolean saveJpgBitmap(Bitmap bitmap, String path) {
        return compress(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * Shared by the PNG and JPEG savers and BitmapUtils. PNG ignores quality because it is
     * lossless, and the result is true only when Bitmap.compress succeeds.
     */
    static boolean compress(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void writeTxtToFile(String text, String folder, String fileName) {
        // The folder and file name are joined as they are, so folder must end with a separator:
        // "docs/" + "a.txt" gives docs/a.txt, but "docs" gives docsa.txt.
        write(folder + fileName, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the text as a Word-readable document (RTF, the text's non-ASCII characters escaped).
     */
    public static void writeWordFile(String path, String text) {
        // The header declares Arial as font 0 at 24 half-points, which is 12 pt.
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}\\f0\\fs24 ");
        for (char c : text.toCharArray()) {
            if (c == '\n') {
                rtf.append("\\par\n");
            } else if (c == '\\' || c == '{' || c == '}') {
                rtf.append('\\').append(c);
            } else if (c > 127) {
                rtf.append("\\u").append((int) (short) c).append('?');
            } else {
                rtf.append(c);
            }
        }
        // After escaping, only ASCII is left, so the US-ASCII encoding loses nothing.
        write(path, rtf.append('}').toString().getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Writes the text into a PDF in a font that also holds Chinese, where the system has one.
     */
    public static void createTextPdf(String folder, String fileName, String text) {
        // As in writeTxtToFile, folder needs a trailing separator.
        new File(folder).mkdirs();
        Document document = new Document();
        try (OutputStream out = new FileOutputStream(folder + fileName)) {
            // The writer must be attached before open. document.close flushes the PDF into out,
            // which try-with-resources closes afterwards.
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph(text, pdfFont()));
            document.close();
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
        }
    }

    private static Font pdfFont() {
        for (String path : new String[]{"/system/fonts/NotoSansCJK-Regular.ttc,0",
                "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf"}) {
            // The ",0" suffix picks the first font in the TrueType collection; it is cut off for
            // the existence check.
            if (new File(path.split(",")[0]).exists()) {
                try {
                    // IDENTITY_H with embedding addresses glyphs by Unicode and stores the font in
                    // the file.
                    return new Font(BaseFont.createFont(path, BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 12);
                } catch (IOException | DocumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is the result when neither file exists or both fail to load; Helvetica has no CJK
        // glyphs.
        return new Font(Font.HELVETICA, 12);
    }

    /**
     * On a worker: renders each page of the PDF (PDFBox's Android port) as NAME_1.jpg, NAME_2.jpg,
     * ... in the image folder, then closes the caller's progress dialog and tells the result.
     */
    public static void pdfToImagePathPDF(String pdf, Context context) {
        AppOperator.runOnThread(() -> {
            // PDFBox's Android port needs its resources initialised before a document is loaded.
            PDFBoxResourceLoader.init(context);
            String name = PdfToImage.baseName(pdf);
            int count = 0;
            try (PDDocument document = PDDocument.load(new File(pdf))) {
                PDFRenderer renderer = new PDFRenderer(document);
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    // Scale 2 renders at 144 dpi, where 1 means 72 dpi: a 612 x 792 point page
                    // becomes a 1224 x 1584 image. count is raised before each save, so file
                    // numbers start at 1.
                    saveJpgBitmap(renderer.renderImage(i, 2), getImageDirectory() + "/" + name + "_" + (++count) + ".jpg");
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Any load or render failure reports the error message, even if some page images
                // were already written.
                count = 0;
            }
            // PdfToImage.done moves to the main thread to close the dialog and show the toast.
            PdfToImage.done(context, count > 0
                    ? context.getString(R.string.pdf_images_done, count, getImageDirectory().getPath())
                    : context.getString(R.string.pdf_error));
        });
    }

    private static void write(String path, byte[] data) {
        // Parent folders are made so a path in a new subfolder can be written.
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
