package com.dou361.dialogui.listener;

/**
 * Replacement for DialogUI's listener (not served; see README): the buttons of a DialogUIUtils
 * dialog. With an input dialog the positive button also hands over both entries.
 */
public abstract class DialogUIListener {

    public abstract void onPositive();

    public abstract void onNegative();

    public void onGetInput(CharSequence input1, CharSequence input2) {
    }
}
