package com.zaldetra.library.ability.request;

/**
 * Receives a reply parsed into T, or the failure.
 */
public interface Callback<T> {
    void onSuccess(T data);

    /**
     * @param network true when the request could not reach the server or read its reply
     */
    void onError(Throwable throwable, boolean network);
}
