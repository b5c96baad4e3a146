/*
 * Shows tab-separated table text as a grid of TextViews and can save the same text as an .xls file
 * in the app's data directory. The value extra is read once in onViewCreated, drawn row by row,
 * and kept in a field so the export listener can turn it into HTML later through toHtmlTable,
 * which splits it the same way as the screen. The screen requires a non-null value extra, so it
 * must be opened through start.
 */
package com.zaldetra.jiduscanning.ui.excel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.utils.DialogUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;

import java.io.File;
import java.util.Date;

/**
 * Shows the table that form recognition returned (rows split by "\n", cells by "\t") and exports
 * it as an .xls file: an HTML table, which Excel opens.
 */
public class ExcelActivity extends BaseActivity {
    /**
     * Intent extra key; start writes the table text under it and onViewCreated reads it back.
     */
    private static final String KEY_VALUE = "KEY_VALUE";
    /**
     * Holds the table text after onViewCreated so the export listener can still read it when it is
     * tapped later.
     */
    private String value;

    /**
     * path, the recognised image, is not shown on this screen.
     */
    public static void start(Context context, String value, String path) {
        Intent intent = new Intent(context, ExcelActivity.class);
        intent.putExtra(KEY_VALUE, value);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_excel;
    }

    @Override
    protected void onViewCreated() {
        value = getIntent().getStringExtra(KEY_VALUE);
        TableLayout table = findViewById(R.id.tl_table);
        // split("\n") drops trailing empty strings, so "a\tb\n" gives one row, not two; a null
        // extra would throw here.
        for (String row : value.split("\n")) {
            TableRow tableRow = new TableRow(this);
            // A limit of -1 keeps trailing empty cells: "a\t\t" gives three cells ("a", "", ""),
            // not one, so the columns stay aligned.
            for (String cell : row.split("\t", -1)) {
                TextView textView = new TextView(this);
                textView.setText(cell);
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundColor(Color.WHITE);
                textView.setPadding(16, 8, 16, 8);
                TableRow.LayoutParams params = new TableRow.LayoutParams();
                // A one-pixel margin on every side leaves a thin gap around each white cell.
                params.setMargins(1, 1, 1, 1);
                tableRow.addView(textView, params);
            }
            table.addView(tableRow);
        }
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // The dialog reports 6 for xls, its only format.
        findViewById(R.id.ll_export).setOnClickListener(v -> DialogUtils.showExcelExport(this, type -> {
            if (type == 6) {
                File folder = FileUtils.getDataDirectory();
                // The name is the app name plus Date.toString() of the moment of export, so
                // exports taken in different seconds get different files.
                String name = getString(R.string.app_name) + new Date() + ".xls";
                FileUtils.writeTxtToFile(toHtmlTable(value), folder + "/", name);
                showToast(getString(R.string.export_success) + folder + "/" + name);
            }
        }));
    }

    private static String toHtmlTable(String value) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><table border=\"1\">");
        for (String row : value.split("\n")) {
            html.append("<tr>");
            for (String cell : row.split("\t", -1)) {
                // htmlEncode escapes characters such as <, > and &, so text inside a cell cannot
                // break the table markup.
                html.append("<td>").append(TextUtils.htmlEncode(cell)).append("</td>");
            }
            html.append("</tr>\n");
        }
        return html.append("</table></body></html>").toString();
    }
}
