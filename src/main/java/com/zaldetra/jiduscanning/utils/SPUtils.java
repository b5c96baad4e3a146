package com.zaldetra.jiduscanning.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldetra.jiduscanning.application.CustomApp;

/**
 * The app's SharedPreferences, read and written by key with a default for absent keys.
 */
public class SPUtils {
    private static final String NAME = "zaldetra_sp";
    private static SPUtils sp;
    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getSP() {
        if (sp == null) {
            sp = new SPUtils(CustomApp.getContext());
        }
        return sp;
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
