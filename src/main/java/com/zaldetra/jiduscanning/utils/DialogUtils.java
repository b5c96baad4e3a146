/*
 * Static builders for the app's modal dialogs: action sheets for history items and the history
 * menu, a rename prompt, export-format pickers and an export-location picker. Each public method
 * creates a Dialog, shows it, sets its window width from the screen width, inflates a layout and,
 * unless its callback is null, attaches click listeners. Most methods get their Dialog from
 * buildDialog, which chooses a light or dark style from the current app theme. Choices go back
 * only through callbacks: OnOneCallback receives an integer format code or a boolean path choice,
 * and the history sheets call methods on a HistoryContact.V. No state is kept between calls,
 * because each dialog's views live only in its lambdas.
 */
package com.zaldetra.jiduscanning.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.listener.OnOneCallback;
import com.zaldetra.jiduscanning.ui.home.History.HistoryContact;
import com.zaldetra.jiduscanning.view.CommonCheckBox;
import com.zaldetra.library.view.WukgToast;

public class DialogUtils {

    /**
     * Uses the light dialog style unless ThemeUtils reports the current app theme as dark, in
     * which case it uses MyDialogStyle. The caller still has to show the dialog and set its
     * content.
     */
    private static Dialog buildDialog(Context context) {
        int theme = R.style.MyDialogStyleLight;
        if (ThemeUtils.isDarkStyle(ThemeUtils.getCurrentAppTheme())) {
            theme = R.style.MyDialogStyle;
        }
        return new Dialog(context, theme);
    }

    /**
     * A margin of zero makes the dialog window exactly as wide as the default display.
     */
    private static void setSameWindowWidth(Activity activity, Dialog dialog) {
        setSameWindowWidth(activity, dialog, 0);
    }

    /**
     * The margin is given in dp and converted to pixels with the activity's display metrics, then
     * subtracted from the display width. For example, a margin of 80 at density 2.0 gives 160 px,
     * so a 1080 px wide screen produces a 920 px wide dialog. The dialog must already have a
     * window, which is why callers run this after show().
     */
    private static void setSameWindowWidth(Activity activity, Dialog dialog, int margin) {
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin,
                activity.getResources().getDisplayMetrics());
        lp.width = display.getWidth() - marginPx;
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Offers a single choice among the txt, doc and pdf checkboxes. On confirm it reports 1 for
     * txt, 2 for doc and 3 for pdf. The behaviour matches showTranslationExport line for line.
     */
    public static void showHistoryExport(Activity activity, OnOneCallback<Integer> export) {
        Dialog dialog = buildDialog(activity);
        dialog.show();

        // This block computes the same width as setSameWindowWidth(activity, dialog, 80): the
        // screen width minus 80 dp converted to pixels.
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                activity.getResources().getDisplayMetrics());
        lp.width = display.getWidth() - marginPx;

        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.dialog_translation_export);

        // With a null callback the dialog still appears with its layout, but no row, cancel or
        // confirm listener is attached.
        if (export == null)
            return;

        CommonCheckBox ccbTxt = dialog.findViewById(R.id.ccb_export_txt);
        CommonCheckBox ccbDoc = dialog.findViewById(R.id.ccb_export_doc);
        CommonCheckBox ccbPdf = dialog.findViewById(R.id.ccb_export_pdf);

        // Every click first clears all three boxes and then selects at most one, so the boxes
        // behave like radio buttons. A row id with no case in the switch leaves all three cleared.
        View.OnClickListener listener = v -> {
            ccbTxt.setSelected(false);
            ccbDoc.setSelected(false);
            ccbPdf.setSelected(false);
            switch (v.getId()) {
                case R.id.ll_export_txt:
                    ccbTxt.setSelected(true);
                    break;
                case R.id.ll_export_doc:
                    ccbDoc.setSelected(true);
                    break;
                case R.id.ll_export_pdf:
                    ccbPdf.setSelected(true);
                    break;
            }
        };

        // The png, jpg and xls rows share this listener but have no case in it, so clicking them
        // only clears the current choice.
        dialog.findViewById(R.id.ll_export_png).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_jpg).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_txt).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_doc).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_pdf).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_xls).setOnClickListener(listener);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // The dialog is dismissed before the callback runs. Because each row click leaves at most
        // one box selected, a confirm after any row click fires at most one callback. If nothing
        // is selected, no callback fires.
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();

            if (ccbTxt.isSelected()) {
                export.onCallback(1);
            }
            if (ccbDoc.isSelected()) {
                export.onCallback(2);
            }
            if (ccbPdf.isSelected()) {
                export.onCallback(3);
            }
        });

    }

    /**
     * Bottom action sheet for one history entry, showing its name. Each row calls the matching
     * HistoryContact.V method with the given position and then closes the sheet. The context must
     * be an Activity, because it is cast for sizing and passed on to showRename.
     */
    public static void showMainMoreOperation(Context context, String name, int position, HistoryContact.V operation, final boolean hasCopy) {
        // Always uses MyDialogStyle, whatever the current app theme, unlike the dialogs built with
        // buildDialog.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // With the default margin of zero, the sheet spans the full display width.
        setSameWindowWidth((Activity) context, dialog);
        window.setContentView(R.layout.dialog_history_more_operation);
        ((TextView) window.findViewById(R.id.tv_name)).setText(name);
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.ll_rename:
                    // The rename dialog is opened first; the dismiss() after the switch then
                    // closes only this sheet, so the rename dialog stays open.
                    showRename(context, position, operation);
                    break;
                case R.id.ll_copy:
                    operation.copyHistoryData(position);
                    break;
                case R.id.ll_share:
                    operation.shareHistory(position);
                    break;
                case R.id.ll_export:
                    operation.Export(position);
                    break;
                case R.id.ll_delete:
                    operation.deleteHistory(position);
                    break;
            }
            dialog.dismiss();
        };

        // When hasCopy is false, the copy, share and export rows are hidden and get no listener.
        // Rename and delete stay active in both cases.
        if (hasCopy) {
            window.findViewById(R.id.ll_rename).setOnClickListener(listener);
            window.findViewById(R.id.ll_copy).setOnClickListener(listener);
            window.findViewById(R.id.ll_share).setOnClickListener(listener);
            window.findViewById(R.id.ll_export).setOnClickListener(listener);
            window.findViewById(R.id.ll_delete).setOnClickListener(listener);
        } else {
            window.findViewById(R.id.ll_rename).setOnClickListener(listener);
            window.findViewById(R.id.ll_copy).setVisibility(View.GONE);
            window.findViewById(R.id.ll_share).setVisibility(View.GONE);
            window.findViewById(R.id.ll_export).setVisibility(View.GONE);
            window.findViewById(R.id.ll_delete).setOnClickListener(listener);
        }
    }

    /**
     * Prompts for a new title for the history entry at the given position. The context must be an
     * Activity because of the cast in setSameWindowWidth.
     */
    public static void showRename(Context context, int position, HistoryContact.V operation) {
        Dialog dialog = buildDialog(context);
        dialog.show();
        Window window = dialog.getWindow();
        setSameWindowWidth((Activity) context, dialog);
        window.setContentView(R.layout.dialog_rename);
        EditText editText = window.findViewById(R.id.et_name);
        window.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        window.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // An empty field shows a toast and leaves the dialog open so the user can retry.
            // TextUtils.isEmpty checks only for zero length, so a name made of spaces is passed on
            // unchanged.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                WukgToast.show(context, context.getString(R.string.dialog_toast));
            } else {
                operation.operationHistoryTitle(position, editText.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * The multiple-choice and delete-all rows; every click dismisses the menu.
     */
    public static void showMenuMoreOperation(Context context, HistoryContact.V operation) {
        // Like the item sheet, this uses the dark MyDialogStyle at full width anchored to the
        // bottom, and it needs an Activity as the context.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        setSameWindowWidth((Activity) context, dialog);
        window.setContentView(R.layout.dialog_history_menu);
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.multiple_choice:
                    operation.MultipleChoice();
                    break;
                case R.id.delete_all:
                    operation.DeleteAll();
                    break;
            }
            dialog.dismiss();
        };

        window.findViewById(R.id.multiple_choice).setOnClickListener(listener);
        window.findViewById(R.id.delete_all).setOnClickListener(listener);
    }

    /**
     * The same layout and flow as showHistoryExport: a single choice among txt, doc and pdf,
     * reported as 1, 2 and 3. Six rows are wired, but only those three have cases in the listener.
     */
    public static void showTranslationExport(Activity activity, OnOneCallback<Integer> export) {
        Dialog dialog = buildDialog(activity);
        dialog.show();

        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                activity.getResources().getDisplayMetrics());
        lp.width = display.getWidth() - marginPx;

        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.dialog_translation_export);

        if (export == null)
            return;

        CommonCheckBox ccbTxt = dialog.findViewById(R.id.ccb_export_txt);
        CommonCheckBox ccbDoc = dialog.findViewById(R.id.ccb_export_doc);
        CommonCheckBox ccbPdf = dialog.findViewById(R.id.ccb_export_pdf);

        View.OnClickListener listener = v -> {
            ccbTxt.setSelected(false);
            ccbDoc.setSelected(false);
            ccbPdf.setSelected(false);
            switch (v.getId()) {
                case R.id.ll_export_txt:
                    ccbTxt.setSelected(true);
                    break;
                case R.id.ll_export_doc:
                    ccbDoc.setSelected(true);
                    break;
                case R.id.ll_export_pdf:
                    ccbPdf.setSelected(true);
                    break;
            }
        };

        dialog.findViewById(R.id.ll_export_png).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_jpg).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_txt).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_doc).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_pdf).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_xls).setOnClickListener(listener);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();

            if (ccbTxt.isSelected()) {
                export.onCallback(1);
            }
            if (ccbDoc.isSelected()) {
                export.onCallback(2);
            }
            if (ccbPdf.isSelected()) {
                export.onCallback(3);
            }
        });

    }

    /**
     * Reuses the shared export layout but offers only pdf, reported as code 3. Only the pdf row
     * gets a listener, so clicking any other row does nothing.
     */
    public static void showMultipleExport(Activity activity, OnOneCallback<Integer> export) {
        Dialog dialog = buildDialog(activity);
        dialog.show();

        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                activity.getResources().getDisplayMetrics());
        lp.width = display.getWidth() - marginPx;

        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.dialog_translation_export);

        if (export == null)
            return;

        CommonCheckBox ccbPdf = dialog.findViewById(R.id.ccb_export_pdf);

        // Clicking the pdf row always ends with it selected; this listener gives no way to clear
        // it again.
        View.OnClickListener listener = v -> {
            ccbPdf.setSelected(false);
            switch (v.getId()) {
                case R.id.ll_export_pdf:
                    ccbPdf.setSelected(true);
                    break;
            }
        };

        dialog.findViewById(R.id.ll_export_pdf).setOnClickListener(listener);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();

            if (ccbPdf.isSelected()) {
                export.onCallback(3);
            }
        });
    }

    /**
     * A single choice among png, jpg and pdf, reported as 1, 2 and 3. The same numbers mean txt,
     * doc and pdf in showTranslationExport, so the receiver must know which dialog produced a
     * code.
     */
    public static void showDocumentExport(Activity activity, OnOneCallback<Integer> export) {
        Dialog dialog = buildDialog(activity);
        dialog.show();

        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                activity.getResources().getDisplayMetrics());
        lp.width = display.getWidth() - marginPx;

        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.dialog_translation_export);

        if (export == null)
            return;

        CommonCheckBox ccbPng = dialog.findViewById(R.id.ccb_export_png);
        CommonCheckBox ccbJpg = dialog.findViewById(R.id.ccb_export_jpg);
        CommonCheckBox ccbPdf = dialog.findViewById(R.id.ccb_export_pdf);

        View.OnClickListener listener = v -> {
            ccbPng.setSelected(false);
            ccbJpg.setSelected(false);
            ccbPdf.setSelected(false);
            switch (v.getId()) {
                case R.id.ll_export_png:
                    ccbPng.setSelected(true);
                    break;
                case R.id.ll_export_jpg:
                    ccbJpg.setSelected(true);
                    break;
                case R.id.ll_export_pdf:
                    ccbPdf.setSelected(true);
                    break;
            }
        };

        dialog.findViewById(R.id.ll_export_png).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_jpg).setOnClickListener(listener);
        // The txt, doc and xls rows have no case in this listener, so clicking them only clears
        // the png, jpg and pdf boxes.
        dialog.findViewById(R.id.ll_export_txt).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_doc).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_pdf).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_xls).setOnClickListener(listener);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();

            if (ccbPng.isSelected()) {
                export.onCallback(1);
            }
            if (ccbJpg.isSelected()) {
                export.onCallback(2);
            }
            if (ccbPdf.isSelected()) {
                export.onCallback(3);
            }
        });

    }

    /**
     * A single choice among five formats. The codes here are png 1, jpg 2, txt 3, doc 4 and pdf 5,
     * which differ from the other export dialogs for txt, doc and pdf. The xls row gets no
     * listener in this dialog.
     */
    public static void showLatexExport(Activity activity, OnOneCallback<Integer> export) {
        Dialog dialog = buildDialog(activity);
        dialog.show();

        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                activity.getResources().getDisplayMetrics());
        lp.width = display.getWidth() - marginPx;

        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.dialog_translation_export);

        if (export == null)
            return;

        CommonCheckBox ccbPng = dialog.findViewById(R.id.ccb_export_png);
        CommonCheckBox ccbJpg = dialog.findViewById(R.id.ccb_export_jpg);
        CommonCheckBox ccbTxt = dialog.findViewById(R.id.ccb_export_txt);
        CommonCheckBox ccbDoc = dialog.findViewById(R.id.ccb_export_doc);
        CommonCheckBox ccbPdf = dialog.findViewById(R.id.ccb_export_pdf);

        // All five boxes are cleared before one is selected, which keeps at most one of them set
        // after any row click.
        View.OnClickListener listener = v -> {
            ccbPng.setSelected(false);
            ccbJpg.setSelected(false);
            ccbTxt.setSelected(false);
            ccbDoc.setSelected(false);
            ccbPdf.setSelected(false);
            switch (v.getId()) {
                case R.id.ll_export_png:
                    ccbPng.setSelected(true);
                    break;
                case R.id.ll_export_jpg:
                    ccbJpg.setSelected(true);
                    break;
                case R.id.ll_export_txt:
                    ccbTxt.setSelected(true);
                    break;
                case R.id.ll_export_doc:
                    ccbDoc.setSelected(true);
                    break;
                case R.id.ll_export_pdf:
                    ccbPdf.setSelected(true);
                    break;
            }
        };

        dialog.findViewById(R.id.ll_export_png).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_jpg).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_txt).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_doc).setOnClickListener(listener);
        dialog.findViewById(R.id.ll_export_pdf).setOnClickListener(listener);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // Dismisses first and then checks the boxes in code order; after any row click at most one
        // of the five is selected.
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();

            if (ccbPng.isSelected()) {
                export.onCallback(1);
            }
            if (ccbJpg.isSelected()) {
                export.onCallback(2);
            }
            if (ccbTxt.isSelected()) {
                export.onCallback(3);
            }
            if (ccbDoc.isSelected()) {
                export.onCallback(4);
            }
            if (ccbPdf.isSelected()) {
                export.onCallback(5);
            }
        });

    }

    /**
     * Asks where exports should go. On confirm the callback receives true for the default path or
     * false for the equipment path. The callback is not null-checked, so a null value would fail
     * as soon as confirm finds a box selected.
     */
    public static void showTranslationExportPath(Activity activity, OnOneCallback<Boolean> callback) {
        Dialog dialog = buildDialog(activity);
        dialog.show();
        // Uses the shared helper with the same 80 dp margin that the export dialogs compute
        // inline.
        setSameWindowWidth(activity, dialog, 80);
        dialog.setContentView(R.layout.dialog_translation_export_path);

        CommonCheckBox ccbPath = dialog.findViewById(R.id.ccb_export_default_path);
        CommonCheckBox ccbEquipmentPath = dialog.findViewById(R.id.ccb_export_equipment_path);

        // Each row selects its own box and clears the other one, so after any row click exactly
        // one of the two is set.
        dialog.findViewById(R.id.ll_export_default_path).setOnClickListener(v -> {
            ccbPath.setSelected(true);
            ccbEquipmentPath.setSelected(false);
        });
        dialog.findViewById(R.id.ll_export_equipment_path).setOnClickListener(v -> {
            ccbPath.setSelected(false);
            ccbEquipmentPath.setSelected(true);
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // If neither box is selected, the dialog closes without calling the callback.
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();

            if (ccbPath.isSelected()) {
                callback.onCallback(true);
            }
            if (ccbEquipmentPath.isSelected()) {
                callback.onCallback(false);
            }
        });
    }

    /**
     * Offers only xls and reports it as code 6, a value no other dialog here uses. Only the xls
     * row gets a listener, and clicking it always leaves that box selected.
     */
    public static void showExcelExport(Activity activity, OnOneCallback<Integer> export) {
        Dialog dialog = buildDialog(activity);
        dialog.show();

        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                activity.getResources().getDisplayMetrics());
        lp.width = display.getWidth() - marginPx;

        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.dialog_translation_export);

        if (export == null)
            return;

        CommonCheckBox ccbXls = dialog.findViewById(R.id.ccb_export_xls);

        View.OnClickListener listener = v -> {
            ccbXls.setSelected(false);
            switch (v.getId()) {
                case R.id.ll_export_xls:
                    ccbXls.setSelected(true);
                    break;
            }
        };

        dialog.findViewById(R.id.ll_export_xls).setOnClickListener(listener);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();

            if (ccbXls.isSelected()) {
                export.onCallback(6);
            }
        });

    }

}
