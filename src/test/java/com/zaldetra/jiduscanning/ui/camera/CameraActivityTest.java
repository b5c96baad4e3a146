/*
 * Drives CameraActivity through its taps and checks what the screen does. A single shot opens the
 * result screen. Multiple-shot mode counts shots and hands their file paths to MultipleActivity,
 * and delete all empties the thumbnail list. The crop mode is stored under SP_AUTO_CROP, the
 * reference lines toggle, and the flash and aperture pop-ups close each other. Every tap goes
 * through ScreenTestSupport.click, which idles the main looper afterwards. Work that finishes
 * later is awaited with waitFor, which polls for up to 400 rounds of 50 ms.
 */
package com.zaldetra.jiduscanning.ui.camera;

import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.click;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import butterknife.internal.DebouncingOnClickListener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.cameraresult.CameraIdentifyResultActivity;
import com.zaldetra.jiduscanning.ui.multiple.MultipleActivity;
import com.zaldetra.jiduscanning.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void enableClicks() {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }



    @After
    public void tearDown() {
        // Only the single-shot test sets this property, and JUnit fixes no test order, so it is
        // cleared after every test; otherwise a later test would still see the earlier file path.
        System.clearProperty("camerakit.image");
    }

    @Test
    public void singleShotOpensTheResultScreenWithTheCameraImage() throws Exception {
        // A 300 x 200 all-blue bitmap, compressed as a quality-90 JPEG, gives the temp file real
        // image bytes.
        Bitmap page = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.BLUE);
        File file = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The property carries the JPEG's path and must be set before the activity is built below.
        System.setProperty("camerakit.image", file.getPath());
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        click(activity.findViewById(R.id.take_picture));
        // peekNextStartedActivity leaves the intent in place, so the polling does not use it up
        // and the next line can still take it with getNextStartedActivity.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(CameraIdentifyResultActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void threeShotsReachTheBatchScreenAndDeleteAllEmptiesTheList() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        TextView number = activity.findViewById(R.id.tv_number);
        // Switches to multiple-shot mode before any shot, so the shots are collected on this
        // screen instead of opening the result screen.
        click(activity.findViewById(R.id.iv_multiple_shot));
        for (int shot = 1; shot <= 3; shot++) {
            click(activity.findViewById(R.id.take_picture));
            String count = String.valueOf(shot);
            // count is a fresh effectively-final copy on each pass so the lambda can use it; the
            // loop waits until tv_number reads "1", then "2", then "3", and contentEquals compares
            // it with the view's CharSequence.
            waitFor(() -> count.contentEquals(number.getText()));
            Thread.sleep(2); // shots are named by the millisecond
        }
        // In multiple-shot mode, three shots start no screen.
        assertNull(shadow.peekNextStartedActivity());

        // the thumbnails list, over the blurred last shot
        click(activity.findViewById(R.id.iv_preview));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One thumbnail for each of the three shots.
        assertEquals(3, list.getAdapter().getItemCount());
        click(activity.findViewById(R.id.view_mask));

        click(activity.findViewById(R.id.iv_multiple_complete));
        Intent batch = shadow.getNextStartedActivity();
        assertEquals(MultipleActivity.class.getName(), batch.getComponent().getClassName());
        // key_list carries one path per shot, and each path must name a non-empty file.
        ArrayList<String> paths = batch.getStringArrayListExtra("key_list");
        assertEquals(3, paths.size());
        for (String path : paths) assertTrue(new File(path).length() > 0);

        // The list is reopened so that delete all can be reached.
        click(activity.findViewById(R.id.iv_preview));
        click(activity.findViewById(R.id.iv_delete_all));
        // After delete all, the list and the counter are hidden and the adapter holds nothing.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, number.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        click(activity.findViewById(R.id.iv_multiple_complete));
        // Completing with no shots left starts no screen, so getNextStartedActivity returns null.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void cropModeIsStoredAndReferenceLinesToggle() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        click(activity.findViewById(R.id.iv_crop));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_crop).getVisibility());
        click(activity.findViewById(R.id.iv_crop_off));
        // The default passed to get is the opposite of the expected value, so each check passes
        // only if the tap really stored a value: after iv_crop_off, get("SP_AUTO_CROP", true) can
        // give false only if false was stored.
        assertFalse(SPUtils.getSP().get("SP_AUTO_CROP", true));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_crop).getVisibility());
        click(activity.findViewById(R.id.iv_crop_auto));
        assertTrue(SPUtils.getSP().get("SP_AUTO_CROP", false));
        click(activity.findViewById(R.id.iv_crop_off));
        // Turning the mode off and then choosing iv_crop_on also stores true, the same as auto.
        click(activity.findViewById(R.id.iv_crop_on));
        assertTrue(SPUtils.getSP().get("SP_AUTO_CROP", false));

        View lines = activity.findViewById(R.id.rlv_reference_linear);
        // The same button shows the reference lines on the first tap and hides them on the second.
        click(activity.findViewById(R.id.iv_reference_line));
        assertEquals(View.VISIBLE, lines.getVisibility());
        click(activity.findViewById(R.id.iv_reference_line));
        assertEquals(View.GONE, lines.getVisibility());

        // one pop-up at a time
        click(activity.findViewById(R.id.iv_flash));
        click(activity.findViewById(R.id.iv_aperture));
        // Opening the aperture pop-up hides the flash pop-up that was opened just before it.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_flash).getVisibility());
        click(activity.findViewById(R.id.iv_aperture_3_4));
        // Choosing the 3:4 aperture shows its layout and closes the aperture pop-up.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_aperture_layout_3_4).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_aperture).getVisibility());
    }
}
