package com.zaldetra.jiduscanning.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.library.app.AppOperator;

import java.util.List;

/**
 * A draggable grid of image paths. Moving an item reorders the caller's list in place, and the
 * list of the pages' original paths with it.
 */
public class HandyGridViewAdapter extends BaseAdapter implements OnItemMovedListener {
    private Context context;
    private List<String> pathList;
    private List<String> originalPathList;

    public HandyGridViewAdapter(Context context, List<String> pathList, List<String> originalPathList) {
        this.context = context;
        this.pathList = pathList;
        this.originalPathList = originalPathList;
    }

    @Override
    public int getCount() {
        return pathList == null ? 0 : pathList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new view and decodes the file again.
        ImageView imageView = new ImageView(context);
        imageView.setPadding(40,40,40,40);
        AppOperator.runOnThread(() -> {
            Bitmap bitmap = BitmapUtils.loadLocalBitmap(pathList.get(position),400,600);
            AppOperator.runOnMainThread(() -> imageView.setImageBitmap(bitmap));
        });
        return  imageView;
    }


    @Override
    public boolean isFixed(int position) {
        // No item is pinned, so every cell can be dragged.
        return false;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The moved entry is taken out and put in at its new place, and the ones between shift, as
        // the grid shows them. Moving 0 to 2 in [a, b, c] gives [b, c, a].
        pathList.add(toPosition, pathList.remove(fromPosition));
        originalPathList.add(toPosition, originalPathList.remove(fromPosition));
    }
}
