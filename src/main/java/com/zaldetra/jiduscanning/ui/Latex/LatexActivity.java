/*
 * Screen for editing a LaTeX string while its rendering updates live, with share, copy,
 * proofreading and export actions. start passes the text and an optional source image path as
 * extras. onViewCreated fills the editor and renders it, and every later edit re-renders through
 * preview. Export runs two dialogs in turn: the first stores the chosen format in the static
 * exportType, and the second picks the default folder or a chosen one. The writing code then reads
 * exportType to choose between a snapshot of the rendered view (PNG, JPG) and the source text
 * (TXT, DOC, PDF).
 */
package com.zaldetra.jiduscanning.ui.Latex;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.FilePicker;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.jiduscanning.utils.DialogUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.library.view.PhotoView;

import java.util.Date;

import ru.noties.jlatexmath.JLatexMathDrawable;
import ru.noties.jlatexmath.JLatexMathView;

public class LatexActivity extends BaseActivity {
    /**
     * Extra keys shared by start and onViewCreated; they must match for the values to arrive.
     */
    private static final String KEY_VALUE = "KEY_VALUE";
    private static final String KEY_PATH = "KEY_PATH";
    @BindView(R.id.et_before)
    EditText etBefore;
    @BindView(R.id.et_after)
    JLatexMathView etAfter;
    @BindView(R.id.ll_export)
    LinearLayout llExport;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_proofreading)
    PhotoView ivProofreading;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.translation_ed)
    FrameLayout translationEd;
    @BindView(R.id.ll_proofreading)
    LinearLayout llProofreading;
    private String value;
    /**
     * Path of the image the text came from; when it is null, the proofreading button only shows a
     * message.
     */
    private String path;
    /**
     * Static, so the last chosen format is kept across instances of this screen; 0 matches no
     * export branch, so nothing is written.
     */
    private static int exportType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_latex;
    }

    /**
     * Either extra may be null; a null path leaves the proofreading image unavailable.
     */
    public static void start(Context context, String value, String path) {
        Intent intent = new Intent(context, LatexActivity.class);
        intent.putExtra(KEY_VALUE, value);
        intent.putExtra(KEY_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onViewCreated() {
        // Read once here; later share, copy and export use the editor's current text, not this
        // field.
        value = getIntent().getStringExtra(KEY_VALUE);
        path = getIntent().getStringExtra(KEY_PATH);
        etBefore.setText(value);
        preview(value);

        // Only afterTextChanged acts, re-rendering the whole text after each edit; the other two
        // callbacks just print the text.
        etBefore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("beforeTextChanged--" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("onTextChanged--" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                preview(s.toString());
            }
        });
    }

    /**
     * Renders the LaTeX into the preview. The builder can throw on LaTeX it cannot parse (an
     * unfinished one while typing): the screen then keeps its last good preview, or opens with an
     * empty one.
     */
    private void preview(String latex) {
        try {
            JLatexMathDrawable drawable = JLatexMathDrawable.builder(latex)
                    .textSize(70)
                    .padding(8)
                    .background(Color.WHITE)
                    .align(JLatexMathDrawable.ALIGN_RIGHT)
                    .build();
            etAfter.setLatexDrawable(drawable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns null, so this screen runs without a presenter.
     */
    @Override
    public BaseContract.P initPresenter() {
        return null;
    }

    /**
     * One handler for all five toolbar buttons, dispatched on the id of the clicked view.
     */
    @OnClick({R.id.ll_share, R.id.ll_proofreading, R.id.ll_copy, R.id.ll_export, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                // Sharing shows two toasts in a row: this one and the one at the start of
                // shareText.
                showToast(getString(R.string.share));
                shareText(etBefore.getText().toString());
                break;
            case R.id.ll_proofreading:
                //显示或隐藏校对原图
                if (path != null) {
                    if (ivProofreading.getVisibility() == View.GONE) {
                        ivProofreading.setVisibility(View.VISIBLE);
                        if (ivProofreading.getDrawable() == null) {
                            ivProofreading.setImageBitmap(BitmapUtils.loadLocalBitmap(path));
                        }
                    } else {
                        ivProofreading.setVisibility(View.GONE);
                    }
                } else {
                    showToast(getString(R.string.info_28));
                }

                break;
            case R.id.ll_copy:
                // When the clipboard service is unavailable, nothing is copied and no toast
                // appears.
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (manager != null) {
                    manager.setPrimaryClip(ClipData.newPlainText(null, etBefore.getText()));
                    showToast(getString(R.string.copy_success));
                }
                break;
            case R.id.ll_export:
                // Options 1 to 5 map to the same exportType values; any other option sets 0, which
                // makes every later branch write nothing.
                DialogUtils.showLatexExport(this, option -> {
                    switch (option) {
                        case 1:
                            exportType = 1;
                            break;
                        case 2:
                            exportType = 2;
                            break;
                        case 3:
                            exportType = 3;
                            break;
                        case 4:
                            exportType = 4;
                            break;
                        case 5:
                            exportType = 5;
                            break;
                        default:
                            exportType = 0;
                            break;
                    }
                    // When isDefault is true, the file goes straight to a fixed folder under
                    // FileUtils.internal(); when it is false, a directory picker opens.
                    DialogUtils.showTranslationExportPath(this, isDefault -> {
                        if (isDefault) {
                            String exportPath = FileUtils.internal() + "/Zaldetra/OCR/Data/";
                            if (exportType == 1) {
                                // File names join the app name, Date.toString() of the current
                                // time and the extension, so a name contains spaces and colons.
                                String name = getString(R.string.app_name) + new Date() + ".png";
                                // PNG and JPG draw the rendered view, at its current on-screen
                                // width and height, into an ARGB_8888 bitmap; if the view has zero
                                // width or height, createBitmap throws.
                                Bitmap bitmap = Bitmap.createBitmap(etAfter.getWidth(), etAfter.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                etAfter.draw(canvas);
                                FileUtils.savePngBitmap(bitmap, exportPath + name);
                                showToast(getString(R.string.export_success) + exportPath + name);
                            } else if (exportType == 2) {
                                String name = getString(R.string.app_name) + new Date() + ".jpg";
                                Bitmap bitmap = Bitmap.createBitmap(etAfter.getWidth(), etAfter.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                etAfter.draw(canvas);
                                FileUtils.saveJpgBitmap(bitmap, exportPath + name);
                                showToast(getString(R.string.export_success) + exportPath + name);
                            } else if (exportType == 3) {
                                String name = getString(R.string.app_name) + new Date() + ".txt";
                                // TXT, DOC and PDF export the raw LaTeX source from the editor,
                                // not the rendered image.
                                FileUtils.writeTxtToFile(etBefore.getText().toString(), exportPath, name);
                                showToast(getString(R.string.export_success) + exportPath + name);
                            } else if (exportType == 4) {
                                String name = getString(R.string.app_name) + new Date() + ".doc";
                                FileUtils.writeWordFile(exportPath + name, etBefore.getText().toString());
                                showToast(getString(R.string.export_success) + exportPath + name);
                            } else if (exportType == 5) {
                                String name = getString(R.string.app_name) + new Date() + ".pdf";
                                FileUtils.createTextPdf(exportPath, name, etBefore.getText().toString());
                                showToast(getString(R.string.export_success) + exportPath + name);
                            }
                        } else {
                            // Without read-storage permission the export stops without a message,
                            // and no permission request is made here.
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            FilePicker picker = new FilePicker(this, FilePicker.DIRECTORY);
                            picker.setOnFilePickListener(currentPath -> {
                                // A slash is appended so that the file name joins the path as a
                                // child of the picked directory.
                                currentPath = currentPath + "/";
                                // Same five branches as for the default folder, with the picked
                                // directory in place of exportPath.
                                if (exportType == 1) {
                                    String name = getString(R.string.app_name) + new Date() + ".png";
                                    Bitmap bitmap = Bitmap.createBitmap(etAfter.getWidth(), etAfter.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bitmap);
                                    etAfter.draw(canvas);
                                    FileUtils.savePngBitmap(bitmap, currentPath + name);
                                    showToast(getString(R.string.export_success) + currentPath + name);
                                } else if (exportType == 2) {
                                    String name = getString(R.string.app_name) + new Date() + ".jpg";
                                    Bitmap bitmap = Bitmap.createBitmap(etAfter.getWidth(), etAfter.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bitmap);
                                    etAfter.draw(canvas);
                                    FileUtils.saveJpgBitmap(bitmap, currentPath + name);
                                    showToast(getString(R.string.export_success) + currentPath + name);
                                } else if (exportType == 3) {
                                    String name = getString(R.string.app_name) + new Date() + ".txt";
                                    FileUtils.writeTxtToFile(etBefore.getText().toString(), currentPath, name);
                                    showToast(getString(R.string.export_success) + currentPath + name);
                                } else if (exportType == 4) {
                                    String name = getString(R.string.app_name) + new Date() + ".doc";
                                    FileUtils.writeWordFile(currentPath + name, etBefore.getText().toString());
                                    showToast(getString(R.string.export_success) + currentPath + name);
                                } else if (exportType == 5) {
                                    String name = getString(R.string.app_name) + new Date() + ".pdf";
                                    FileUtils.createTextPdf(currentPath, name, etBefore.getText().toString());
                                    showToast(getString(R.string.export_success) + currentPath + name);
                                }

                            });
                            picker.show();
                        }
                    });
                });
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }


    /**
     * Shows a toast, then opens the system chooser for a plain-text ACTION_SEND that carries
     * content.
     */
    public void shareText(String content) {
        showToast(getString(R.string.info_1));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.info_2)));
    }
}
