/*
 * Drives the activation screen under Robolectric. Each test builds the activity, types a key,
 * clicks the activate button and idles the main looper, then checks the toast and the loading
 * dialog. A non-blank key goes to the server, and the test polls for the toast carrying its reply.
 * A blank key is refused on the device before any dialog opens.
 */
package com.zaldetra.jiduscanning.ui.member.activation;

import butterknife.internal.DebouncingOnClickListener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zaldetra.jiduscanning.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    @Before
    public void enableClicks() {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Builds a fully set-up activity so its views exist. The looper idle after the click runs
     * posted work, so a toast shown straight away is visible on return.
     */
    private static ActivationActivity activate(String key) {
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_activation_key)).setText(key);
        activity.findViewById(R.id.bt_activation).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void keyIsRefusedWithTheServersMessage() throws InterruptedException {
        activate("ABCD-1234-EFGH");
        // Polls up to 200 times at 50 ms, about 10 seconds. Each round idles the looper so the
        // network callback posted to the main thread can run. The loop ends as soon as any toast
        // appears.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // the licence stand-in always refuses; its message is shown
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        // The loading dialog must have opened for the request and been dismissed once the answer
        // arrived.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyKeyAsksForOneAndSendsNothing() {
        // Three spaces count as empty, so the key is checked after trimming.
        ActivationActivity activity = activate("   ");
        assertEquals(activity.getString(R.string.activation_empty), ShadowToast.getTextOfLatestToast());
        // no request: the loading dialog never opened
        assertNull(ShadowDialog.getLatestDialog());
    }
}
