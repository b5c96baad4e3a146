/*
 * Wires the views of CameraIdentifyResultActivity's layout to its fields and click handlers, and
 * undoes that wiring on unbind. The constructor looks up each required view id in the source view
 * and casts it into the matching activity field. Clickable views get a debouncing listener that
 * forwards to onDealTypeChange, onClick, onFilter, onShare, onExport or onNext. Each clicked view
 * is also kept in a private field of this binding so unbind can detach its listener. Construction
 * must happen once the activity's content view exists, and unbind may run only once; a second call
 * throws.
 */
package com.zaldetra.jiduscanning.ui.cameraresult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.view.CommonCheckBox;

import me.pqpo.smartcropperlib.view.CropImageView;

public class CameraIdentifyResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CameraIdentifyResultActivity target;

  /**
   * Views that received a click listener, held only so unbind can remove those listeners; the five
   * filter rows from ll_auto to ll_grayscale have no activity field and are reachable only through
   * these.
   */
  private View textExtractClick;
  private View formDealClick;
  private View handwritingClick;
  private View formulaClick;
  private View backClick;
  private View cropClick;
  private View filterClick;
  private View shareClick;
  private View exportClick;
  private View ocrClick;
  private View autoClick;
  private View originalClick;
  private View lightenUpClick;
  private View blackWhiteClick;
  private View grayscaleClick;

  public CameraIdentifyResultActivity_ViewBinding(CameraIdentifyResultActivity target) {
    // Binds against the window's decor view, so ids are searched over the whole window; the layout
    // must already be in the window, for example after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CameraIdentifyResultActivity_ViewBinding(final CameraIdentifyResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string only names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.ccb_text_extract, "field 'ccbTextExtract' and method 'onDealTypeChange'");
    target.ccbTextExtract = Utils.castView(view, R.id.ccb_text_extract, "field 'ccbTextExtract'", CommonCheckBox.class);
    textExtractClick = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset posted
    // by the first one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDealTypeChange(p0);
      }
    });
    // The text extract, form, handwriting and formula check boxes all route to onDealTypeChange,
    // which receives the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.ccb_form_deal, "field 'ccbFormDeal' and method 'onDealTypeChange'");
    target.ccbFormDeal = Utils.castView(view, R.id.ccb_form_deal, "field 'ccbFormDeal'", CommonCheckBox.class);
    formDealClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDealTypeChange(p0);
      }
    });
    // The two spinners get no listener here; only their fields are set.
    target.spinnerBefore = Utils.findRequiredViewAsType(source, R.id.spinner_before, "field 'spinnerBefore'", AppCompatSpinner.class);
    target.spinnerAfter = Utils.findRequiredViewAsType(source, R.id.spinner_after, "field 'spinnerAfter'", AppCompatSpinner.class);
    // The view id is handwriting while the field is ccb_handwriting; the error text names the
    // field, not the id.
    view = Utils.findRequiredView(source, R.id.handwriting, "field 'ccb_handwriting' and method 'onDealTypeChange'");
    target.ccb_handwriting = Utils.castView(view, R.id.handwriting, "field 'ccb_handwriting'", CommonCheckBox.class);
    handwritingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDealTypeChange(p0);
      }
    });
    target.cropLayout = Utils.findRequiredViewAsType(source, R.id.crop_layout, "field 'cropLayout'", FrameLayout.class);
    target.llHorizontalLayout = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_layout, "field 'llHorizontalLayout'", LinearLayout.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'cropImageView'", CropImageView.class);
    target.crop_view = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'crop_view'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.formula, "field 'ccbFormula' and method 'onDealTypeChange'");
    target.ccbFormula = Utils.castView(view, R.id.formula, "field 'ccbFormula'", CommonCheckBox.class);
    formulaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDealTypeChange(p0);
      }
    });
    // Back and crop rows forward the tapped view to the shared onClick handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_crop, "field 'llCrop' and method 'onClick'");
    target.llCrop = Utils.castView(view, R.id.ll_crop, "field 'llCrop'", LinearLayout.class);
    cropClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter', method 'onFilter', and method 'onClick'");
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    filterClick = view;
    // Calls the no-argument onFilter first and then onClick with the view, the reverse of the
    // share and export rows, where onClick runs first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter();
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare', method 'onClick', and method 'onShare'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareClick = view;
    // onClick runs before onShare, so any state onClick sets is visible to onShare.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_export, "field 'llExport', method 'onClick', and method 'onExport'");
    target.llExport = Utils.castView(view, R.id.ll_export, "field 'llExport'", LinearLayout.class);
    exportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onExport();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ocr, "field 'llOcr' and method 'onNext'");
    target.llOcr = Utils.castView(view, R.id.ll_ocr, "field 'llOcr'", LinearLayout.class);
    ocrClick = view;
    // The OCR row calls onNext without passing the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    // These preview image views are bound as fields only and receive no listeners.
    target.corpText = Utils.findRequiredViewAsType(source, R.id.corpText, "field 'corpText'", TextView.class);
    target.ivOriginal = Utils.findRequiredViewAsType(source, R.id.iv_original, "field 'ivOriginal'", ImageView.class);
    target.ivAuto = Utils.findRequiredViewAsType(source, R.id.iv_auto, "field 'ivAuto'", ImageView.class);
    target.ivLightenUp = Utils.findRequiredViewAsType(source, R.id.iv_lighten_up, "field 'ivLightenUp'", ImageView.class);
    target.ivBlackWhite = Utils.findRequiredViewAsType(source, R.id.iv_black_white, "field 'ivBlackWhite'", ImageView.class);
    target.ivGrayscale = Utils.findRequiredViewAsType(source, R.id.iv_grayscale, "field 'ivGrayscale'", ImageView.class);
    // The five filter rows bind no field, only a listener calling the onFilter overload that takes
    // the view, unlike the filter toolbar row above, which calls the no-argument one.
    view = Utils.findRequiredView(source, R.id.ll_auto, "method 'onFilter'");
    autoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_original, "method 'onFilter'");
    originalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lighten_up, "method 'onFilter'");
    lightenUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_black_white, "method 'onFilter'");
    blackWhiteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grayscale, "method 'onFilter'");
    grayscaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing anything, so any later unbind
    // call hits the IllegalStateException.
    CameraIdentifyResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field on the activity; activity code that reads these fields after
    // unbind gets null.
    target.ccbTextExtract = null;
    target.ccbFormDeal = null;
    target.spinnerBefore = null;
    target.spinnerAfter = null;
    target.ccb_handwriting = null;
    target.cropLayout = null;
    target.llHorizontalLayout = null;
    target.cropImageView = null;
    target.crop_view = null;
    target.ccbFormula = null;
    target.llBack = null;
    target.llCrop = null;
    target.llFilter = null;
    target.llShare = null;
    target.llExport = null;
    target.llOcr = null;
    target.corpText = null;
    target.ivOriginal = null;
    target.ivAuto = null;
    target.ivLightenUp = null;
    target.ivBlackWhite = null;
    target.ivGrayscale = null;

    // Detaches each listener before dropping the reference; the anonymous listeners capture
    // target, so leaving them on the views would keep the activity reachable from those views.
    textExtractClick.setOnClickListener(null);
    textExtractClick = null;
    formDealClick.setOnClickListener(null);
    formDealClick = null;
    handwritingClick.setOnClickListener(null);
    handwritingClick = null;
    formulaClick.setOnClickListener(null);
    formulaClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    cropClick.setOnClickListener(null);
    cropClick = null;
    filterClick.setOnClickListener(null);
    filterClick = null;
    shareClick.setOnClickListener(null);
    shareClick = null;
    exportClick.setOnClickListener(null);
    exportClick = null;
    ocrClick.setOnClickListener(null);
    ocrClick = null;
    autoClick.setOnClickListener(null);
    autoClick = null;
    originalClick.setOnClickListener(null);
    originalClick = null;
    lightenUpClick.setOnClickListener(null);
    lightenUpClick = null;
    blackWhiteClick.setOnClickListener(null);
    blackWhiteClick = null;
    grayscaleClick.setOnClickListener(null);
    grayscaleClick = null;
  }
}
