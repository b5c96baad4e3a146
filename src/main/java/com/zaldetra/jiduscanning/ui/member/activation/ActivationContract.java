package com.zaldetra.jiduscanning.ui.member.activation;

import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.library.ability.request.CallbackSuccess;

/**
 * MVP contract for the activation screen: a membership key is sent with the login token.
 */
public interface ActivationContract {

    interface V extends BaseContract.V {
        /**
         * The server's answer to the key, accepted or refused.
         */
        void activationResult(String msg);

        void activationError();
    }

    abstract class M extends BaseContract.M {
        abstract void activation(String token, String key, CallbackSuccess<?> callback);
    }

    abstract class P extends BaseContract.P<V, M> {
        abstract void activation(String key);
    }
}
