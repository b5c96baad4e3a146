/*
 * Exercises the plan purchase screen under Robolectric, with the token and phone number held in
 * SPUtils preferences. The helpers open the screen, click views and pick a plan from the
 * RecyclerView, each idling the main looper so posted work runs. Paying needs a chosen plan and a
 * payment method. With no stored phone number, a dialog asks for it twice. Every payment attempt
 * here ends in the coloured failure toast, and the last test checks that a phone typed into the
 * prompt stays tied to the device's user across a new start of MainActivity.
 */
package com.zaldetra.jiduscanning.ui.member.buy;

import butterknife.internal.DebouncingOnClickListener;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.home.MainActivity;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {
    /**
     * Set by open(); click and choosePlan use it, so open() must run first.
     */
    private BuyActivity activity;

    @Before
    public void setUp() {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // a signed-in user; the server stand-in accepts any token
        SPUtils.getSP().put("SP_TOKEN_KEY", "token-of-a-test-user");
        // Cleared so each test starts without a stored phone unless it sets one.
        SPUtils.getSP().put("SP_PHONE_NUMBER", (String) null);
    }

    private void open() {
        activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The position is an adapter position. The row must already be laid out, or
     * findViewHolderForAdapterPosition returns null and the click throws.
     */
    private void choosePlan(int position) {
        RecyclerView plans = activity.findViewById(R.id.recyclerView);
        plans.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the server's order and the billing stand-in's answer: the coloured toast. */
    private String awaitPaymentToast() throws InterruptedException {
        // Polls up to 200 times at 50 ms until the failure text is read. Only a toast whose view
        // is a TextView yields text; any other toast reads as null. Returns the last text read,
        // which is not the failure text if about 10 seconds pass without it.
        String failure = activity.getString(R.string.pay_failure);
        String text = null;
        for (int i = 0; i < 200 && !failure.equals(text); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Toast toast = ShadowToast.getLatestToast();
            text = toast != null && toast.getView() instanceof TextView
                    ? ((TextView) toast.getView()).getText().toString() : null;
        }
        return text;
    }

    @Test
    public void payingForAPlanEndsUnpaid() throws InterruptedException {
        // With a phone already stored, payment goes on without the phone prompt.
        SPUtils.getSP().put("SP_PHONE_NUMBER", "13800000000");
        // the screen opens before the start's sign-in has stored the token
        SPUtils.getSP().put("SP_TOKEN_KEY", (String) null);
        open();
        // Storing the token only after open() checks that payment reads the token when the order
        // is sent, not when the screen is created.
        SPUtils.getSP().put("SP_TOKEN_KEY", "token-of-a-test-user");
        choosePlan(1);
        // Choosing the plan at position 1 updates the price label to 15.
        assertEquals("¥ 15", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        click(R.id.ll_alipay);
        click(R.id.tv_determine_pay);
        assertEquals(activity.getString(R.string.pay_failure), awaitPaymentToast());
    }

    @Test
    public void payingWithoutAPlanAsksForOne() {
        open();
        click(R.id.ll_alipay);
        click(R.id.tv_determine_pay);
        assertEquals(activity.getString(R.string.pay_select), ShadowToast.getTextOfLatestToast());
        // Without a plan, no phone prompt opens either.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutAStoredPhoneAPromptAsksForItAndAMismatchStillPays() throws InterruptedException {
        open();
        choosePlan(4);
        click(R.id.ll_alipay);
        click(R.id.tv_determine_pay);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The prompt's view is a ViewGroup whose first two children are the phone field and its
        // repeat.
        ViewGroup fields = (ViewGroup) Shadows.shadowOf(prompt).getView();
        ((EditText) fields.getChildAt(0)).setText("13800000000");
        ((EditText) fields.getChildAt(1)).setText("13800000001");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Mismatched entries show an error toast, yet the order still goes ahead and ends in the
        // failure toast.
        assertEquals(activity.getString(R.string.pay_error_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.pay_failure), awaitPaymentToast());
    }

    @Test
    public void aPhoneTypedIntoThePromptIsBoundToTheDevicesUser() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A new ANDROID_ID on each run makes a new device, so the sign-in gives a user with no
        // phone yet.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        app.getSharedPreferences("config", 0).edit().putBoolean("Pact", true).commit();
        SPUtils.getSP().put("SP_TOKEN_KEY", (String) null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity signs in off the main thread, and SP_ID is stored once the answer comes
        // back.
        waitFor(() -> SPUtils.getSP().get("SP_ID", null) != null);
        String id = SPUtils.getSP().get("SP_ID", null);
        assertNull(SPUtils.getSP().get("SP_PHONE_NUMBER", null));

        open();
        choosePlan(1);
        click(R.id.ll_alipay);
        click(R.id.tv_determine_pay);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) Shadows.shadowOf(prompt).getView();
        ((EditText) fields.getChildAt(0)).setText("13800000000");
        ((EditText) fields.getChildAt(1)).setText("13800000000");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.pay_failure), awaitPaymentToast());

        // the next start
        SPUtils.getSP().put("SP_ID", (String) null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The new sign-in must return the phone bound through the prompt, under the same user id
        // as before.
        waitFor(() -> "13800000000".equals(SPUtils.getSP().get("SP_PHONE_NUMBER", null)) && SPUtils.getSP().get("SP_ID", null) != null);
        assertEquals(id, SPUtils.getSP().get("SP_ID", null));
        // The failed payments left the user without membership.
        assertFalse(TimeUtils.isBaseVip());
        // Reset so that awaitPaymentToast cannot match the first attempt's toast.
        ShadowToast.reset();
        open();
        choosePlan(1);
        click(R.id.ll_alipay);
        click(R.id.tv_determine_pay);
        // The latest alert dialog is still the first prompt, so with the phone now stored no new
        // prompt opened.
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.pay_failure), awaitPaymentToast());
    }
}
