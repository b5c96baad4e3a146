/*
 * Gives every screen the same start-up order in onCreate: theme before super.onCreate, then
 * layout, view binding, presenter attachment, status bar colour and EventBus registration, and
 * last the subclass hooks onViewCreated and onEventAndData. It also offers UI-thread toasts, a
 * reusable loading dialog and progress dialog, and a permission helper that holds its callback
 * until onRequestPermissionsResult answers. onDestroy undoes this: it unregisters, detaches the
 * presenter, dismisses both dialogs and unbinds the views.
 */
package com.zaldetra.jiduscanning.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.entity.ItemEvent;
import com.zaldetra.jiduscanning.utils.ThemeUtils;
import com.zaldetra.library.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: applies the theme stored under SP_THEME_KEY, inflates getLayoutId(),
 * binds the views, attaches the presenter and listens for ItemEvent on the EventBus.
 */
public abstract class BaseActivity<P extends BaseContract.P> extends AppCompatActivity implements BaseContract.V {
    /**
     * Ties onRequestPermissionsResult back to performCodeWithPermission; results that carry any
     * other code are ignored by this class.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x100;

    protected P presenter;
    protected Activity activity;
    /**
     * True when the status bar text is dark, i.e. on light themes.
     */
    protected boolean statusTextDark;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private ProgressDialog progressDialog;
    /**
     * Holds only the latest pending request's callback; a second request made before the first is
     * answered replaces it.
     */
    private PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean dark = ThemeUtils.isDarkStyle(ThemeUtils.getCurrentAppTheme());
        // setTheme has to come before super.onCreate and setContentView so the inflated views take
        // the chosen theme's attributes.
        setTheme(dark ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        activity = this;
        statusTextDark = !dark;
        setContentView(getLayoutId());
        // Binding needs the content view to be in place and runs before the hooks below, so
        // onViewCreated can use the bound fields.
        unbinder = ButterKnife.bind(this);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView((BaseContract.V) this);
        }
        setStatusTextColor();
        // Paired with unregister in onDestroy, so a destroyed screen stops receiving theme switch
        // events.
        EventBus.getDefault().register(this);
        onViewCreated();
        onEventAndData();
    }

    protected abstract int getLayoutId();

    protected abstract void onViewCreated();

    protected void onEventAndData() {
    }

    public P initPresenter() {
        return null;
    }

    protected void setStatusTextColor() {
        if (statusTextDark) {
            StatusBarUtil.setTextDark(this);
        } else {
            StatusBarUtil.setTextLight(this);
        }
    }

    /**
     * A theme switch posted by any screen recreates this one with the new theme.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemEvent event) {
        if (event != null && event.getEventType() == ItemEvent.EventType.SWITCH_THEME) {
            recreate();
        }
    }

    public void showToast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    public void showLoading() {
        runOnUiThread(() -> {
            // The dialog is built once per activity and reused. The isFinishing check skips show
            // on a screen that is closing.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getString(R.string.loading));
                loadingDialog.setCancelable(false);
            }
            if (!isFinishing()) {
                loadingDialog.show();
            }
        });
    }

    /**
     * Safe from any thread: workers call it when their job ends.
     */
    public void hideLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    public void showProgressDialog(String msg, Context context) {
        runOnUiThread(() -> {
            // Built with the context of the first call; later calls reuse it and only change the
            // message, so a different context argument is then not used.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
            }
            progressDialog.setMessage(msg);
            if (!isFinishing()) {
                progressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    public boolean checkPermissionGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the callback's hasPermission at once when every permission is held, else asks for
     * them and answers from onRequestPermissionsResult.
     */
    public void performCodeWithPermission(PermissionCallback callback, String... permissions) {
        if (checkPermissionGranted(permissions)) {
            callback.hasPermission();
        } else {
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Also returns when no callback is pending, for example when a result arrives after the
        // callback was already used.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        // The field is cleared before the call, so a callback that starts a new request can store
        // its own callback without it being wiped.
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        // An empty grantResults, which Android returns when the request is interrupted, counts as
        // denied. Otherwise every entry must be granted: {GRANTED, DENIED} gives false and calls
        // noPermission.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.hasPermission();
        } else {
            callback.noPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Clears the bound view fields, so nothing should use them after this point.
        unbinder.unbind();
    }
}
