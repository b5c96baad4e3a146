/*
 * The positive button calls onPositive and then onGetInput with the text of both fields. The
 * negative button calls onNegative.
 */
package com.dou361.dialogui;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dou361.dialogui.listener.DialogUIListener;

/**
 * Replacement for the DialogUI library (not served; see README): a plain AlertDialog with a
 * title, two text fields and two buttons. The caller shows it.
 */
public class DialogUIUtils {

    public static AlertDialog showAlertInput(Context context, CharSequence title, CharSequence hint1,
                                             CharSequence hint2, CharSequence firstTxt,
                                             CharSequence secondTxt, DialogUIListener listener) {
        EditText input1 = new EditText(context);
        input1.setHint(hint1);
        EditText input2 = new EditText(context);
        input2.setHint(hint2);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input1);
        layout.addView(input2);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(firstTxt, (dialog, which) -> {
                    listener.onPositive();
                    listener.onGetInput(input1.getText().toString(), input2.getText().toString());
                })
                .setNegativeButton(secondTxt, (dialog, which) -> listener.onNegative())
                .create();
    }
}
