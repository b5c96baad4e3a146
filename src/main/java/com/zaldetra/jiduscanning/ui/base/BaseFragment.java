/*
 * Mirrors BaseActivity for tab pages. onAttach keeps the host activity; onCreateView inflates
 * through the subclass, binds the views and attaches the presenter; onViewCreated forwards to the
 * subclass hook. Loading calls are handed to the host when it is a BaseActivity and otherwise do
 * nothing, and findViewById searches the inflated root.
 */
package com.zaldetra.jiduscanning.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the tab pages: inflates getCreateView, binds the views and attaches the presenter.
 */
public abstract class BaseFragment<P extends BaseContract.P> extends Fragment {
    protected P presenter;
    protected Activity activity;
    private View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by a context that is not an
        // Activity.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = getCreateView(inflater, container, savedInstanceState);
        // Bound for the fragment's life, presenter included: a server reply may come after the view is gone.
        ButterKnife.bind(this, rootView);
        presenter = initPresenter();
        if (presenter != null) {
            // The fragment must implement the presenter's view contract, or this cast throws
            // ClassCastException.
            presenter.attachView((BaseContract.V) this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The no-argument hook runs after onCreateView has returned, so the bound views and the
        // presenter are ready inside it.
        onViewCreated();
    }

    protected abstract View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void onViewCreated();

    public P initPresenter() {
        return null;
    }

    public <T extends View> T findViewById(int id) {
        // Works only after onCreateView has set rootView; an earlier call throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

    public void showToast(String msg) {
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }

    public void showLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).showLoading();
        }
    }

    public void hideLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).hideLoading();
        }
    }
}
