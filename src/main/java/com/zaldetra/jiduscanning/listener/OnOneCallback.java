/*
 * Single-method callback that delivers one value of type T.
 */
package com.zaldetra.jiduscanning.listener;

public interface OnOneCallback<T> {
    void onCallback(T t);
}
