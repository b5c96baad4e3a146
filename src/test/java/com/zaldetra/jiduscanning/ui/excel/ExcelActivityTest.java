/*
 * Launches ExcelActivity the way the app does, with a two-row tab-separated table. It checks that
 * a TableLayout is built from the text and that exporting as XLS writes the rows as HTML table
 * markup, with the ampersand escaped.
 */
package com.zaldetra.jiduscanning.ui.excel;

import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.choose;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.click;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.exported;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExcelActivityTest {

    @Test
    public void showsTheRecognisedTableAndExportsItAsXls() throws Exception {
        // the shape of form recognition's answer: rows split by \n, cells by \t
        ExcelActivity activity = launch(ExcelActivity.class,
                host -> ExcelActivity.start(host, "Item\tQty\nApple & pear\t3", null));
        TableLayout table = activity.findViewById(R.id.tl_table);
        // One header row and one data row, matching the single \n in the input.
        assertEquals(2, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(1);
        assertEquals("Apple & pear", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("3", ((TextView) row.getChildAt(1)).getText().toString());

        click(activity.findViewById(R.id.ll_export));
        // choose taps the XLS row of the newest dialog and then its confirm button.
        choose(R.id.ll_export_xls);
        String xls = exported(FileUtils.getDataDirectory().getPath(), ".xls");
        assertTrue(xls.contains("<tr><td>Item</td><td>Qty</td></tr>"));
        // The raw & in a cell is written as &amp; in the exported markup.
        assertTrue(xls.contains("<tr><td>Apple &amp; pear</td><td>3</td></tr>"));
    }
}
