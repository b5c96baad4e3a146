/*
 * Gives the EasyPhotos picker one shared engine, which loads each photo URI into its ImageView
 * through Glide.
 */
package com.zaldetra.jiduscanning.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The photo picker's image engine: loads its thumbnails with Glide.
 */
public class GlideEngineUtils implements ImageEngine {
    private static GlideEngineUtils instance;

    private GlideEngineUtils() {
    }

    /**
     * Created on first use; synchronized so concurrent first calls still share one instance.
     */
    public static synchronized GlideEngineUtils getInstance() {
        if (instance == null) {
            instance = new GlideEngineUtils();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(uri).into(imageView);
    }
}
