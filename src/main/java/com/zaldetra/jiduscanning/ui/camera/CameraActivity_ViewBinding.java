/*
 * Looks up each view of CameraActivity by id, stores it in the activity's fields and wires click
 * handlers that call the activity's methods. Views that carry a handler are also kept in this
 * object's own fields, so unbind can remove their listeners. Several buttons share one handler
 * that receives the clicked view: three flash choices call onFlashChange, four aperture choices
 * call onApertureChange, three crop choices call onCropChange and both shot modes call
 * onChangeShotModel. unbind first nulls the activity's fields and then detaches every listener.
 */
package com.zaldetra.jiduscanning.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.forward.androids.views.StringScrollPicker;

import com.camerakit.CameraKitView;
import com.zaldetra.jiduscanning.R;

/**
 * Binds the views and click handlers of CameraActivity; unbind() may be called once, a second
 * call throws.
 */
public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the sign that the bindings
   * are already cleared.
   */
  private CameraActivity target;

  /**
   * Each of these keeps a view that got a click listener, so unbind can detach it after the
   * activity's field is already null. ivReturnView has no activity field at all.
   */
  private View takePictureView;
  private View ivPreviewView;
  private View ivPhoneFlashOpenView;
  private View ivPhoneFlashOffView;
  private View ivPhoneFlashAutoView;
  private View ivFlashView;
  private View ivApertureView;
  private View ivApertureFView;
  private View ivAperture9_16View;
  private View ivAperture3_4View;
  private View ivAperture1_1View;
  private View ivReferenceLineView;
  private View ivCropView;
  private View ivCropOffView;
  private View ivCropAutoView;
  private View ivCropOnView;
  private View ivMultipleShotView;
  private View ivSingleShotView;
  private View ivMultipleCompleteView;
  private View ivDeleteAllView;
  private View viewMaskView;
  private View ivReturnView;

  /**
   * Binds against the whole window, so setContentView must already have run.
   */
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id throws IllegalStateException naming the field or method at bind time.
   */
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: the view is first found
    // untyped, then cast for the field.
    View view;
    // Found and cast in one call; a view of another type throws IllegalStateException, with the
    // quoted field name in the message.
    target.scvCamera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'scvCamera'", CameraKitView.class);
    target.scrollPicker = Utils.findRequiredViewAsType(source, R.id.stringScrollPicker, "field 'scrollPicker'", StringScrollPicker.class);
    view = Utils.findRequiredView(source, R.id.take_picture, "field 'takePicture' and method 'onTakePicture'");
    // takePicture is declared as a plain View, so no cast is needed before storing it.
    target.takePicture = view;
    takePictureView = view;
    // A debounced click blocks further clicks, on this view and every other debounced one, until
    // its re-enable task posted to the main thread has run, so a quick double tap takes one
    // picture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'onPreviewMultiple'");
    // castView checks the type of the view already found; the quoted string names the field in the
    // error if the type is wrong.
    target.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    ivPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewMultiple();
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_flash, "field 'llFlash'", LinearLayout.class);
    target.llAperture = Utils.findRequiredViewAsType(source, R.id.ll_aperture, "field 'llAperture'", LinearLayout.class);
    target.llCrop = Utils.findRequiredViewAsType(source, R.id.ll_crop, "field 'llCrop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_flash_open, "field 'ivPhoneFlashOpen' and method 'onFlashChange'");
    target.ivPhoneFlashOpen = Utils.castView(view, R.id.iv_phone_flash_open, "field 'ivPhoneFlashOpen'", ImageView.class);
    ivPhoneFlashOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which lets onFlashChange tell which of the three flash options
        // was chosen through one shared handler.
        target.onFlashChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_flash_off, "field 'ivPhoneFlashOff' and method 'onFlashChange'");
    target.ivPhoneFlashOff = Utils.castView(view, R.id.iv_phone_flash_off, "field 'ivPhoneFlashOff'", ImageView.class);
    ivPhoneFlashOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_flash_auto, "field 'ivPhoneFlashAuto' and method 'onFlashChange'");
    target.ivPhoneFlashAuto = Utils.castView(view, R.id.iv_phone_flash_auto, "field 'ivPhoneFlashAuto'", ImageView.class);
    ivPhoneFlashAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashChange(p0);
      }
    });
    // Unlike the three options above, this button's handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'onFlash'");
    target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    ivFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aperture, "field 'ivAperture' and method 'onAperture'");
    target.ivAperture = Utils.castView(view, R.id.iv_aperture, "field 'ivAperture'", ImageView.class);
    ivApertureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAperture();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aperture_f, "field 'ivApertureF' and method 'onApertureChange'");
    target.ivApertureF = Utils.castView(view, R.id.iv_aperture_f, "field 'ivApertureF'", ImageView.class);
    ivApertureFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four aperture buttons use this handler; the activity tells them apart by the view
        // passed in.
        target.onApertureChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aperture_9_16, "field 'ivAperture9_16' and method 'onApertureChange'");
    target.ivAperture9_16 = Utils.castView(view, R.id.iv_aperture_9_16, "field 'ivAperture9_16'", ImageView.class);
    ivAperture9_16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApertureChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aperture_3_4, "field 'ivAperture3_4' and method 'onApertureChange'");
    target.ivAperture3_4 = Utils.castView(view, R.id.iv_aperture_3_4, "field 'ivAperture3_4'", ImageView.class);
    ivAperture3_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same shared handler as the other aperture buttons, so adding a new ratio button means
        // handling its view in onApertureChange.
        target.onApertureChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aperture_1_1, "field 'ivAperture1_1' and method 'onApertureChange'");
    target.ivAperture1_1 = Utils.castView(view, R.id.iv_aperture_1_1, "field 'ivAperture1_1'", ImageView.class);
    ivAperture1_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApertureChange(p0);
      }
    });
    // Stored without a listener, so there is no binder field to clear for it in unbind.
    target.rlvReferenceLinear = Utils.findRequiredView(source, R.id.rlv_reference_linear, "field 'rlvReferenceLinear'");
    view = Utils.findRequiredView(source, R.id.iv_reference_line, "field 'ivReferenceLine' and method 'onReferenceLine'");
    target.ivReferenceLine = Utils.castView(view, R.id.iv_reference_line, "field 'ivReferenceLine'", ImageView.class);
    ivReferenceLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferenceLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop, "field 'ivCrop' and method 'onIvCrop'");
    target.ivCrop = Utils.castView(view, R.id.iv_crop, "field 'ivCrop'", ImageView.class);
    ivCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the three crop options that follow, this handler receives no view.
        target.onIvCrop();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop_off, "field 'ivCropOff' and method 'onCropChange'");
    target.ivCropOff = Utils.castView(view, R.id.iv_crop_off, "field 'ivCropOff'", ImageView.class);
    ivCropOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three crop buttons share onCropChange and differ only in the view argument.
        target.onCropChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop_auto, "field 'ivCropAuto' and method 'onCropChange'");
    target.ivCropAuto = Utils.castView(view, R.id.iv_crop_auto, "field 'ivCropAuto'", ImageView.class);
    ivCropAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop_on, "field 'ivCropOn' and method 'onCropChange'");
    target.ivCropOn = Utils.castView(view, R.id.iv_crop_on, "field 'ivCropOn'", ImageView.class);
    ivCropOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropChange(p0);
      }
    });
    // The two point views are bound only as fields; the shot-mode buttons next to them carry the
    // clicks.
    target.viewMultiplePoint = Utils.findRequiredView(source, R.id.view_multiple_shots_point, "field 'viewMultiplePoint'");
    view = Utils.findRequiredView(source, R.id.iv_multiple_shot, "field 'ivMultipleShot' and method 'onChangeShotModel'");
    target.ivMultipleShot = Utils.castView(view, R.id.iv_multiple_shot, "field 'ivMultipleShot'", ImageView.class);
    ivMultipleShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both shot-mode buttons go to onChangeShotModel, which gets the tapped view to know which
        // mode was chosen.
        target.onChangeShotModel(p0);
      }
    });
    target.viewSinglePoint = Utils.findRequiredView(source, R.id.view_single_shots_point, "field 'viewSinglePoint'");
    view = Utils.findRequiredView(source, R.id.iv_single_shot, "field 'ivSingleShot' and method 'onChangeShotModel'");
    target.ivSingleShot = Utils.castView(view, R.id.iv_single_shot, "field 'ivSingleShot'", ImageView.class);
    ivSingleShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeShotModel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multiple_complete, "field 'ivMultipleComplete' and method 'onMultipleComplete'");
    target.ivMultipleComplete = Utils.castView(view, R.id.iv_multiple_complete, "field 'ivMultipleComplete'", ImageView.class);
    ivMultipleCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultipleComplete();
      }
    });
    // Plain lookups without listeners: only the activity field is set here and later nulled.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'ivBlur'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_all, "field 'ivDeleteAll' and method 'onDeleteAll'");
    target.ivDeleteAll = Utils.castView(view, R.id.iv_delete_all, "field 'ivDeleteAll'", ImageView.class);
    ivDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAll();
      }
    });
    target.rlMultiple = Utils.findRequiredViewAsType(source, R.id.rl_multiple, "field 'rlMultiple'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // One layout for each aperture ratio; the activity gets all three, none of them clickable.
    target.rlApertureLayout_9_16 = Utils.findRequiredViewAsType(source, R.id.rl_aperture_layout_9_16, "field 'rlApertureLayout_9_16'", RelativeLayout.class);
    target.rlApertureLayout_3_4 = Utils.findRequiredViewAsType(source, R.id.rl_aperture_layout_3_4, "field 'rlApertureLayout_3_4'", RelativeLayout.class);
    target.rlApertureLayout_1_1 = Utils.findRequiredViewAsType(source, R.id.rl_aperture_layout_1_1, "field 'rlApertureLayout_1_1'", RelativeLayout.class);
    // The mask view is both stored in the activity and clickable; a tap calls OnMask.
    view = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask' and method 'OnMask'");
    target.viewMask = view;
    viewMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMask();
      }
    });
    // Only a click handler is bound here. The quoted string names just the method, since
    // CameraActivity has no field for this view, which therefore lives only in ivReturnView.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onReturn'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturn();
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // target is cleared before the fields below are nulled, so the binder counts as unbound even
    // if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views; any CameraActivity code that runs after
    // unbind finds these fields null.
    target.scvCamera = null;
    target.scrollPicker = null;
    target.takePicture = null;
    target.ivPreview = null;
    target.tvNumber = null;
    target.llFlash = null;
    target.llAperture = null;
    target.llCrop = null;
    target.ivPhoneFlashOpen = null;
    target.ivPhoneFlashOff = null;
    target.ivPhoneFlashAuto = null;
    target.ivFlash = null;
    target.ivAperture = null;
    target.ivApertureF = null;
    target.ivAperture9_16 = null;
    target.ivAperture3_4 = null;
    target.ivAperture1_1 = null;
    target.rlvReferenceLinear = null;
    target.ivReferenceLine = null;
    target.ivCrop = null;
    target.ivCropOff = null;
    target.ivCropAuto = null;
    target.ivCropOn = null;
    target.viewMultiplePoint = null;
    target.ivMultipleShot = null;
    target.viewSinglePoint = null;
    target.ivSingleShot = null;
    target.ivMultipleComplete = null;
    target.recyclerView = null;
    target.ivBlur = null;
    target.ivDeleteAll = null;
    target.rlMultiple = null;
    target.rlRoot = null;
    target.rlApertureLayout_9_16 = null;
    target.rlApertureLayout_3_4 = null;
    target.rlApertureLayout_1_1 = null;
    target.viewMask = null;

    // Listeners are detached through the binder's own fields, because the activity fields were
    // nulled above and the return button never had one. This also releases the anonymous
    // listeners, which hold the activity through target.
    takePictureView.setOnClickListener(null);
    takePictureView = null;
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
    ivPhoneFlashOpenView.setOnClickListener(null);
    ivPhoneFlashOpenView = null;
    ivPhoneFlashOffView.setOnClickListener(null);
    ivPhoneFlashOffView = null;
    ivPhoneFlashAutoView.setOnClickListener(null);
    ivPhoneFlashAutoView = null;
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    ivApertureView.setOnClickListener(null);
    ivApertureView = null;
    ivApertureFView.setOnClickListener(null);
    ivApertureFView = null;
    ivAperture9_16View.setOnClickListener(null);
    ivAperture9_16View = null;
    ivAperture3_4View.setOnClickListener(null);
    ivAperture3_4View = null;
    ivAperture1_1View.setOnClickListener(null);
    ivAperture1_1View = null;
    ivReferenceLineView.setOnClickListener(null);
    ivReferenceLineView = null;
    ivCropView.setOnClickListener(null);
    ivCropView = null;
    ivCropOffView.setOnClickListener(null);
    ivCropOffView = null;
    ivCropAutoView.setOnClickListener(null);
    ivCropAutoView = null;
    ivCropOnView.setOnClickListener(null);
    ivCropOnView = null;
    ivMultipleShotView.setOnClickListener(null);
    ivMultipleShotView = null;
    ivSingleShotView.setOnClickListener(null);
    ivSingleShotView = null;
    ivMultipleCompleteView.setOnClickListener(null);
    ivMultipleCompleteView = null;
    ivDeleteAllView.setOnClickListener(null);
    ivDeleteAllView = null;
    viewMaskView.setOnClickListener(null);
    viewMaskView = null;
    // With the last listener removed, the binder holds no views and cannot bind again; a new
    // binding needs a new instance.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
  }
}
