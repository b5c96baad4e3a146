/*
 * Membership activation screen. ButterKnife binds the key field and the button, and onActivation
 * checks the key, shows loading and passes it to the presenter. The presenter answers through
 * activationResult or activationError, and both hide the loading again.
 */
package com.zaldetra.jiduscanning.ui.member.activation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;

/**
 * Membership activation: the user types a key and the server answers whether it is accepted.
 */
public class ActivationActivity extends BaseActivity<ActivationContract.P> implements ActivationContract.V {
    /**
     * Filled in by ButterKnife before any click can reach onActivation.
     */
    @BindView(R.id.et_activation_key)
    EditText etKey;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setTitle(R.string.activation_title);
        return R.layout.activity_activation;
    }

    @Override
    public ActivationContract.P initPresenter() {
        return new ActivationPresenter();
    }

    @Override
    protected void onViewCreated() {
    }

    /**
     * An empty key is not sent; the user is asked for one.
     */
    @OnClick(R.id.bt_activation)
    public void onActivation() {
        // Trimmed first, so a key made only of spaces counts as empty.
        String key = etKey.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showToast(getString(R.string.activation_empty));
            return;
        }
        // Each showLoading is matched by hideLoading in whichever result callback the presenter
        // calls.
        showLoading();
        presenter.activation(key);
    }

    @Override
    public void activationResult(String msg) {
        // Shows the server's message as it arrives, whether it reports acceptance or refusal.
        hideLoading();
        showToast(msg);
    }

    @Override
    public void activationError() {
        hideLoading();
        showToast(getString(R.string.activation_error));
    }
}
