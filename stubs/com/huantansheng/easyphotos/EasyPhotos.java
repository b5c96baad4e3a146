/*
 * start queries MediaStore once and shows the grid in a dialog. The list of marked photos is
 * shared by the adapter, the click handler and the OK button. Each tap toggles a mark and redraws
 * the grid. With a count of 1, a new tap replaces the mark; with a larger count, taps past the
 * limit are ignored.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Replacement for the EasyPhotos picker (not served): a dialog with a three-column grid of the
 * MediaStore images, newest first, loaded by the given engine. Tapping marks a photo (orange
 * frame) up to the count, OK hands the marked photos to the callback in the order they were
 * marked.
 */
public class EasyPhotos {

    /**
     * isShowCamera is ignored in this stub, while the library can add a camera entry to the album.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine engine) {
        return new AlbumBuilder(activity, engine);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, ImageEngine engine) {
        return new AlbumBuilder(fragment.requireActivity(), engine);
    }

    public static class AlbumBuilder {
        private final Activity activity;
        private final ImageEngine engine;
        private int count = 1;

        AlbumBuilder(Activity activity, ImageEngine engine) {
            this.activity = activity;
            this.engine = engine;
        }

        /**
         * For taking a photo inside the picker, which this one does not offer.
         */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public AlbumBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        /**
         * The flag is ignored in this stub, so no puzzle menu is ever shown.
         */
        public AlbumBuilder setPuzzleMenu(boolean show) {
            return this;
        }

        public void start(SelectCallback callback) {
            ArrayList<Photo> all = query();
            ArrayList<Photo> picked = new ArrayList<>();
            GridView grid = new GridView(activity);
            grid.setNumColumns(3);
            int side = activity.getResources().getDisplayMetrics().widthPixels / 4;
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return all.size();
                }

                @Override
                public Object getItem(int position) {
                    return all.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView image = new ImageView(activity);
                    image.setLayoutParams(new AbsListView.LayoutParams(side, side));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setPadding(8, 8, 8, 8);
                    image.setBackgroundColor(picked.contains(all.get(position)) ? Color.rgb(255, 152, 0) : Color.TRANSPARENT);
                    engine.loadPhoto(activity, all.get(position).uri, image);
                    return image;
                }
            });
            grid.setOnItemClickListener((parent, view, position, id) -> {
                Photo photo = all.get(position);
                if (!picked.remove(photo)) {
                    if (picked.size() == count) {
                        if (count > 1) return;
                        picked.clear();
                    }
                    picked.add(photo);
                }
                grid.invalidateViews();
            });
            new AlertDialog.Builder(activity)
                    .setTitle("Select up to " + count)
                    .setView(grid)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (picked.isEmpty()) return;
                        ArrayList<String> paths = new ArrayList<>();
                        for (Photo photo : picked) paths.add(photo.path);
                        callback.onResult(picked, paths, false);
                    })
                    .show();
        }

        private ArrayList<Photo> query() {
            ArrayList<Photo> photos = new ArrayList<>();
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try (Cursor cursor = activity.getContentResolver().query(images,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    photos.add(new Photo(ContentUris.withAppendedId(images, cursor.getLong(0)), cursor.getString(1)));
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            return photos;
        }
    }
}
