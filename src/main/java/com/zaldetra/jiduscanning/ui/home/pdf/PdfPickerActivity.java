/*
 * Scans shared storage recursively in findPdfs and keeps absolute paths in pdfs. onViewCreated
 * sorts them and builds root-relative display names in the same order, so list row i always maps
 * to pdfs.get(i). Either pick mode ends in finishWith, which packs the result.
 */
package com.zaldetra.jiduscanning.ui.home.pdf;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.jiduscanning.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Lists the PDF files in shared storage by path. One tap picks a file; in multiple mode the
 * checked files are picked with OK, in the list's order. The result holds the picked paths under
 * "paths" and the first one's folder under "path".
 */
public class PdfPickerActivity extends BaseActivity<BaseContract.P<?, ?>> {
    /**
     * Intent extra key for the pick mode; a missing extra means single pick.
     */
    private static final String KEY_MULTIPLE = "multiple";
    /**
     * Absolute paths, index-aligned with the rows of the list.
     */
    private final ArrayList<String> pdfs = new ArrayList<>();

    public static void start(Activity activity, int requestCode, boolean multiple) {
        Intent starter = new Intent(activity, PdfPickerActivity.class);
        starter.putExtra(KEY_MULTIPLE, multiple);
        // The result returns to the caller's onActivityResult under this requestCode.
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_picker;
    }

    @Override
    protected void onViewCreated() {
        setTitle(R.string.pdf_pick_title);
        boolean multiple = getIntent().getBooleanExtra(KEY_MULTIPLE, false);
        File root = new File(FileUtils.internal());
        findPdfs(root);
        // Sorted before the names are built, so names and pdfs share indexes; the order is by
        // plain String comparison, so "B.pdf" comes before "a.pdf".
        Collections.sort(pdfs);
        ArrayList<String> names = new ArrayList<>();
        for (String pdf : pdfs) {
            // Strips the root and one separator: with root /r, /r/Docs/x.pdf is shown as
            // Docs/x.pdf.
            names.add(pdf.substring(root.getPath().length() + 1));
        }
        ListView listView = findViewById(R.id.lv_pdf);
        // Shown instead of the list when no PDF was found.
        listView.setEmptyView(findViewById(R.id.tv_pdf_empty));
        listView.setAdapter(new ArrayAdapter<>(this, multiple
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, names));
        View done = findViewById(R.id.btn_pdf_done);
        if (multiple) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            done.setOnClickListener(v -> {
                ArrayList<String> picked = new ArrayList<>();
                // get(i) returns false for positions that were never checked, so only checked rows
                // are picked.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < pdfs.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(pdfs.get(i));
                    }
                }
                // With fewer than two checked, the screen stays open and shows a toast;
                // PdfFragment uses multiple mode only for merge.
                if (picked.size() < 2) {
                    showToast(getString(R.string.pdf_pick_two));
                } else {
                    finishWith(picked);
                }
            });
        } else {
            // Single mode has no OK button: one tap returns at once.
            done.setVisibility(View.GONE);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                ArrayList<String> picked = new ArrayList<>();
                picked.add(pdfs.get(position));
                finishWith(picked);
            });
        }
    }

    private void findPdfs(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that cannot be read, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Hidden entries are skipped, and a hidden folder's contents with them.
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                findPdfs(file);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                pdfs.add(file.getPath());
            }
        }
    }

    private void finishWith(ArrayList<String> picked) {
        Intent data = new Intent();
        data.putStringArrayListExtra("paths", picked);
        // picked always holds at least one path here, so index 0 is safe.
        data.putExtra("path", new File(picked.get(0)).getParent());
        setResult(RESULT_OK, data);
        finish();
    }
}
