/*
 * Links the fragment's annotated fields to views found in its layout and sends clicks on the
 * select_image and next_image rows to onViewClicked. The constructor looks up each required view
 * and casts it to the field's type. unbind clears those fields and both click listeners, and it
 * can succeed only once because it nulls target first.
 */
package com.zaldetra.jiduscanning.ui.home.PhotoAlbum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetra.jiduscanning.R;

public class PhotoAlbumFragment_ViewBinding implements Unbinder {
  private PhotoAlbumFragment target;

  /**
   * Kept so that unbind can remove the click listener set on the select_image view. view7f0802b3
   * does the same for next_image.
   */
  private View view7f08032e;

  private View view7f0802b3;

  public PhotoAlbumFragment_ViewBinding(final PhotoAlbumFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_image, "field 'selectImage' and method 'onViewClicked'");
    target.selectImage = Utils.castView(view, R.id.select_image, "field 'selectImage'", LinearLayout.class);
    view7f08032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows share onViewClicked, which switches on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_image, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next_image, "field 'next'", LinearLayout.class);
    view7f0802b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
    target.mswipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mswipeRefreshLayout, "field 'mswipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PhotoAlbumFragment target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectImage = null;
    target.next = null;
    target.selectText = null;
    target.mswipeRefreshLayout = null;

    view7f08032e.setOnClickListener(null);
    view7f08032e = null;
    view7f0802b3.setOnClickListener(null);
    view7f0802b3 = null;
  }
}
