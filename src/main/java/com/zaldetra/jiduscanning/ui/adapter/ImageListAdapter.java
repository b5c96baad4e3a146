/*
 * Shows each path as a Glide-loaded thumbnail with a check box, and keeps the selection in its own
 * list apart from data. setData replaces the shown paths without clearing that list, so earlier
 * picks stay selected. Each tap toggles one path and reports the whole list to the listener.
 */
package com.zaldetra.jiduscanning.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.view.CommonCheckBox;
import com.zaldetra.library.adpater.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of image paths. A tap selects or deselects an image, up to maxSelected; every change hands
 * the selected paths, in the order they were picked, to the listener.
 */
public class ImageListAdapter extends BaseAdapter<BaseAdapter.ViewHolder> {
    private List<String> data = new ArrayList<>();
    /**
     * Membership is tested with equals, so two equal path strings in data share one selection
     * state.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * No practical limit by default; after setMaxselected(3), a fourth tap on an unselected image
     * does nothing.
     */
    private int maxSelected = Integer.MAX_VALUE;
    private OnItemSelectedNum onItemSelectedNum;

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setMaxselected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public void setOnItemSelectedNum(OnItemSelectedNum onItemSelectedNum) {
        this.onItemSelectedNum = onItemSelectedNum;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = data.get(position);
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        CommonCheckBox check = holder.itemView.findViewById(R.id.ccb_select);
        Glide.with(image.getContext()).load(path).into(image);
        // Holders are reused while scrolling, so the check state is reset from selected on every
        // bind and not left over from an earlier row.
        check.setSelected(selected.contains(path));
        holder.itemView.setOnClickListener(v -> {
            // remove returns true when the path was already picked, which makes this tap a
            // deselect. Otherwise it is a select, refused without notifying the listener once the
            // limit is reached.
            if (!selected.remove(path)) {
                if (selected.size() >= maxSelected) {
                    return;
                }
                selected.add(path);
            }
            check.setSelected(selected.contains(path));
            if (onItemSelectedNum != null) {
                onItemSelectedNum.onSelected(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as empty.
        return data == null ? 0 : data.size();
    }

    public interface OnItemSelectedNum {
        void onSelected(List<String> selected);
    }
}
