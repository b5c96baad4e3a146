/*
 * Checks MainPresenter's login against a recording view, with no activity involved. The token and
 * member-expiry preferences are cleared first, so any later value can only come from doLogin. The
 * test then polls, idling the main looper between sleeps, until the expiry is stored, and checks
 * which view callbacks the presenter fired.
 */
package com.zaldetra.jiduscanning.ui.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaldetra.jiduscanning.enums.Enums;
import com.zaldetra.jiduscanning.ui.adapter.data.RecordData;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    /** Records what the presenter tells the main screen. */
    static class FakeView implements MainContract.V {
        /**
         * Set only by the two callbacks the test checks; every other view method does nothing.
         */
        boolean loggedIn, phoneAsked;

        public void showToastPrompt(String msg) {}
        public void checkPhone() { phoneAsked = true; }
        public void deleteAll() {}
        public void getPdfData(String text) {}
        public void permissionManage() {}
        public void operationHistory(RecordData data, Enums.Operation operation) {}
        public void reloadHistory() {}
        public void loginSuccess() { loggedIn = true; }
    }

    @Test
    public void loginStoresATokenAndMemberInfoOfANonMember() throws InterruptedException {
        SPUtils.getSP().put("SP_TOKEN_KEY", (String) null);
        SPUtils.getSP().put("SP_VIP_TIME", (String) null);
        MainPresenter presenter = new MainPresenter();
        FakeView view = new FakeView();
        presenter.attachView(view);

        presenter.doLogin();
        // Up to 200 rounds of 50 ms, about ten seconds. Each round also idles the main looper so
        // results posted there reach the view.
        for (int i = 0; i < 200 && SPUtils.getSP().get("SP_VIP_TIME", null) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(SPUtils.getSP().get("SP_TOKEN_KEY", null));
        assertTrue(view.loggedIn);
        assertNotNull(SPUtils.getSP().get("SP_ID", null));
        // the server's user is no member: expiry lies in the past, and no phone is bound
        assertFalse(TimeUtils.isBaseVip());
        assertTrue(view.phoneAsked);
    }
}
