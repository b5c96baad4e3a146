/*
 * Defines the side drawer's roles: the presenter fetches user info, the model sends the token
 * request, and the view receives a ready-made VIP status string to display.
 */
package com.zaldetra.jiduscanning.ui.home.lateral;

import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.library.ability.request.Callback;

public interface LateralContract {
     abstract class P extends BaseContract.P<LateralContract.V, LateralContract.M> {
          abstract  void getUserInfo();
     }
     interface V extends BaseContract.V {
          void getUserVipExpireDate(String vipExpireDate);
     }
     abstract class M extends BaseContract.M {
          abstract  void UserInfo(String token, Callback<?> callback);
     }
}
