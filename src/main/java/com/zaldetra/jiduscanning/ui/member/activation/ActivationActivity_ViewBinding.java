/*
 * Connects ActivationActivity's views to it: the constructor finds the key field and the activate
 * button in the given root view, stores the field in the activity and routes button clicks to
 * onActivation. unbind undoes both, and a second call throws.
 */
package com.zaldetra.jiduscanning.ui.member.activation;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetra.jiduscanning.R;

/**
 * Binds the key field and the activate button of ActivationActivity.
 */
public class ActivationActivity_ViewBinding implements Unbinder {
  private ActivationActivity target;

  private View btActivationView;

  /**
   * The window's decor view is used as the root, so the ids are searched across the whole activity
   * layout.
   */
  public ActivationActivity_ViewBinding(ActivationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivationActivity_ViewBinding(final ActivationActivity target, View source) {
    this.target = target;

    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_activation_key, "field 'etKey'", EditText.class);
    // Fails at bind time when the layout lacks this id, rather than leaving a null button.
    View view = Utils.findRequiredView(source, R.id.bt_activation, "method 'onActivation'");
    btActivationView = view;
    // The debouncing listener filters repeated clicks that arrive close together, so one tap runs
    // onActivation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivation();
      }
    });
  }

  @Override
  public void unbind() {
    ActivationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;

    // Dropping the listener stops the button from keeping a reference to the activity.
    btActivationView.setOnClickListener(null);
    btActivationView = null;
  }
}
