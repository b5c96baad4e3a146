/*
 * Adds nothing to RecyclerView.Adapter yet; its nested ViewHolder is a plain holder for adapters
 * that need no view fields.
 */
package com.zaldetra.library.adpater;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the app's RecyclerView adapters.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
