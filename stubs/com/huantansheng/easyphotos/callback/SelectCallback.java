package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Replacement for EasyPhotos' result callback (not served): receives the picked photos and
 * their paths.
 */
public interface SelectCallback {
    void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
