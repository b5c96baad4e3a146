package com.zaldetra.jiduscanning.utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.listener.OnOneCallback;

/**
 * Small option menus shown under a view.
 */
public class PopOptionUtils {

    /**
     * Asks what to copy: 1 the original text, 2 the translation, 3 both.
     */
    public static void showSelectCopyContent(Context context, View anchor, OnOneCallback<Integer> callback) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add(0, 1, 1, R.string.text_copy_source);
        menu.getMenu().add(0, 2, 2, R.string.text_copy_translation);
        menu.getMenu().add(0, 3, 3, R.string.text_copy_all);
        menu.setOnMenuItemClickListener(item -> {
            callback.onCallback(item.getItemId());
            return true;
        });
        menu.show();
    }
}
