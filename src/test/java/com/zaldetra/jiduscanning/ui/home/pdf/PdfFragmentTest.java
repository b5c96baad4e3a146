/*
 * Tests the PDF tab of MainActivity: splitting, merging, rendering to images and extracting text.
 * The source PDFs are written in setup with OpenPDF, and outputs are read back with PDFBox. Every
 * action follows the same order. open taps the action, builds PdfPickerActivity from the intent
 * the main screen started for a result, and ticks the named files. pick presses done when more
 * than one name is given. deliver hands the picker's result code and data back to the main screen.
 * Results are then awaited through toasts, files on disk, history records or the next started
 * intent.
 */
package com.zaldetra.jiduscanning.ui.home.pdf;

import butterknife.internal.DebouncingOnClickListener;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.ui.adapter.HistoryListAdapter;
import com.zaldetra.jiduscanning.ui.home.MainActivity;
import com.zaldetra.jiduscanning.ui.home.PhotoAlbum.PhotoAlbumFragmentTest;
import com.zaldetra.jiduscanning.ui.translation.TranslationActivity;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.PdfToImage;
import com.zaldetra.jiduscanning.utils.SPUtils;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PdfFragmentTest {
    /**
     * The main screen built in setup and switched to its PDF tab; each test gets a new one.
     */
    private MainActivity main;
    /**
     * Folder of the source PDFs under FileUtils.internal(), ending in a slash so file names can be
     * appended directly.
     */
    private String docs;

    /**
     * Writes a two-page and a one-page PDF before the activity starts so the picker can list them.
     * It then opens the PDF tab and waits until its fragment has a view.
     */
    @Before
    public void startOnThePdfTab() throws Exception {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // main screens of earlier tests are never destroyed: a fresh bus keeps them from saving history too
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        docs = FileUtils.internal() + "/Documents/";
        pdf(docs + "two.pdf", "First page text", "Second page text");
        pdf(docs + "one.pdf", "Only page text");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("config", 0).edit().putBoolean("Pact", true).commit();
        SPUtils.getSP().put("SP_DROP_LOAD", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pdf).performClick();
        waitFor(() -> fragment() != null && fragment().getView() != null);
    }

    /**
     * Looks the fragment up on every call instead of caching it, and returns null until the
     * manager holds one.
     */
    private PdfFragment fragment() {
        return (PdfFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PdfFragment).findFirst().orElse(null);
    }

    /**
     * Each string becomes its own page, with newPage called before each add. Parent folders are
     * created first because FileOutputStream does not create them.
     */
    private static void pdf(String path, String... pages) throws Exception {
        new File(path).getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(path));
        document.open();
        for (String page : pages) {
            document.newPage();
            document.add(new Paragraph(page));
        }
        document.close();
    }

    /** Taps the tab's action and checks the named PDFs in the picker that it opens. */
    private PdfPickerActivity open(int actionId, String... names) {
        // peek leaves the request queued so deliver can take it later. The picker is built from
        // that same intent, so it sees whatever the fragment put in it.
        fragment().findViewById(actionId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        PdfPickerActivity picker = Robolectric.buildActivity(PdfPickerActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_pdf);
        for (String name : names) {
            // Every row equal to Documents/name is clicked, in the order the names are given; a
            // name with no row is passed over.
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).equals("Documents/" + name)) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        return picker;
    }

    /** Hands the picker's result to the main screen under the request code of the action. */
    private void deliver(PdfPickerActivity picker) {
        // Takes the for-result request, then removes the same launch from the plain
        // started-activity queue. Otherwise later getNextStartedActivity checks would be answered
        // by the picker's intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        // receiveResult matches the request intent to its request code, so the fragment's handler
        // sees the code of the action that opened the picker.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * With more than one name, done is pressed so the picker sets its result. A single pick is
     * expected to set it without done.
     */
    private void pick(int actionId, String... names) {
        PdfPickerActivity picker = open(actionId, names);
        if (names.length > 1) {
            picker.findViewById(R.id.btn_pdf_done).performClick();
        }
        deliver(picker);
    }

    /**
     * Try-with-resources closes the PDFBox document even when reading it throws.
     */
    private static int pages(File pdf) throws Exception {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return document.getNumberOfPages();
        }
    }

    private static String text(File pdf) throws Exception {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /**
     * Formats the expected message with the same arguments the fragment passes, then polls until
     * the latest toast equals it, because the jobs finish asynchronously.
     */
    private void waitForToast(int stringId, Object... args) throws InterruptedException {
        String expected = main.getString(stringId, args);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void splitWritesOnePdfPerPageAndClosesTheProgressDialog() throws Exception {
        // The progress dialog must be showing right after the pick and closed once the 2-page
        // toast has appeared and the looper has run.
        pick(R.id.tv_pdf_split, "two.pdf");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForToast(R.string.pdf_split_done, 2, PdfFragment.path);
        // Split outputs take the source name plus _1, _2 and so on for each page, and are written
        // to PdfFragment.path.
        File first = new File(PdfFragment.path, "two_1.pdf");
        File second = new File(PdfFragment.path, "two_2.pdf");
        assertEquals(1, pages(first));
        assertEquals(1, pages(second));
        assertTrue(text(first).contains("First page text"));
        assertTrue(text(second).contains("Second page text"));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splitOfABrokenPdfTellsTheErrorAndWritesNothing() throws Exception {
        // Plain text bytes under a .pdf name, which the picker lists like any other file.
        Files.write(new File(docs, "broken.pdf").toPath(), "not a pdf".getBytes());
        pick(R.id.tv_pdf_split, "broken.pdf");
        waitForToast(R.string.pdf_error);
        // The missing broken_1.pdf shows the split stopped before writing any page.
        assertFalse(new File(PdfFragment.path, "broken_1.pdf").exists());
    }

    @Test
    public void mergeNeedsTwoPdfsAndSumsTheirPages() throws Exception {
        // With only one PDF ticked, done must keep the picker open and toast pdf_pick_two. deliver
        // still clears the pending request so the next pick reads its own.
        PdfPickerActivity refused = open(R.id.tv_pdf_merge, "one.pdf");
        refused.findViewById(R.id.btn_pdf_done).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(refused.isFinishing());
        assertEquals(main.getString(R.string.pdf_pick_two), ShadowToast.getTextOfLatestToast());
        deliver(refused);

        pick(R.id.tv_pdf_merge, "two.pdf", "one.pdf");
        // The merge toast is pdf_merge_done with the output path, so the path is its text minus
        // the prefix the format gives for an empty argument. The merge must hold 2 + 1 = 3 pages.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.pdf_merge_done, "")));
        File merged = new File(ShadowToast.getTextOfLatestToast().substring(main.getString(R.string.pdf_merge_done, "").length()));
        assertEquals(3, pages(merged));
        String text = text(merged);
        // in the picker's order: one.pdf before two.pdf
        assertTrue(text.indexOf("Only page text") < text.indexOf("First page text"));
    }

    @Test
    public void pdfJobsLeaveHistoryRecordsThatOpenInTheViewer() throws Exception {
        pick(R.id.tv_pdf_split, "two.pdf");
        waitForToast(R.string.pdf_split_done, 2, PdfFragment.path);
        pick(R.id.tv_pdf_split, "one.pdf");
        waitForToast(R.string.pdf_split_done, 1, PdfFragment.path);
        pick(R.id.tv_pdf_merge, "two.pdf", "one.pdf");
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.pdf_merge_done, "")));
        // Each job adds exactly one record: two splits and one merge give three.
        assertEquals(3, LitePal.findAll(HistoryEO.class).size());

        main.findViewById(R.id.history).performClick();
        waitFor(() -> main.findViewById(R.id.showHistory) != null);
        RecyclerView rows = main.findViewById(R.id.showHistory);
        HistoryListAdapter history = (HistoryListAdapter) rows.getAdapter();
        waitFor(() -> history.getItemCount() == 3);
        // The newest record comes first. The merge record's filePath joins both sources with '*',
        // one.pdf before two.pdf.
        assertEquals(docs + "one.pdf*" + docs + "two.pdf", history.historyEOList.get(0).getFilePath());
        // Tapping the row starts a chooser whose EXTRA_INTENT views the record's first path,
        // one.pdf, as application/pdf through the URI from MainActivity.getUri.
        PhotoAlbumFragmentTest.click(rows, 0);
        Intent viewer = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(MainActivity.getUri(main, docs + "one.pdf"), viewer.getData());
    }

    @Test
    public void toImagesRendersEachPage() throws Exception {
        pick(R.id.tv_pdf_image, "two.pdf");
        // Page images go to FileUtils' image directory, named like the split outputs but ending in
        // .jpg.
        String folder = FileUtils.getImageDirectory().getPath();
        waitForToast(R.string.pdf_images_done, 2, folder);
        for (String name : new String[]{"two_1.jpg", "two_2.jpg"}) {
            Bitmap page = BitmapFactory.decodeFile(folder + "/" + name);
            // an A4 page at twice its 595 x 842 points, with dark text on white
            assertEquals(1190, page.getWidth());
            assertEquals(1684, page.getHeight());
            // Samples every second pixel each way, so 595 x 842 points, and counts those whose low
            // byte, the blue channel, is under 100. More than 50 such points shows that text was
            // rendered.
            int dark = 0;
            for (int y = 0; y < page.getHeight(); y += 2) {
                for (int x = 0; x < page.getWidth(); x += 2) {
                    dark += (page.getPixel(x, y) & 0xff) < 100 ? 1 : 0;
                }
            }
            assertTrue(name + " shows no text", dark > 50);
        }
    }

    @Test
    public void textOfThePdfOpensTheTranslationScreen() throws Exception {
        // The text action starts TranslationActivity with the text of every page in KEY_VALUE. The
        // wait only peeks, so the intent is still queued to read.
        pick(R.id.tv_pdf_text, "two.pdf");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent translation = shadowOf(main).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), translation.getComponent().getClassName());
        String text = translation.getStringExtra("KEY_VALUE");
        assertTrue(text, text.contains("First page text") && text.contains("Second page text"));
    }

    @Test
    public void savePdfWritesTheImageOnAPageOfItsSize() throws Exception {
        // Calls the utilities without the screen. A 300 x 200 bitmap saved and converted must give
        // one page whose media box is 300 by 200 points, within half a point.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        String image = FileUtils.saveBitmap(bitmap);
        File pdf = new File(docs, "image.pdf");
        PdfToImage.savePdf(image, pdf.getPath());
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            assertEquals(300, document.getPage(0).getMediaBox().getWidth(), 0.5);
            assertEquals(200, document.getPage(0).getMediaBox().getHeight(), 0.5);
        }
    }
}
