/*
 * Exercises the settings tab of MainActivity: the member label, the six entries that start other
 * screens or system intents, and the theme switch. That switch stores a new theme and recreates
 * the activity. Tests reach the current activity through MainActivity.mainActivity, since a theme
 * switch replaces the instance. They reuse PhotoAlbumFragmentTest's provider and image helpers so
 * the album grid can be checked after recreation. Login and member info arrive asynchronously, so
 * the tests rely on waitFor.
 */
package com.zaldetra.jiduscanning.ui.home.Setting;

import butterknife.internal.DebouncingOnClickListener;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.click;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.home.MainActivity;
import com.zaldetra.jiduscanning.ui.home.PhotoAlbum.PhotoAlbumFragmentTest;
import com.zaldetra.jiduscanning.ui.member.activation.ActivationActivity;
import com.zaldetra.jiduscanning.ui.member.buy.BuyActivity;
import com.zaldetra.jiduscanning.ui.setting.SettingActivity;
import com.zaldetra.jiduscanning.ui.web.WebActivity;
import com.zaldetra.jiduscanning.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Before
    public void enableClicks() {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Returns the class name for an intent with a component and the action otherwise, as for the
     * chooser and view intents. It takes the intent off the queue, so each call reads the next one
     * started.
     */
    private static String started(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void tabShowsMemberInfoOpensItsScreensAndSwitchesTheTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("config", 0).edit().putBoolean("Pact", true).commit();
        // The theme starts at WHITE so that a single switch must store DARK.
        SPUtils.getSP().put("SP_DROP_LOAD", true);
        SPUtils.getSP().put("SP_THEME_KEY", "WHITE");
        // Clearing the token lets the wait below see the login store a new one, so the settings
        // tab is opened only after login.
        SPUtils.getSP().put("SP_TOKEN_KEY", (String) null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> SPUtils.getSP().get("SP_TOKEN_KEY", null) != null);
        main.findViewById(R.id.set).performClick();

        // the server stand-in's user is no member
        waitFor(() -> main.findViewById(R.id.text) != null);
        TextView member = main.findViewById(R.id.text);
        waitFor(() -> main.getString(R.string.nav_ordinary).equals(member.getText().toString()));
        // Drains the intents started so far, such as those from startup, so that each started()
        // call below reads the one from its own click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }

        click(main.findViewById(R.id.ll_buying_members));
        assertEquals(BuyActivity.class.getName(), started(main));
        click(main.findViewById(R.id.ll_activation_member));
        assertEquals(ActivationActivity.class.getName(), started(main));
        click(main.findViewById(R.id.ll_help));
        assertEquals(WebActivity.class.getName(), started(main));
        click(main.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName(), started(main));
        click(main.findViewById(R.id.ll_recommend));
        assertEquals(Intent.ACTION_CHOOSER, started(main));
        click(main.findViewById(R.id.ll_pc));
        assertEquals(Intent.ACTION_VIEW, started(main));

        // the dark theme is stored and the recreated screen shows it
        click(main.findViewById(R.id.tv_change_theme));
        // The stored value changes at once but the new instance appears later, so mainActivity is
        // polled until it is no longer the old one.
        assertEquals("DARK", SPUtils.getSP().get("SP_THEME_KEY", null));
        waitFor(() -> MainActivity.mainActivity != main);
        MainActivity recreated = MainActivity.mainActivity;
        recreated.findViewById(R.id.set).performClick();
        waitFor(() -> recreated.findViewById(R.id.tv_change_theme) != null);
        TextView theme = recreated.findViewById(R.id.tv_change_theme);
        // In dark mode the label offers day mode, which shows that the recreated screen read the
        // stored theme.
        assertEquals(main.getString(R.string.main_day_model), theme.getText().toString());
    }

    @Test
    public void themeSwitchedTwiceLeavesOneTabShownAtATimeAndEachImageOnce() throws Exception {
        // Three images in DCIM give the grid a known count of 3, which the last wait checks.
        PhotoAlbumFragmentTest.IMAGES.clear();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            PhotoAlbumFragmentTest.IMAGES.add(PhotoAlbumFragmentTest.image("DCIM", name));
        }
        PhotoAlbumFragmentTest.startApp();
        // Each round acts on the instance current at its start and waits until a new one replaces
        // it, so two rounds recreate the screen twice.
        for (int i = 0; i < 2; i++) {
            MainActivity before = MainActivity.mainActivity;
            before.findViewById(R.id.set).performClick();
            waitFor(() -> before.findViewById(R.id.tv_unregister) != null);
            // the member info asked for here comes back after the screen is made again
            click(before.findViewById(R.id.tv_unregister));
            click(before.findViewById(R.id.tv_change_theme));
            waitFor(() -> MainActivity.mainActivity != before);
        }
        // A fixed 2.5 s wait, so that replies to the requests made in the loop land on the final
        // screen before its tabs are checked.
        long replied = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > replied);

        MainActivity main = MainActivity.mainActivity;
        // Each tab is checked by a view only its page holds. Exactly one fragment may be visible,
        // and that view must be on screen.
        for (int tab : new int[]{R.id.pdf, R.id.history, R.id.set, R.id.PhotoAlbum}) {
            main.findViewById(tab).performClick();
            int page = tab == R.id.PhotoAlbum ? R.id.showImages : tab == R.id.set ? R.id.tv_change_theme
                    : tab == R.id.history ? R.id.showHistory : R.id.tv_pdf_text;
            waitFor(() -> main.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count() == 1
                    && main.findViewById(page) != null && main.findViewById(page).isShown());
        }
        // After two recreations the grid must still hold the three images once each.
        RecyclerView grid = main.findViewById(R.id.showImages);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
    }
}
