/*
 * Drives MainActivity under Robolectric through its privacy dialog, its tabs, the camera button
 * and back presses. Each test checks what the activity leaves in shared preferences, on external
 * storage and in its started intents. Every test builds a fresh activity. startAccepted grants
 * storage, accepts the dialog and waits until the album fragment is the one not hidden, and shown
 * reads that same visibility to tell which tab is current. The before-method turns ButterKnife
 * click handling back on so each performClick reaches its listener.
 */
package com.zaldetra.jiduscanning.ui.home;

import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import butterknife.internal.DebouncingOnClickListener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.camera.CameraActivity;
import com.zaldetra.jiduscanning.ui.home.History.HistoryFragment;
import com.zaldetra.jiduscanning.ui.home.PhotoAlbum.PhotoAlbumFragment;
import com.zaldetra.jiduscanning.ui.home.Setting.SettingsFragment;
import com.zaldetra.jiduscanning.ui.home.pdf.PdfFragment;
import com.zaldetra.jiduscanning.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void enableClicks() {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }


    /**
     * Storage is granted before the activity is built so checks for that permission pass once the
     * positive button is pressed. The dialog is taken as the latest one shown, so it must be the
     * one setup opened. waitFor then polls until the album tab is visible, the state every caller
     * starts from.
     */
    private static MainActivity startAccepted() throws InterruptedException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(activity) instanceof PhotoAlbumFragment);
        return activity;
    }

    /**
     * Returns the first fragment the manager lists that is not hidden, or null when all are
     * hidden. The tests treat that single visible fragment as the current tab.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void acceptingThePrivacyDialogSignsInAndOpensTheAlbumTab() throws Exception {
        MainActivity activity = startAccepted();
        // Acceptance is kept as the boolean Pact in the private "config" preferences, and the
        // permission flag in SPUtils as the string "true".
        assertTrue(activity.getSharedPreferences("config", Activity.MODE_PRIVATE).getBoolean("Pact", false));
        assertEquals("true", SPUtils.getSP().get("SP_PERMISSION", null));
        // Each of the three working folders under external storage must exist after acceptance.
        for (String dir : new String[]{"Image", "pdf", "Data"}) {
            assertTrue(new File(Environment.getExternalStorageDirectory(), "Zaldetra/OCR/" + dir).isDirectory());
        }
        // the server stand-in's token, then its member info: a user who is no member
        waitFor(() -> SPUtils.getSP().get("SP_VIP_TIME", null) != null);
        assertNotNull(SPUtils.getSP().get("SP_TOKEN_KEY", null));
        assertFalse(com.zaldetra.jiduscanning.utils.TimeUtils.isBaseVip());
    }

    @Test
    public void decliningThePrivacyDialogFinishes() {
        // Pressing the negative button must finish the activity without ever storing Pact as true.
        // idleMainLooper runs the work the click posts before isFinishing is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("config", Activity.MODE_PRIVATE).getBoolean("Pact", false));
    }

    @Test
    public void tabsSwitchPagesAndIconsCameraOpensAndBackTwiceExits() throws Exception {
        MainActivity activity = startAccepted();
        // the action bar's menu holds no item that nothing handles
        assertEquals(0, Shadows.shadowOf(activity).getOptionsMenu().size());
        // Each row holds the tab's view id, the fragment class expected on screen, the tab's icon
        // view and the drawable that icon must show once selected.
        Object[][] tabs = {
                {R.id.pdf, PdfFragment.class, activity.pdf_, R.drawable.ic_mian_pdf_select},
                {R.id.history, HistoryFragment.class, activity.history_, R.drawable.ic_main_history_select},
                {R.id.set, SettingsFragment.class, activity.set_, R.drawable.ic_main_set_select},
        };
        // After every tab switch the album icon must be back on its unchecked drawable, so
        // selecting another tab resets it.
        for (Object[] tab : tabs) {
            activity.findViewById((int) tab[0]).performClick();
            waitFor(() -> ((Class<?>) tab[1]).isInstance(shown(activity)));
            // getCreatedFromResId tells which resource the ImageView's drawable was loaded from,
            // so the check compares resource ids, not pixels.
            assertEquals(tab[3], Shadows.shadowOf(((ImageView) tab[2]).getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.ic_main_album_unchecked,
                    Shadows.shadowOf(activity.PhotoAlbum_.getDrawable()).getCreatedFromResId());
        }
        activity.findViewById(R.id.PhotoAlbum).performClick();
        waitFor(() -> shown(activity) instanceof PhotoAlbumFragment);
        // Camera is granted only now, just before the photograph tap, so that tap leads to
        // CameraActivity. The launch is read from the shadow's queue of started intents.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.photograph).performClick();
        assertEquals(CameraActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first back press must leave the activity running, and a second one straight after
        // must finish it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
