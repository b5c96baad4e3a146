/*
 * Tests the translation screen under Robolectric, opened through TranslationActivity.start with
 * the text, an optional image path and the target language en. Membership is the SP_VIP_TIME
 * preference holding a future time, and setUp clears both it and segment mode before every test.
 * The tests cover translation for members and non-members, segment mode, formatting, the copy
 * menu, proofreading, sharing, web search, and export to txt, doc and pdf in the default and a
 * picked folder.
 */
package com.zaldetra.jiduscanning.ui.translation;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.choose;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.click;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.exported;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.launch;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.member.buy.BuyActivity;
import com.zaldetra.jiduscanning.ui.web.WebActivity;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {
    /**
     * Two lines, so that line joining by the format button and per-line segment output both show.
     */
    private static final String TEXT = "Scanned page\nsecond line";

    @Before
    public void setUp() {
        SPUtils.getSP().put("SP_VIP_TIME", (String) null);
        SPUtils.getSP().put("SP_SEGMENT_TRANSLATION", false);
    }

    /** Test-only: the stand-in's users are never members. */
    private static void member() {
        // Sets a membership that ends one day, 86,400,000 ms, from now.
        SPUtils.getSP().put("SP_VIP_TIME", String.valueOf(System.currentTimeMillis() + 86400000L));
    }

    private static TranslationActivity open(String text, String path) {
        // launch starts the screen through the activity's own start method, called with a host.
        return launch(TranslationActivity.class, host -> TranslationActivity.start(host, text, path, "en"));
    }

    @Test
    public void memberGetsTheStandInTranslationAndAnErrorForNoText() throws Exception {
        member();
        TranslationActivity activity = open(TEXT, null);
        assertEquals(TEXT, activity.etBefore.getText().toString());
        click(activity.llTranslation);
        waitFor(() -> activity.etAfter.length() > 0);
        // The result is the source text prefixed with the language in brackets.
        assertEquals("[en] " + TEXT, activity.etAfter.getText().toString());
        assertEquals(View.VISIBLE, activity.etAfter.getVisibility());

        // Whitespace-only text yields the error toast, whose view is read as a TextView.
        activity.etBefore.setText("  ");
        click(activity.llTranslation);
        waitFor(() -> ShadowToast.getLatestToast() != null && ((TextView) ShadowToast.getLatestToast().getView())
                .getText().toString().equals(activity.getString(R.string.toast_translation_error)));
    }

    @Test
    public void nonMemberGoesToBuyUnlessTheTranslationHolds50Chars() throws Exception {
        TranslationActivity activity = open(TEXT, null);
        click(activity.llTranslation);
        assertEquals(BuyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The result field stays hidden while nothing has been translated.
        assertEquals(View.GONE, activity.etAfter.getVisibility());

        // Fifty x characters, made by replacing the NUL chars of a 50-char array. With that much
        // already in the result field, a non-member may translate.
        activity.etAfter.setText(new String(new char[50]).replace('\0', 'x'));
        click(activity.llTranslation);
        waitFor(() -> activity.etAfter.getText().toString().equals("[en] " + TEXT));
        // No second buy screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void segmentModeTranslatesTheWholeTextThenEachLine() throws Exception {
        member();
        SPUtils.getSP().put("SP_SEGMENT_TRANSLATION", true);
        TranslationActivity activity = open("one\n\ntwo", null);
        click(activity.llTranslation);
        // The whole text is translated once under info_19's heading text info_18; then each
        // non-empty line is translated alone and the lines are joined by newlines. For example,
        // one, blank, two gives [en] one, blank, two, then [en] one and [en] two.
        String expected = activity.getString(R.string.info_18) + "\n[en] one\n\ntwo"
                + activity.getString(R.string.info_19) + "\n\n[en] one\n[en] two";
        waitFor(() -> activity.etAfter.getText().toString().equals(expected));
    }

    @Test
    public void formatCopyProofreadSearchAndShareUseTheText() throws Exception {
        // A real image file, so that proofreading has a picture to load.
        File image = new File(FileUtils.internal(), "page.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TranslationActivity activity = open(TEXT, image.getPath());
        click(activity.llFormat);
        // Format removes the line breaks, and a second click restores the original text.
        assertEquals("Scanned pagesecond line", activity.etBefore.getText().toString());
        click(activity.llFormat);
        assertEquals(TEXT, activity.etBefore.getText().toString());

        activity.etAfter.setText("T");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Menu items 1 to 3 copy the source, the translation, and both joined with no separator.
        String[] copied = {TEXT, "T", TEXT + "T"};
        for (int option = 1; option <= 3; option++) {
            click(activity.llCopy);
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The popup's listener is called directly with the item whose id is the option number.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(option));
            assertEquals(copied[option - 1], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }

        click(activity.llProofreading);
        assertEquals(View.VISIBLE, activity.translationEd.getVisibility());
        waitFor(() -> activity.ivProofreading.getDrawable() != null);
        click(activity.llShare);
        // Sharing starts a chooser, and the send intent it wraps is its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));

        click(activity.findViewById(R.id.ll_search));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(activity.getString(R.string.home_menu_search), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The query is the source text URL-encoded: spaces become + and the newline becomes %0A.
        assertEquals("https://www.baidu.com/s?wd=Scanned+page%0Asecond+line",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // a screen started with no text searches an empty query
        TranslationActivity empty = open(null, null);
        click(empty.findViewById(R.id.ll_search));
        assertEquals(WebActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exportsTxtDocPdfToTheDefaultAndAPickedFolder() throws Exception {
        TranslationActivity activity = open(TEXT, null);
        activity.etAfter.setText("[en] done");
        String folder = FileUtils.internal() + "/Zaldetra/OCR/Data/";
        // For each format, open the export dialog, pick the format row, then the default-folder
        // row.
        for (int row : new int[]{R.id.ll_export_txt, R.id.ll_export_doc, R.id.ll_export_pdf}) {
            click(activity.llExport);
            choose(row);
            choose(R.id.ll_export_default_path);
        }
        // The txt file holds the source and then the translation, with no separator between them.
        assertEquals(TEXT + "[en] done", exported(folder, ".txt"));
        // In the doc output, each line break of the source becomes a \par control word before the
        // newline.
        assertTrue(exported(folder, ".doc").contains("Scanned page\\par\nsecond line[en] done"));
        assertTrue(exported(folder, ".pdf").contains("second line[en] done"));

        // Picking the device folder needs read permission. The alert's positive button confirms
        // the folder, and the file is written straight into the internal directory.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        click(activity.llExport);
        choose(R.id.ll_export_txt);
        choose(R.id.ll_export_equipment_path);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(TEXT + "[en] done", exported(FileUtils.internal(), ".txt"));
    }
}
