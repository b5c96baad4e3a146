package com.zaldetra.jiduscanning.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zaldetra.jiduscanning.R;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Starts screens the way the app does and drives their dialogs. */
public class ScreenTestSupport {

    /** Runs the app's own start(host, ...) from a plain activity and brings up the screen it asked for. */
    public static <T extends Activity> T launch(Class<T> screen, Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** Runs the main looper until the condition holds (asked once a round: it may take what it finds). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 400 && !held; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            held = condition.getAsBoolean();
        }
        assertTrue(held);
    }

    /** Taps a bound view, then lets ButterKnife's debouncer take taps again. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row of the newest dialog, then its confirm button. */
    public static void choose(int rowId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(rowId).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The newest file in the folder whose name ends with the suffix. */
    public static File exportedFile(String folder, String suffix) {
        File[] files = new File(folder).listFiles((d, name) -> name.endsWith(suffix));
        assertTrue("no " + suffix + " in " + folder, files != null && files.length > 0);
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        return files[files.length - 1];
    }

    /** The text that the newest such file holds (a PDF's text as PDFBox reads it). */
    public static String exported(String folder, String suffix) throws Exception {
        File file = exportedFile(folder, suffix);
        if (suffix.equals(".pdf")) {
            try (PDDocument pdf = Loader.loadPDF(file)) {
                return new PDFTextStripper().getText(pdf);
            }
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
