/*
 * Takes MainActivity through a full start under Robolectric, then chooses which window to capture.
 * After the first dialog is accepted it waits for a fragment to appear; otherwise a dialog that is
 * still showing replaces the activity's window. The chosen view tree is printed as text and drawn
 * into a PNG.
 */
package com.zaldetra.jiduscanning;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zaldetra.jiduscanning.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app as Android would (CustomApp and the launcher activity
 * from the manifest), prints the texts on screen and saves target/screenshot.png. With
 * -Daccept=true the privacy dialog is accepted (and storage allowed), showing the album tab.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start, resume and makes the activity visible, so any dialog it
        // opens on start already exists by the next line.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Boolean.getBoolean reads the system property accept; only the text true, in any case,
        // turns it on.
        if (Boolean.getBoolean("accept") && dialog != null) {
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Polls at most 50 times, about 5 s, running queued main-thread work until the
            // fragment manager holds a fragment.
            for (int i = 0; i < 50 && activity.getSupportFragmentManager().getFragments().isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // Ten more rounds, about 1 s, for work the new fragment posts after it attaches.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } else if (dialog != null && dialog.isShowing()) {
            screen = dialog.getWindow().getDecorView();
        }
        System.out.println("== " + activity.getClass().getSimpleName() + (screen != activity.getWindow().getDecorView() ? " (privacy dialog)" : ""));
        printTexts(screen);
        File png = new File(System.getProperty("user.dir"), "target/screenshot.png");
        // The window may be laid out at zero size and a bitmap can't have a zero side, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (screen == activity.getWindow().getDecorView()) {
            // the content again, over the decor: a software draw of the decor can leave a fragment out
            View content = activity.findViewById(android.R.id.content);
            int[] at = new int[2];
            content.getLocationInWindow(at);
            canvas.translate(at[0], at[1]);
            content.draw(canvas);
        }
        // The target folder under the working directory must already exist, or opening the stream
        // fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree; buttons and edit fields print too, because they
        // are TextViews.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
