/*
 * Opens MainActivity through PhotoAlbumFragmentTest.startApp, saves three history records and
 * switches to the history tab. open fills the activity and history fields that every helper uses,
 * so it must run first in each test. The tests cover newest-first sorting, search, opening a
 * record, rename, delete, multiple choice and export to txt, doc and pdf. tap, menu and more drive
 * the dialogs and then idle the main looper. export runs the two export dialogs and returns the
 * single file written with the chosen extension.
 */
package com.zaldetra.jiduscanning.ui.home.History;

import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import butterknife.internal.DebouncingOnClickListener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.ui.home.MainActivity;
import com.zaldetra.jiduscanning.ui.home.PhotoAlbum.PhotoAlbumFragmentTest;
import com.zaldetra.jiduscanning.ui.translation.TranslationActivity;
import com.zaldetra.jiduscanning.utils.FileUtils;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Before
    public void enableClicks() {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
    private MainActivity activity;
    private HistoryFragment history;

    /**
     * The text is stored as both the data and the original, with a fixed file path.
     */
    private static void record(String title, long time, String text) {
        HistoryEO h = new HistoryEO();
        h.setTitle(title);
        h.setTime(time);
        h.setData(text);
        h.setOriginal(text);
        h.setFilePath("/none.jpg");
        h.save();
    }

    private void open() throws InterruptedException {
        // The static image list is cleared before the app starts, so entries from another test do
        // not carry over.
        PhotoAlbumFragmentTest.IMAGES.clear();
        activity = PhotoAlbumFragmentTest.startApp();
        // The times 100, 300 and 200 are saved out of order, so newest-first sorting must reorder
        // them to Receipt, Invoice April, Invoice March.
        record("Invoice March", 100, "Total 12 euros");
        record("Receipt", 300, "Paid in cash");
        record("Invoice April", 200, "Total 30 euros");
        activity.findViewById(R.id.history).performClick();
        // First waits until the fragment is attached, then until its adapter lists all three
        // records.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HistoryFragment));
        history = (HistoryFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryFragment).findFirst().get();
        waitFor(() -> titles().size() == 3);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's own list, so the titles come back in display order.
        for (HistoryEO h : history.historyListAdapter.historyEOList) {
            titles.add(h.getTitle());
        }
        return titles;
    }

    /** Taps a view of the latest dialog, then lets the main thread run. */
    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row of the tab's menu. */
    private void menu(int row) {
        history.menu.performClick();
        ShadowLooper.idleMainLooper();
        tap(row);
    }

    private void more(int row, int action) {
        // Taps the more button on the row at that adapter position, then the given action in the
        // dialog it opens.
        PhotoAlbumFragmentTest.layout(history.showHistory).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.more).performClick();
        tap(action);
    }

    /** Opens the export dialog, exports as the format to the default or a picked folder, and gives the file. */
    private File export(Runnable open, int format, boolean pickFolder) {
        open.run();
        tap(format);
        tap(R.id.tv_confirm);
        tap(pickFolder ? R.id.ll_export_equipment_path : R.id.ll_export_default_path);
        tap(R.id.tv_confirm);
        // The default export folder; choosing a picked folder also needs the AlertDialog
        // confirmed, and the file then lands in external storage.
        File dir = new File(FileUtils.internal() + "/Zaldetra/OCR/Data/");
        if (pickFolder) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            dir = Environment.getExternalStorageDirectory();
        }
        // The extension follows the format id: txt, doc, or pdf for any other id.
        String ext = format == R.id.ll_export_txt ? ".txt" : format == R.id.ll_export_doc ? ".doc" : ".pdf";
        File[] files = dir.listFiles((d, name) -> name.endsWith(ext));
        // Exactly one file is expected, so each format can be exported to a given folder only once
        // per test.
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void historyListsNewestFirstSearchesAndOpensARecord() throws Exception {
        open();
        assertEquals(List.of("Receipt", "Invoice April", "Invoice March"), titles());

        history.search.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        // The search dialog's input is found by walking the view tree; "Invoice" matches two of
        // the three titles.
        findEditText(search.getWindow().getDecorView()).setText("Invoice");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> titles().size() == 2);
        assertTrue(history.search_cancel);

        history.search.performClick();
        // A second tap while search_cancel is set lists all three records again.
        waitFor(() -> titles().size() == 3);

        PhotoAlbumFragmentTest.click(history.showHistory, 0);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), opened.getComponent().getClassName());
        // Row 0 is the newest record, Receipt, and it opens with its own text.
        assertEquals("Paid in cash", opened.getStringExtra("KEY_VALUE"));
    }

    private static EditText findEditText(View view) {
        // Depth-first search that returns the first EditText found, or null when there is none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    @Test
    public void recordsAreRenamedDeletedAndDeletedAll() throws Exception {
        open();
        more(0, R.id.ll_rename);
        tap(R.id.tv_confirm);
        // After the first confirm, the newest dialog must be the rename dialog, and it must be
        // showing.
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.et_name)).setText("Cash receipt");
        tap(R.id.tv_confirm);
        // The record with the greatest time, 300, now carries the new title.
        assertEquals("Cash receipt", LitePal.order("time desc").findFirst(HistoryEO.class).getTitle());

        // Row 1 is Invoice April; deleting it leaves two records.
        more(1, R.id.ll_delete);
        waitFor(() -> titles().size() == 2);
        assertEquals(List.of("Cash receipt", "Invoice March"), titles());

        menu(R.id.multiple_choice);
        assertEquals(View.VISIBLE, history.lin.getVisibility());
        PhotoAlbumFragmentTest.click(history.showHistory, 1);
        // In multiple-choice mode a tap selects row 1 instead of opening it: mselect holds [1] and
        // no screen starts.
        assertEquals(List.of(1), history.historyListAdapter.mselect);
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());

        menu(R.id.delete_all);
        waitFor(() -> titles().isEmpty());
        assertEquals(0, LitePal.findAll(HistoryEO.class).size());
        // Delete all empties both the list and the database, and shows the empty view.
        assertEquals(View.VISIBLE, history.findViewById(R.id.null_re).getVisibility());
    }

    @Test
    public void multipleChoiceExportsGoesBackSelectsAllAndDeletes() throws Exception {
        open();
        menu(R.id.multiple_choice);
        // Selects Receipt (row 0) and Invoice March (row 2).
        PhotoAlbumFragmentTest.click(history.showHistory, 0);
        PhotoAlbumFragmentTest.click(history.showHistory, 2);
        File exported = export(() -> history.Export.performClick(), R.id.ll_export_txt, false);
        // Each selected record's text is written followed by " \n\n", in the order the rows were
        // picked.
        assertEquals("Paid in cash \n\nTotal 12 euros \n\n", new String(Files.readAllBytes(exported.toPath())));

        history.back.performClick();
        // Back leaves multiple-choice mode and clears the selection, so the next tap opens a
        // record again.
        waitFor(() -> history.lin.getVisibility() == View.GONE && history.historyListAdapter.mselect.isEmpty());
        PhotoAlbumFragmentTest.click(history.showHistory, 0);
        assertEquals(TranslationActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu(R.id.multiple_choice);
        history.selectAll.performClick();
        assertEquals(3, history.historyListAdapter.mselect.size());
        // After select all, tapping row 1 deselects Invoice April, so the delete removes the other
        // two and only Invoice April remains.
        PhotoAlbumFragmentTest.click(history.showHistory, 1);
        history.delete.performClick();
        waitFor(() -> titles().size() == 1);
        assertEquals(List.of("Invoice April"), titles());
        assertEquals(View.GONE, history.lin.getVisibility());
    }

    @Test
    public void exportsWriteTheRecordTextAsTxtDocAndPdf() throws Exception {
        open();
        // The txt file holds exactly the text followed by " \n\n"; the doc file only has to
        // contain the text; the pdf goes to the picked folder and is checked through PDFBox.
        assertEquals("Paid in cash \n\n", new String(Files.readAllBytes(export(() -> more(0, R.id.ll_export), R.id.ll_export_txt, false).toPath())));
        assertTrue(new String(Files.readAllBytes(export(() -> more(0, R.id.ll_export), R.id.ll_export_doc, false).toPath())).contains("Paid in cash"));
        try (PDDocument pdf = Loader.loadPDF(export(() -> more(0, R.id.ll_export), R.id.ll_export_pdf, true))) {
            assertTrue(new PDFTextStripper().getText(pdf).contains("Paid in cash"));
        }
    }
}
