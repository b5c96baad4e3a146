/*
 * Connects a HistoryFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the type of its field and stores it on the fragment. It also wires the search
 * and menu views to onSearchClick and onMenuClick through debouncing click listeners. unbind
 * undoes all of this and may run only once for each binding.
 */
package com.zaldetra.jiduscanning.ui.home.History;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetra.jiduscanning.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Kept so that unbind can detach the search click listener.
   */
  private View view7f08031f;

  /**
   * Kept so that unbind can detach the menu click listener.
   */
  private View view7f08026d;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is not in the layout, so every
    // bound view must exist.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onSearchClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    view7f08031f = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so onSearchClick cannot toggle twice from one fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onMenuClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    view7f08026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick();
      }
    });
    // Plain fields are found and cast in one step; none of these get listeners here.
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", RelativeLayout.class);
    target.RelativeLayout = Utils.findRequiredViewAsType(source, R.id.RelativeLayout, "field 'RelativeLayout'", RelativeLayout.class);
    target.showHistory = Utils.findRequiredViewAsType(source, R.id.showHistory, "field 'showHistory'", RecyclerView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.line, "field 'lin'", LinearLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, "field 'selectAll'", LinearLayout.class);
    target.Export = Utils.findRequiredViewAsType(source, R.id.Export, "field 'Export'", LinearLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.mswipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mswipeRefreshLayout, "field 'mswipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so they no longer refer to the destroyed layout.
    target.search = null;
    target.menu = null;
    target.history = null;
    target.RelativeLayout = null;
    target.showHistory = null;
    target.lin = null;
    target.all = null;
    target.selectAll = null;
    target.Export = null;
    target.delete = null;
    target.back = null;
    target.checkBox = null;
    target.mswipeRefreshLayout = null;

    // Both listeners are removed, so the views stop referring to the fragment.
    view7f08031f.setOnClickListener(null);
    view7f08031f = null;
    view7f08026d.setOnClickListener(null);
    view7f08026d = null;
  }
}
