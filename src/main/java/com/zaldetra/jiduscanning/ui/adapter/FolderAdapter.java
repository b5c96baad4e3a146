/*
 * Lists folder names as text rows and passes the tapped row's position to a click handler.
 */
package com.zaldetra.jiduscanning.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.library.adpater.BaseAdapter;

import java.util.List;

public class FolderAdapter extends BaseAdapter<FolderAdapter.InnerHolder> {

    private static final String TAG = "FolderAdapter";
    /**
     * Static, so every FolderAdapter shares one list, and setData on any of them replaces it for
     * all.
     */
    static List<String> data;

    private OnItemClick onItemClick;

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_popuo_list,parent,false);

        return new InnerHolder(view);
    }

    public void setData(List<String> list){
        data=list;
        notifyDataSetChanged();
    }

    public static class InnerHolder extends RecyclerView.ViewHolder {

        public InnerHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        TextView folderText = holder.itemView.findViewById(R.id.folder_text);
        folderText.setText(data.get(position));
        // The position is fixed when the row is bound, and the handler is called with no null
        // check, so ItemOnClick must be set before any row is tapped.
        holder.itemView.setOnClickListener(v -> {
            onItemClick.onClick(position);
        });
    }

    public void ItemOnClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    public  interface OnItemClick{
        void onClick(int position);
    }

    /**
     * Returns 0 until setData has supplied a list.
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }



}
