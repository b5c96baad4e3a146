package com.zaldetra.jiduscanning.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldetra.jiduscanning.application.CustomApp;

/**
 * The app's SharedPreferences, read and written by key with a default for absent keys.
 */
public class SPUtils {
    private static final String NAME = "zaldetra_sp";
    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The framework keeps one SharedPreferences per name, so this is cheap.
     */
    public static SPUtils getSP() {
        return new SPUtils(CustomApp.getContext());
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
