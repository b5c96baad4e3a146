/*
 * Builds a full-width popup whose only content is a RecyclerView of folder names fed through
 * FolderAdapter, and shows it just below an anchor view. A tap on a row passes that row's position
 * to the caller's PopupView, so the caller maps the index back into the same folders list it
 * passed in.
 */
package com.zaldetra.jiduscanning.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldetra.jiduscanning.ui.adapter.FolderAdapter;

import java.util.List;

/**
 * Drop-down list of the album's folder names; a tap hands the folder's index to the PopupView.
 */
public class PhotoAlbumPopup extends PopupWindow {

    public PhotoAlbumPopup(Context context, List<String> folders, PopupView popupView) {
        super(new RecyclerView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = (RecyclerView) getContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        FolderAdapter adapter = new FolderAdapter();
        adapter.ItemOnClick(popupView::onItemClick);
        adapter.setData(folders);
        recyclerView.setAdapter(adapter);
        // A PopupWindow closes on a touch outside it only when it has a background drawable; white
        // also keeps the rows opaque over the screen beneath.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    public interface PopupView {
        void onItemClick(int position);
    }
}
