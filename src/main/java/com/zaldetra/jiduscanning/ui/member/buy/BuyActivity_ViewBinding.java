/*
 * Connects BuyActivity's fields and click handlers to the views of its layout. The constructor
 * looks up each required view by id, stores the ones that back fields, and attaches debouncing
 * listeners that forward to switchType, switchPayType, onDeterminePay and onMemberAgreement. The
 * clickable views are kept so that unbind can detach their listeners. unbind also nulls the
 * activity's fields and may run only once.
 */
package com.zaldetra.jiduscanning.ui.member.buy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.view.CommonCheckBox;

public class BuyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private BuyActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View tvChineseMainlandView;
  private View tvOverseaView;
  private View llAlipayView;
  private View tvDeterminePayView;
  private View tvMemberAgreementView;

  /**
   * Binds against the activity's whole window, so every id must be found somewhere under the decor
   * view.
   */
  public BuyActivity_ViewBinding(BuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. The description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_chinese_mainland, "field 'tvChineseMainland' and method 'switchType'");
    target.tvChineseMainland = Utils.castView(view, R.id.tv_chinese_mainland, "field 'tvChineseMainland'", TextView.class);
    tvChineseMainlandView = view;
    // The debouncing listener ignores further clicks for a short moment after one is handled, so
    // rapid taps do not run a handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oversea, "field 'tvOversea' and method 'switchType'");
    target.tvOversea = Utils.castView(view, R.id.tv_oversea, "field 'tvOversea'", TextView.class);
    tvOverseaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchType(v);
      }
    });
    // These views have fields but no click handlers, so each one is found and cast in a single
    // step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.checkBoxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'checkBoxAlipay'", CommonCheckBox.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_member_code, "field 'tvId'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'tvInfo'", TextView.class);
    // This view and the two below have handlers but no fields, so only the view is kept, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'switchPayType'");
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchPayType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_determine_pay, "method 'onDeterminePay'");
    tvDeterminePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeterminePay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_agreement, "method 'onMemberAgreement'");
    tvMemberAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemberAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    BuyActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity keeps no views after unbinding.
    target.tvChineseMainland = null;
    target.tvOversea = null;
    target.recyclerView = null;
    target.checkBoxAlipay = null;
    target.tvMoney = null;
    target.tvId = null;
    target.tvInfo = null;

    // Removing each listener drops the reference to the activity that the listener holds.
    tvChineseMainlandView.setOnClickListener(null);
    tvChineseMainlandView = null;
    tvOverseaView.setOnClickListener(null);
    tvOverseaView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    tvDeterminePayView.setOnClickListener(null);
    tvDeterminePayView = null;
    tvMemberAgreementView.setOnClickListener(null);
    tvMemberAgreementView = null;
  }
}
