package com.zaldetra.library.util;

import android.app.Application;

import com.bumptech.glide.Glide;

public class GlideUtil {
    /**
     * Builds Glide's singleton for the application up front.
     */
    public static void init(Application application) {
        Glide.get(application);
    }
}
