/*
 * Binds LateralFragment's fields and click handlers to views in its layout, following Butter
 * Knife's binding pattern. The constructor looks up each required view, assigns the four
 * field-bound views to the fragment, and attaches a debouncing click listener that calls the
 * matching fragment method. Every clickable view is also kept in a private field so unbind can
 * detach its listener. unbind must run once after binding; a second call throws because the target
 * reference is already cleared.
 */
package com.zaldetra.jiduscanning.ui.home.lateral;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetra.jiduscanning.R;

public class LateralFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check relies on this.
   */
  private LateralFragment target;

  /**
   * Each of these views is held only so unbind can remove its click listener later.
   */
  private View viewChangeTheme;

  private View viewText;

  private View viewHead;

  private View viewRecentlyDocument;

  private View viewBuyingMembers;

  private View viewActivationMember;

  private View viewHelp;

  private View viewSetting;

  private View viewRecommend;

  private View viewUnregister;

  private View viewPc;

  public LateralFragment_ViewBinding(final LateralFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView variants throw when the id is missing from the layout, and the message
    // names the field or method that needed it.
    target.ivModelIcon = Utils.findRequiredViewAsType(source, R.id.iv_model_icon, "field 'ivModelIcon'", ImageView.class);
    // tv_change_theme is both a bound field and a click target, so one lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_change_theme, "field 'tvChangeTheme' and method 'onChangeTheme'");
    target.tvChangeTheme = Utils.castView(view, R.id.tv_change_theme, "field 'tvChangeTheme'", TextView.class);
    viewChangeTheme = view;
    // DebouncingOnClickListener lets only the first click through until the next frame, so a
    // double tap cannot run onChangeTheme twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "field 'textView1' and method 'vipInfo'");
    target.textView1 = Utils.castView(view, R.id.text, "field 'textView1'", TextView.class);
    viewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.vipInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", RelativeLayout.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // The remaining ids are click targets only, so just the listener is attached and no fragment
    // field is set.
    view = Utils.findRequiredView(source, R.id.ll_recently_document, "method 'onRecentlyDocument'");
    viewRecentlyDocument = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRecentlyDocument();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buying_members, "method 'onBuyingMembers'");
    viewBuyingMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBuyingMembers();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activation_member, "method 'onActivationMember'");
    viewActivationMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivationMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onHelp'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onSetting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend, "method 'onRecommend'");
    viewRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRecommend();
      }
    });
    // tv_unregister calls onUnregister, which only starts a user-info refresh.
    view = Utils.findRequiredView(source, R.id.tv_unregister, "method 'onUnregister'");
    viewUnregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUnregister();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pc, "method 'pc'");
    viewPc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pc();
      }
    });
  }

  @Override
  public void unbind() {
    LateralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps it from holding a destroyed view hierarchy.
    target.ivModelIcon = null;
    target.tvChangeTheme = null;
    target.textView1 = null;
    target.head = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it alive.
    viewChangeTheme.setOnClickListener(null);
    viewChangeTheme = null;
    viewText.setOnClickListener(null);
    viewText = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewRecentlyDocument.setOnClickListener(null);
    viewRecentlyDocument = null;
    viewBuyingMembers.setOnClickListener(null);
    viewBuyingMembers = null;
    viewActivationMember.setOnClickListener(null);
    viewActivationMember = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewRecommend.setOnClickListener(null);
    viewRecommend = null;
    viewUnregister.setOnClickListener(null);
    viewUnregister = null;
    viewPc.setOnClickListener(null);
    viewPc = null;
  }
}
