/*
 * Drives LatexActivity opened with a fixed fraction formula. It covers the rendered preview and
 * how it re-renders while typing, export in five formats to the default folder and to a folder
 * picked after a permission grant, and copying, sharing and the proofreading image toggle.
 */
package com.zaldetra.jiduscanning.ui.Latex;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.choose;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.click;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.exported;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.exportedFile;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LatexActivityTest {
    private static final String LATEX = "\\frac{a}{b}";

    @Before
    public void startProviders() {
        // Android creates the manifest's providers when the app starts; Robolectric on first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.zaldetra.jiduscanning.jlatexmathinitprovider").close();
    }

    /**
     * Starts the screen through LatexActivity.start with the fixed formula and an image path,
     * which the first two tests leave null.
     */
    private static LatexActivity open(String path) {
        return launch(LatexActivity.class, host -> LatexActivity.start(host, LATEX, path));
    }

    @Test
    public void showsTheRenderedFormulaAndRendersAgainOnTyping() {
        LatexActivity activity = open(null);
        assertEquals(LATEX, activity.etBefore.getText().toString());
        // The preview is read from etAfter's private field drawable; a positive width shows that
        // something was rendered.
        Drawable first = ReflectionHelpers.getField(activity.etAfter, "drawable");
        assertTrue(first.getIntrinsicWidth() > 0);

        // typed a character at a time: unfinished LaTeX such as "\f" keeps the last good preview
        activity.etBefore.setText("x^2+y^2+z^2+w^2");
        for (char typed : "+\\frac{1}{2}".toCharArray()) {
            activity.etBefore.append(String.valueOf(typed));
        }
        Drawable second = ReflectionHelpers.getField(activity.etAfter, "drawable");
        assertNotSame(first, second);
        // The longer formula must give a new drawable that is wider than the first.
        assertTrue(second.getIntrinsicWidth() > first.getIntrinsicWidth());
    }

    @Test
    public void exportsImageAndTextFilesToTheDefaultAndAPickedFolder() throws Exception {
        LatexActivity activity = open(null);
        // The default export folder the test expects under the app's internal storage.
        String folder = FileUtils.internal() + "/Zaldetra/OCR/Data/";
        for (int row : new int[]{R.id.ll_export_png, R.id.ll_export_jpg, R.id.ll_export_txt,
                R.id.ll_export_doc, R.id.ll_export_pdf}) {
            // Each round opens the export menu, picks a format row and then the default location.
            click(activity.llExport);
            choose(row);
            choose(R.id.ll_export_default_path);
        }
        Bitmap png = BitmapFactory.decodeFile(exportedFile(folder, ".png").getPath());
        boolean inked = false;
        // Scans until it finds the first opaque pixel with red below 64, which is taken as dark
        // formula ink.
        for (int x = 0; x < png.getWidth() && !inked; x++) {
            for (int y = 0; y < png.getHeight() && !inked; y++) {
                int pixel = png.getPixel(x, y);
                inked = Color.alpha(pixel) == 255 && Color.red(pixel) < 64;
            }
        }
        assertTrue("the formula is drawn", inked);
        assertNotNull(BitmapFactory.decodeFile(exportedFile(folder, ".jpg").getPath()));
        // The text export holds the formula exactly as typed.
        assertEquals(LATEX, exported(folder, ".txt"));
        // In the doc file every backslash is doubled and each brace is escaped with a backslash.
        assertTrue(exported(folder, ".doc").contains("\\\\frac\\{a\\}\\{b\\}"));
        assertTrue(exported(folder, ".pdf").contains(LATEX));

        // Picking a device folder needs the read storage permission; the positive button of the
        // dialog that follows confirms the folder, and the file is expected at the internal root.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        click(activity.llExport);
        choose(R.id.ll_export_txt);
        choose(R.id.ll_export_equipment_path);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LATEX, exported(FileUtils.internal(), ".txt"));
    }

    @Test
    public void copiesSharesAndShowsTheImageToProofread() throws Exception {
        File image = new File(FileUtils.internal(), "formula.png");
        // A blank 40 by 40 PNG is enough to give proofreading an image to show.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LatexActivity activity = open(image.getPath());
        click(activity.llCopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LATEX, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(activity.llShare);
        // Sharing starts a chooser, and the wrapped send intent sits in its EXTRA_INTENT extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(LATEX, send.getStringExtra(Intent.EXTRA_TEXT));
        click(activity.llProofreading);
        assertEquals(View.VISIBLE, activity.ivProofreading.getVisibility());
        assertNotNull(activity.ivProofreading.getDrawable());
        // A second tap hides the image again.
        click(activity.llProofreading);
        assertEquals(View.GONE, activity.ivProofreading.getVisibility());
    }
}
