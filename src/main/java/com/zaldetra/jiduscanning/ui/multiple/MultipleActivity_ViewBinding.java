/*
 * Binds MultipleActivity to its layout in the Butter Knife style: the constructor finds each
 * required view by id, casts it and stores it in the activity's fields, then attaches a debouncing
 * click listener to each tappable row that forwards to a handler method on the activity. The
 * clickable views are also kept in this object's own fields, which is the state unbind later works
 * from. Construction must happen once the activity's layout is in place, and unbind may run at
 * most once; it clears the activity's fields and detaches every listener so the views stop
 * referring to the activity.
 */
package com.zaldetra.jiduscanning.ui.multiple;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huxq17.handygridview.HandyGridView;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.library.view.button.toggle.ToggleButton;

public class MultipleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; a null value marks the binding as already
   * released.
   */
  private MultipleActivity target;

  /**
   * Clickable roots kept only so unbind can remove their listeners; of these, only the sort row is
   * also exposed through an activity field.
   */
  private View llSortView;
  private View llExportView;
  private View llBackView;
  private View llAddView;
  private View llClearView;
  private View llCropView;
  private View llFilterView;
  private View llAutoView;
  private View llOriginalView;
  private View llLightenUpView;
  private View llBlackWhiteView;
  private View llGrayscaleView;
  private View llOcrView;

  /**
   * Uses the window's decor view as the search root, so views are found only after the activity
   * has set its content view; before that, the first required lookup throws.
   */
  public MultipleActivity_ViewBinding(MultipleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultipleActivity_ViewBinding(final MultipleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // from the layout or the view is not of the given class, so a layout change fails here at bind
    // time rather than as a later null.
    target.llSpinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'llSpinner'", LinearLayout.class);
    target.spinnerBefore = Utils.findRequiredViewAsType(source, R.id.spinner_before, "field 'spinnerBefore'", AppCompatSpinner.class);
    target.spinnerAfter = Utils.findRequiredViewAsType(source, R.id.spinner_after, "field 'spinnerAfter'", AppCompatSpinner.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.handyGridView = Utils.findRequiredViewAsType(source, R.id.handyGridView, "field 'handyGridView'", HandyGridView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llHorizontalLayout = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_layout, "field 'llHorizontalLayout'", LinearLayout.class);
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tvPageNumber'", TextView.class);
    target.llApplyAllPage = Utils.findRequiredViewAsType(source, R.id.ll_apply_all_page, "field 'llApplyAllPage'", LinearLayout.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_button, "field 'toggleButton'", ToggleButton.class);
    target.ivOriginal = Utils.findRequiredViewAsType(source, R.id.iv_original, "field 'ivOriginal'", ImageView.class);
    target.ivAuto = Utils.findRequiredViewAsType(source, R.id.iv_auto, "field 'ivAuto'", ImageView.class);
    target.ivLightenUp = Utils.findRequiredViewAsType(source, R.id.iv_lighten_up, "field 'ivLightenUp'", ImageView.class);
    target.ivBlackWhite = Utils.findRequiredViewAsType(source, R.id.iv_black_white, "field 'ivBlackWhite'", ImageView.class);
    target.ivGrayscale = Utils.findRequiredViewAsType(source, R.id.iv_grayscale, "field 'ivGrayscale'", ImageView.class);
    // The sort row is both stored in a field and made clickable, so it is looked up untyped first
    // and cast separately, and that same view instance receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_Sort, "field 'llSort' and method 'onViewClicked'");
    target.llSort = Utils.castView(view, R.id.ll_Sort, "field 'llSort'", LinearLayout.class);
    llSortView = view;
    // DebouncingOnClickListener drops clicks that arrive before a re-enable posted to the main
    // thread has run, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Views bound only for a method get no activity field; the description string is used only in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_export, "method 'onExport'");
    llExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExport();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBack'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onAdd'");
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClear'");
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_crop, "method 'onCrop'");
    llCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrop();
      }
    });
    // This row calls the no-argument onFilter, while the filter options below call onFilter(View)
    // with the tapped row, so that one handler receives a different view for each option.
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onFilter'");
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto, "method 'onFilter'");
    llAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_original, "method 'onFilter'");
    llOriginalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lighten_up, "method 'onFilter'");
    llLightenUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_black_white, "method 'onFilter'");
    llBlackWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grayscale, "method 'onFilter'");
    llGrayscaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ocr, "method 'onOcr'");
    llOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOcr();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target before touching any field, so a second call sees null and throws
    // instead of working on released views.
    MultipleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the layout's views, so they cannot
    // be reached through the activity after unbind.
    target.llSpinner = null;
    target.spinnerBefore = null;
    target.spinnerAfter = null;
    target.llContent = null;
    target.handyGridView = null;
    target.viewPager = null;
    target.llHorizontalLayout = null;
    target.tvPageNumber = null;
    target.llApplyAllPage = null;
    target.toggleButton = null;
    target.ivOriginal = null;
    target.ivAuto = null;
    target.ivLightenUp = null;
    target.ivBlackWhite = null;
    target.ivGrayscale = null;
    target.llSort = null;

    // Listeners are removed too because each anonymous listener holds the activity; clearing
    // only the field would leave the view still pointing at it.
    llSortView.setOnClickListener(null);
    llSortView = null;
    llExportView.setOnClickListener(null);
    llExportView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;
    llCropView.setOnClickListener(null);
    llCropView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    llAutoView.setOnClickListener(null);
    llAutoView = null;
    llOriginalView.setOnClickListener(null);
    llOriginalView = null;
    llLightenUpView.setOnClickListener(null);
    llLightenUpView = null;
    llBlackWhiteView.setOnClickListener(null);
    llBlackWhiteView = null;
    llGrayscaleView.setOnClickListener(null);
    llGrayscaleView = null;
    llOcrView.setOnClickListener(null);
    llOcrView = null;
  }
}
