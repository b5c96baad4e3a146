package com.zaldetra.jiduscanning.ui.home.Setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.base.BaseFragment;
import com.zaldetra.jiduscanning.ui.home.lateral.LateralFragment;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;

/**
 * The settings tab: hosts LateralFragment's page (member info, theme, help, settings ...) and
 * fills its member text from the member info stored by getUserInfo.
 */
public class SettingsFragment extends BaseFragment<SettingsContact.P> implements SettingsContact.V {

    /**
     * The latest instance, which BuyActivity refreshes after a payment.
     */
    public static SettingsFragment settingsFragment;

    private LateralFragment lateralFragment;

    @Override
    public SettingsContact.P initPresenter() {
        return new SettingsPresenter();
    }

    @Override
    protected View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    protected void onViewCreated() {
        settingsFragment = this;
        lateralFragment = LateralFragment.getInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_lateral, lateralFragment).commitNow();
        UpdateInfo();
    }

    public void UpdateInfo() {
        presenter.getUserInfo();
    }

    @Override
    public void RefreshExpireDate() {
        // the reply may come after the tab's view is gone
        if (!isAdded()) {
            return;
        }
        long time = Long.parseLong(SPUtils.getSP().get("SP_VIP_TIME", "0"));
        String text;
        if (!TimeUtils.isDataBaseVip(time)) {
            text = getString(R.string.nav_ordinary);
        } else if (TimeUtils.calculateTimeDifferenceByPeriod(time) > 7000) {
            text = getString(R.string.nav_permanent);
        } else {
            text = getString(R.string.nav) + TimeUtils.getDateToString(time);
        }
        lateralFragment.getUserVipExpireDate(text);
    }
}
