/*
 * Binds the views of a LatexActivity layout to the activity's fields and sends clicks on five rows
 * (back, proofreading, share, export, copy) to the activity's single onViewClicked method. The
 * constructor finds every view by id under a source view, and unbind later clears those fields and
 * detaches the listeners, so binding must come first and unbind may run only once.
 */
package com.zaldetra.jiduscanning.ui.Latex;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.library.view.PhotoView;

import ru.noties.jlatexmath.JLatexMathView;

public class LatexActivity_ViewBinding implements Unbinder {
  private LatexActivity target;

  /**
   * Each of the five click fields keeps the view a listener was set on, so unbind can still remove
   * that listener after the activity's own fields are set to null.
   */
  private View llBackClickView;

  private View llProofreadingClickView;

  private View llShareClickView;

  private View llExportClickView;

  private View llCopyClickView;

  /**
   * Uses the activity window's decor view as the root, so every id must exist somewhere in the
   * activity's current content.
   */
  public LatexActivity_ViewBinding(LatexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LatexActivity_ViewBinding(final LatexActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw at once, naming the field in
    // the message, instead of leaving the field null.
    target.etBefore = Utils.findRequiredViewAsType(source, R.id.et_before, "field 'etBefore'", EditText.class);
    target.etAfter = Utils.findRequiredViewAsType(source, R.id.et_after, "field 'etAfter'", JLatexMathView.class);
    target.ivProofreading = Utils.findRequiredViewAsType(source, R.id.iv_proofreading, "field 'ivProofreading'", PhotoView.class);
    target.translationEd = Utils.findRequiredViewAsType(source, R.id.translation_ed, "field 'translationEd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    // All five rows share onViewClicked, so that method has to tell them apart by the view it
    // receives; the debouncing listener drops a repeat click that arrives too soon after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_proofreading, "field 'llProofreading' and method 'onViewClicked'");
    target.llProofreading = Utils.castView(view, R.id.ll_proofreading, "field 'llProofreading'", LinearLayout.class);
    llProofreadingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_export, "field 'llExport' and method 'onViewClicked'");
    target.llExport = Utils.castView(view, R.id.ll_export, "field 'llExport'", LinearLayout.class);
    llExportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
    target.llCopy = Utils.castView(view, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    llCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LatexActivity target = this.target;
    // A second call throws, because the first call sets target to null before it clears anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBefore = null;
    target.etAfter = null;
    target.ivProofreading = null;
    target.translationEd = null;
    target.llBack = null;
    target.llProofreading = null;
    target.llShare = null;
    target.llExport = null;
    target.lin = null;
    target.llCopy = null;

    // Listeners are removed through the kept views, not through the activity fields, since those
    // were set to null just above.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    llProofreadingClickView.setOnClickListener(null);
    llProofreadingClickView = null;
    llShareClickView.setOnClickListener(null);
    llShareClickView = null;
    llExportClickView.setOnClickListener(null);
    llExportClickView = null;
    llCopyClickView.setOnClickListener(null);
    llCopyClickView = null;
  }
}
