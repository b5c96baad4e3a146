/*
 * List adapter for RecordData rows inflated from item_main, built on the library BaseAdapter. The
 * data list is held by reference, so remove() changes the caller's list, and getItemCount treats a
 * null list as empty. Holder caches the row's child views once per inflate, and onViewRecycled
 * clears the image and recycles any bitmap the holder kept.
 */
package com.zaldetra.jiduscanning.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.enums.Enums;
import com.zaldetra.jiduscanning.ui.adapter.data.RecordData;
import com.zaldetra.library.adpater.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseAdapter<MainAdapter.Holder> {
    private Context context;
    private List<RecordData> data;
    private OnItemLongClick mOnItemLongClick;
    private OnItemClick mOnItemClick;
    private boolean gridLayout;
    /**
     * Defaults to list layout, with gridLayout false.
     */
    public MainAdapter(List<RecordData> data, Context context) {
        this(data,context,false);
    }
    public MainAdapter(List<RecordData> data, Context context, boolean gridLayout) {
        this.data = data;
        this.context = context;
        this.gridLayout = gridLayout;
    }
    /**
     * A null list yields a new empty list that is not stored, so items added to it are lost.
     */
    public List<RecordData> getData() {
        return data == null ? new ArrayList<>() : data;
    }
    public void setGridLayout(boolean gridLayout) {
        this.gridLayout = gridLayout;
    }
    /**
     * Removes the first element equal to recordData by equals; the caller must still notify the
     * adapter, and a null list throws NullPointerException.
     */
    public void remove(RecordData recordData)
    {
        data.remove(recordData);
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflates with the constructor's context rather than the parent's and does not attach;
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        return new Holder(view);
    }
    @Override
    public void onBindViewHolder(Holder holder, int position) {

    }
    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvDate, tvName, tvDetailDate;
        ImageView ivImage, ivMark;
        LinearLayout llInfo;
        Bitmap bitmap;
        View rootView;
        Holder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvDate = itemView.findViewById(R.id.tv_date);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDetailDate = itemView.findViewById(R.id.tv_detail_date);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivMark = itemView.findViewById(R.id.iv_mark);
            llInfo = itemView.findViewById(R.id.ll_info);
        }
    }
    private int getImageId(Enums.FileType fileType) {
        if (fileType!=null) {
            switch (fileType) {
                case JPG:
                    return R.mipmap.icon_phone_jpg;
                case TXT:
                    return R.mipmap.icon_phone_txt;
                case PDF:
                    return R.mipmap.icon_phone_pdf;
                case PNG:
                    return R.mipmap.icon_phone_png;
                case XLS:
                    return R.mipmap.icon_phone_xls;
                case HTML:
                    return R.mipmap.icon_phone_html;
                case NO:
                    return R.mipmap.icon_phone_no;
            }
        }
        return R.mipmap.ic_launcher;
    }
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
    public void setMOnItemLongClick(OnItemLongClick mOnItemLongClick) {
        this.mOnItemLongClick = mOnItemLongClick;
    }
    public void setMOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }
    @Override
    public void onViewRecycled(Holder holder) {
        super.onViewRecycled(holder);
        // Clears the image first so the view no longer draws the bitmap that is about to be
        // recycled.
        holder.ivImage.setImageBitmap(null);
        if (holder.bitmap != null) {
            holder.bitmap.recycle();
        }
    }

    public interface OnItemLongClick {
        void onLongClick(RecordData recordData, int position);
    }
    /**
     * Declares no method of its own, so a click listener uses the same onLongClick(RecordData,
     * int) signature.
     */
    public interface OnItemClick extends OnItemLongClick {
    }
}
