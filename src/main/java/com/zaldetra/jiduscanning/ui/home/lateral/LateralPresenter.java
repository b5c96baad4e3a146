package com.zaldetra.jiduscanning.ui.home.lateral;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.entity.UserInfoEntity;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;
import com.zaldetra.library.ability.request.CallbackSuccess;
import com.zaldetra.library.util.LogUtil;

/**
 * Builds the drawer's VIP status text from the server's user info and caches the profile in shared
 * preferences.
 */
public class LateralPresenter extends LateralContract.P{

    @Override
    protected LateralContract.M createModel() {
        return new LateralModel();
    }
    
    @Override
    void getUserInfo() {
       // Read before the delay. A token saved during the two seconds is missed until the next
       // call.
       String token = SPUtils.getSP().get("SP_TOKEN_KEY",null);

        try {
            // Blocks the calling thread for two seconds, which is why LateralFragment invokes this
            // from a new Thread rather than the UI thread.
            Thread.sleep(2000);
        }catch (Exception e){
            e.printStackTrace();
        }

        // With no token, no request is made and the view is never updated.
        if (token!=null){
            model.UserInfo(token, new CallbackSuccess<ResultData<UserInfoEntity>>() {
                @Override
                public void onError(Throwable throwable, boolean b) {
                    super.onError(throwable, b);
                }

                @Override
                public void onSuccess(ResultData<UserInfoEntity> data) {
                    // Status 1 is the only success case. Any other status shows the lateral_info
                    // text and stores nothing.
                    if(data.getStatus()==1){
                        if(data.getInfo().getPhone()!=null&&!data.getInfo().getPhone().equals("")){
                            SPUtils.getSP().put("SP_PHONE_NUMBER",String.valueOf(data.getInfo().getPhone()));
                        }
                        SPUtils.getSP().put("SP_ID",String.valueOf(data.getInfo().getId()));
                        SPUtils.getSP().put("SP_VIP_TIME",String.valueOf(data.getInfo().getVipExpireDate()));

                        // Users the time check accepts as VIP get a dated or permanent label; the
                        // rest get nav_ordinary.
                        if (TimeUtils.isDataBaseVip(data.getInfo().getVipExpireDate())){
                            try {
                                // A difference above 7000, as computed by
                                // TimeUtils.calculateTimeDifferenceByPeriod, shows nav_permanent.
                                // Anything lower shows the nav prefix followed by the formatted
                                // expiry date.
                                if (TimeUtils.calculateTimeDifferenceByPeriod(data.getInfo().getVipExpireDate())>7000){
                                    view.getUserVipExpireDate(CustomApp.getContext().getResources().getString(R.string.nav_permanent));
                                }else {
                                    view.getUserVipExpireDate(CustomApp.getContext().getResources().getString(R.string.nav)+TimeUtils.getDateToString(data.getInfo().getVipExpireDate()));
                                }
                            }catch (Exception e){
                                LogUtil.e((e.getMessage()));
                            }

                        }else {
                            view.getUserVipExpireDate(CustomApp.getContext().getResources().getString(R.string.nav_ordinary));
                        }


                    }else {
                        view.getUserVipExpireDate(CustomApp.getContext().getString(R.string.lateral_info));
                    }

                }


            });

        }
    }
}
