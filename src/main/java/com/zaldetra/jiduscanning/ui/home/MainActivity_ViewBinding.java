/*
 * Binds MainActivity's views with ButterKnife. The constructor finds each required view by id,
 * casts it and stores it in the activity's fields. For each tab container and each tab icon it
 * also attaches a debounced click listener that forwards to target.onClick. unbind reverses this
 * exactly once: it clears the fields, then detaches the listeners through the views this class
 * kept for itself. The layout must be in place before construction, because every lookup is
 * required.
 */
package com.zaldetra.jiduscanning.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetra.jiduscanning.R;

/**
 * Binds MainActivity's tab bar: every tab and its icon route to onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private MainActivity target;
  /**
   * The clickable views are kept here as well as in the activity's fields, so that unbind can
   * still detach their listeners after it has nulled those fields.
   */
  private View setView;
  private View set_View;
  private View historyView;
  private View history_View;
  private View photographView;
  private View photograph_View;
  private View pdfView;
  private View pdf_View;
  private View PhotoAlbumView;
  private View PhotoAlbum_View;

  public MainActivity_ViewBinding(MainActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onClick'");
    // castView fails with the same description if the view found is not a LinearLayout.
    target.set = Utils.castView(view, R.id.set, "field 'set'", LinearLayout.class);
    setView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the main thread has
    // finished handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text labels are bound for the activity to read or style and get no listener.
    target.setText = Utils.findRequiredViewAsType(source, R.id.set_text, "field 'setText'", TextView.class);
    // The icon and its container both forward to the same onClick, which receives the tapped view
    // and so can tell them apart.
    view = Utils.findRequiredView(source, R.id.set_, "field 'set_' and method 'onClick'");
    target.set_ = Utils.castView(view, R.id.set_, "field 'set_'", ImageView.class);
    set_View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "field 'history' and method 'onClick'");
    target.history = Utils.castView(view, R.id.history, "field 'history'", LinearLayout.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.historyText = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'historyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.history_, "field 'history_' and method 'onClick'");
    target.history_ = Utils.castView(view, R.id.history_, "field 'history_'", ImageView.class);
    history_View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photograph, "field 'photograph' and method 'onClick'");
    target.photograph = Utils.castView(view, R.id.photograph, "field 'photograph'", LinearLayout.class);
    photographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.photographText = Utils.findRequiredViewAsType(source, R.id.photograph_text, "field 'photographText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photograph_, "field 'photograph_' and method 'onClick'");
    target.photograph_ = Utils.castView(view, R.id.photograph_, "field 'photograph_'", ImageView.class);
    photograph_View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pdf, "field 'pdf' and method 'onClick'");
    target.pdf = Utils.castView(view, R.id.pdf, "field 'pdf'", LinearLayout.class);
    pdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pdfText = Utils.findRequiredViewAsType(source, R.id.pdf_text, "field 'pdfText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pdf_, "field 'pdf_' and method 'onClick'");
    target.pdf_ = Utils.castView(view, R.id.pdf_, "field 'pdf_'", ImageView.class);
    pdf_View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.PhotoAlbum, "field 'PhotoAlbum' and method 'onClick'");
    target.PhotoAlbum = Utils.castView(view, R.id.PhotoAlbum, "field 'PhotoAlbum'", LinearLayout.class);
    PhotoAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.PhotoAlbumText = Utils.findRequiredViewAsType(source, R.id.PhotoAlbum_text, "field 'PhotoAlbumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.PhotoAlbum_, "field 'PhotoAlbum_' and method 'onClick'");
    target.PhotoAlbum_ = Utils.castView(view, R.id.PhotoAlbum_, "field 'PhotoAlbum_'", ImageView.class);
    PhotoAlbum_View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // homeDl and menu are bound as fields only and get no click handling.
    target.homeDl = Utils.findRequiredViewAsType(source, R.id.home_dl, "field 'homeDl'", LinearLayout.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here rather than clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a failure partway through still makes a repeat call throw.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.set = null;
    target.setText = null;
    target.set_ = null;
    target.history = null;
    target.historyText = null;
    target.history_ = null;
    target.photograph = null;
    target.photographText = null;
    target.photograph_ = null;
    target.pdf = null;
    target.pdfText = null;
    target.pdf_ = null;
    target.PhotoAlbum = null;
    target.PhotoAlbumText = null;
    target.PhotoAlbum_ = null;
    target.homeDl = null;
    target.menu = null;

    // The saved view references are used here because the activity's fields are already null.
    setView.setOnClickListener(null);
    setView = null;
    set_View.setOnClickListener(null);
    set_View = null;
    historyView.setOnClickListener(null);
    historyView = null;
    history_View.setOnClickListener(null);
    history_View = null;
    photographView.setOnClickListener(null);
    photographView = null;
    photograph_View.setOnClickListener(null);
    photograph_View = null;
    pdfView.setOnClickListener(null);
    pdfView = null;
    pdf_View.setOnClickListener(null);
    pdf_View = null;
    PhotoAlbumView.setOnClickListener(null);
    PhotoAlbumView = null;
    PhotoAlbum_View.setOnClickListener(null);
    PhotoAlbum_View = null;
  }
}
