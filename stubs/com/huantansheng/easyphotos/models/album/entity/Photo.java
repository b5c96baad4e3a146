package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/**
 * Replacement for EasyPhotos' photo entry (not served): one MediaStore image.
 */
public class Photo {
    public final Uri uri;
    public final String path;

    public Photo(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
