/*
 * Fetches the user's profile with the saved login token and caches the parts the settings screen
 * needs. getUserInfo reads the token from shared preferences and asks the model for user info only
 * when a token exists. On a response with status 1 it stores the phone, id and VIP expiry, then
 * tells the view to refresh its expiry date.
 */
package com.zaldetra.jiduscanning.ui.home.Setting;

import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.entity.UserInfoEntity;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.ability.request.CallbackSuccess;

public class SettingsPresenter extends SettingsContact.P {
    @Override
    protected SettingsContact.M createModel() {
        return new SettingsModel();
    }
    @Override
    void getUserInfo() {
        String token = SPUtils.getSP().get("SP_TOKEN_KEY",null);
        if (token!=null){
            model.UserInfo(token, new CallbackSuccess<ResultData<UserInfoEntity>>() {
                @Override
                public void onError(Throwable throwable, boolean b) {
                    super.onError(throwable, b);
                }

                @Override
                public void onSuccess(ResultData<UserInfoEntity> data) {
                    if(data.getStatus()==1){
                        // The phone is saved only when it is neither null nor empty, so an earlier
                        // stored number is kept rather than blanked.
                        if(data.getInfo().getPhone()!=null&&!data.getInfo().getPhone().equals("")){
                            SPUtils.getSP().put("SP_PHONE_NUMBER",String.valueOf(data.getInfo().getPhone()));
                        }
                        SPUtils.getSP().put("SP_ID",String.valueOf(data.getInfo().getId()));
                        SPUtils.getSP().put("SP_VIP_TIME",String.valueOf(data.getInfo().getVipExpireDate()));
                        // The view is told to refresh only after SP_VIP_TIME is written, so it can
                        // read the new expiry from preferences.
                        view.RefreshExpireDate();
                    }

                }


            });

        }
    }
}
