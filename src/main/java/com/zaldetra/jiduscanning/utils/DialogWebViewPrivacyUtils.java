/*
 * Builds the privacy agreement dialog. Builder collects the URL, the title and each button's text
 * and listener. create puts a WebView loading that URL into an AlertDialog with those buttons. The
 * setters return the builder, so they chain in any order before create, and unset values are
 * passed on as null.
 */
package com.zaldetra.jiduscanning.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * The privacy agreement dialog: the agreement's web page under a title, with accept and decline
 * buttons. It can't be dismissed without an answer.
 */
public class DialogWebViewPrivacyUtils {

    /**
     * Holds the settings until create; one builder can create several dialogs, each with its own
     * WebView.
     */
    public static class Builder {
        private final Context context;
        private String url;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A null listener still lets the button close the dialog, since AlertDialog buttons
         * dismiss after a click.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Returns the dialog unshown; the caller must call show on it.
         */
        public Dialog create() {
            WebView webView = new WebView(context);
            // The page starts loading at create, before the dialog is shown, so it can be ready
            // when it appears.
            webView.loadUrl(url);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(webView)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .setCancelable(false)
                    .create();
            return dialog;
        }
    }
}
