/*
 * Settings screen: onViewCreated ties four switches to their preference keys. Each switch starts
 * from the stored value, or off when the key is unset, and writes its state back on every toggle.
 * Turning offline OCR on also runs CustomApp's OCR setup.
 */
package com.zaldetra.jiduscanning.ui.setting;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.constant.Constant;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.jiduscanning.utils.SPUtils;

/**
 * The settings screen: each switch stores its preference, which the screens that use it read.
 */
public class SettingActivity extends BaseActivity<BaseContract.P<?, ?>> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onViewCreated() {
        setTitle(R.string.lateral_setting);
        // Each switch id is paired with the Constant key that the screens using the setting read.
        bind(R.id.sw_segment_translation, Constant.SP_SEGMENT_TRANSLATION);
        bind(R.id.sw_offline_ocr, Constant.SP_OFFLINE_OCR);
        bind(R.id.sw_batch_crop, Constant.SP_BATCH_CROP);
        bind(R.id.sw_drop_load, Constant.SP_DROP_LOAD);
    }

    private void bind(int id, String key) {
        SwitchCompat switchView = findViewById(id);
        // The stored state is applied before the listener is attached, so opening the screen
        // neither rewrites the preference nor starts OCR setup.
        switchView.setChecked(SPUtils.getSP().get(key, false));
        switchView.setOnCheckedChangeListener((view, checked) -> {
            // The preference is written on every change, whether the switch goes on or off.
            SPUtils.getSP().put(key, checked);
            // Offline OCR needs the predictor, which CustomApp otherwise builds only at start.
            if (checked && key.equals(Constant.SP_OFFLINE_OCR)) {
                CustomApp.initializationOCR();
            }
        });
    }
}
