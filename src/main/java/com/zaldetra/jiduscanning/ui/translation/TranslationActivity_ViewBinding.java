/*
 * Connects TranslationActivity to its layout. It looks up each required view in the given root,
 * stores it in the activity's field, and routes clicks on the action views to the matching
 * handlers. The constructor must run before any handler can fire. unbind reverses all of this
 * exactly once, clearing the activity's fields and detaching every click listener kept in this
 * object's own fields. The listeners are Butter Knife debouncing listeners, which ignore a click
 * that arrives while the previous one is still being handled.
 */
package com.zaldetra.jiduscanning.ui.translation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.library.view.PhotoView;

public class TranslationActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
     * is detected.
     */
    private TranslationActivity target;

    /**
     * The views that got click listeners are kept so unbind can detach them. Back and search get
     * listeners but have no field on the activity.
     */
    private View view7f09018e;

    private View view7f090208;

    private View view7f090203;

    private View view7f090210;

    private View view7f09020b;

    private View view7f090201;

    private View view7f090228;

    private View view7f090229;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    @UiThread
    public TranslationActivity_ViewBinding(TranslationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required. The description string is used in the exception thrown when the
     * view is missing or has the wrong type.
     */
    @UiThread
    public TranslationActivity_ViewBinding(final TranslationActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is looked up once, cast into the field,
        // remembered here, and then given a listener that calls the handler.
        view = Utils.findRequiredView(source, R.id.ll_translation, "field 'llTranslation' and method 'onTranslation'");
        target.llTranslation = Utils.castView(view, R.id.ll_translation, "field 'llTranslation'", LinearLayout.class);
        view7f09018e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTranslation();
            }
        });
        // The text panes, the container and the image view are only assigned to fields and get no
        // listener.
        target.translationEd = Utils.findRequiredViewAsType(source, R.id.translation_ed, "field 'translationEd'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_format, "field 'llFormat' and method 'onFormat'");
        target.llFormat = Utils.castView(view, R.id.ll_format, "field 'llFormat'", LinearLayout.class);
        view7f090208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFormat();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_proofreading, "field 'llProofreading' and method 'onProofreading'");
        target.llProofreading = Utils.castView(view, R.id.ll_proofreading, "field 'llProofreading'", LinearLayout.class);
        view7f090210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProofreading();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onShare'");
        target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        view7f09020b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_export, "field 'llExport' and method 'onExport'");
        target.llExport = Utils.castView(view, R.id.ll_export, "field 'llExport'", LinearLayout.class);
        view7f090201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExport();
            }
        });
        target.etBefore = Utils.findRequiredViewAsType(source, R.id.et_before, "field 'etBefore'", EditText.class);
        target.etAfter = Utils.findRequiredViewAsType(source, R.id.et_after, "field 'etAfter'", EditText.class);
        target.ivProofreading = Utils.findRequiredViewAsType(source, R.id.iv_proofreading, "field 'ivProofreading'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onCopy'");
        target.llCopy = Utils.castView(view, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
        view7f090203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopy();
            }
        });
        // Back and search are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBack'");
        view7f090228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onSearch'");
        view7f090229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearch();
            }
        });
    }

    /**
     * Must be called at most once, after which the activity's bound fields are null.
     */
    @Override
    @CallSuper
    public void unbind() {
        TranslationActivity target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTranslation = null;
        target.translationEd = null;
        target.llFormat = null;
        target.llProofreading = null;
        target.llShare = null;
        target.llExport = null;
        target.etBefore = null;
        target.etAfter = null;
        target.ivProofreading = null;
        target.llCopy = null;

        // Each remembered view loses its listener, so a late click can no longer reach the
        // activity.
        view7f09018e.setOnClickListener(null);
        view7f09018e = null;
        view7f090208.setOnClickListener(null);
        view7f090208 = null;
        view7f090210.setOnClickListener(null);
        view7f090210 = null;
        view7f09020b.setOnClickListener(null);
        view7f09020b = null;
        view7f090201.setOnClickListener(null);
        view7f090201 = null;
        view7f090203.setOnClickListener(null);
        view7f090203 = null;
        view7f090228.setOnClickListener(null);
        view7f090228 = null;
        view7f090229.setOnClickListener(null);
        view7f090229 = null;
    }
}
