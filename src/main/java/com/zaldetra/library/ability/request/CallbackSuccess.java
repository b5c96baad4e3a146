package com.zaldetra.library.ability.request;

import com.zaldetra.library.util.LogUtil;

/**
 * A callback that needs only onSuccess; a failure is logged unless onError is overridden.
 */
public abstract class CallbackSuccess<T> implements Callback<T> {
    @Override
    public void onError(Throwable throwable, boolean network) {
        LogUtil.e("request failed: " + throwable);
    }
}
