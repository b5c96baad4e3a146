package com.zaldetra.jiduscanning.ui.home.Setting;

import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.library.ability.request.Callback;

/**
 * Contract of the settings tab: P fetches the member info, V shows the stored expiry.
 */
public interface SettingsContact {

    interface V extends BaseContract.V {
        void RefreshExpireDate();
    }

    abstract class P extends BaseContract.P<V, M> {
        abstract void getUserInfo();
    }

    abstract class M extends BaseContract.M {
        abstract void UserInfo(String token, Callback<?> callback);
    }
}
