package com.zaldetra.jiduscanning.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.library.app.AppOperator;

import java.util.List;

/**
 * Shows thumbnails for a list of image paths with a delete button per item. The list is the
 * caller's own object and is changed in place.
 */
public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.ViewHolder> {
    private Context context;
    private List<String> imgPathList;


    private View.OnClickListener onClickListener;

    public CameraAdapter(Context context, List<String> imgPathList, View.OnClickListener onClickListener) {
        this.context = context;
        this.imgPathList = imgPathList;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_camera_multiple_taking,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        String path = imgPathList.get(position);
        // Decoding happens on a worker thread, and the bitmap is set back on the main thread. The
        // view's tag names the path it shows now, so a late decode for an earlier one is dropped.
        holder.ivImage.setTag(path);
        AppOperator.runOnThread(new LocalImageTask(holder.ivImage, path));
        holder.ivDelete.setOnClickListener(v -> {
            // Removes the path from the caller's list, redraws every item, and then reports the
            // delete view to the listener.
            imgPathList.remove(position);
            notifyDataSetChanged();
            if (onClickListener!=null){
                onClickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return imgPathList == null ? 0 :imgPathList.size();
    }


    /**
     * Loads one file off the main thread and posts the result to the given view, if the view still
     * shows that file.
     */
    static class LocalImageTask implements Runnable{
        ImageView imageView;
        String path;

        LocalImageTask(ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
        }

        @Override
        public void run() {
            Bitmap bitmap = BitmapUtils.loadLocalBitmap(this.path,1);
            AppOperator.runOnMainThread(()->{
                if (this.path.equals(this.imageView.getTag())) {
                    this.imageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivImage;
        ImageView ivDelete;
        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
