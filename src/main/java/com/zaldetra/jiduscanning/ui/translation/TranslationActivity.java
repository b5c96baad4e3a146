/*
 * Shows the text passed in by start and lets the user edit, copy, search, share and export it, or
 * request a translation that comes back through getTranslationData. The source text lives in
 * etBefore and the translation in etAfter. Most actions read these two fields at click time, so
 * they see the user's edits rather than the launch value. Clicks reach the handlers through the
 * view binding. Translation results go through a main-looper handler before they are written into
 * etAfter, and the optional image path feeds the proofreading view.
 */
package com.zaldetra.jiduscanning.ui.translation;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.FilePicker;

import com.bumptech.glide.Glide;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.ui.member.buy.BuyActivity;
import com.zaldetra.jiduscanning.ui.web.WebActivity;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.jiduscanning.utils.DialogUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.PopOptionUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;
import com.zaldetra.library.view.PhotoView;

import es.dmoral.toasty.Toasty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class TranslationActivity extends BaseActivity<TranslationContract.P> implements TranslationContract.V {

    @BindView(R.id.ll_translation)
    LinearLayout llTranslation;
    @BindView(R.id.translation_ed)
    RelativeLayout translationEd;
    @BindView(R.id.ll_format)
    LinearLayout llFormat;
    @BindView(R.id.ll_proofreading)
    LinearLayout llProofreading;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_export)
    LinearLayout llExport;
    @BindView(R.id.et_before)
    EditText etBefore;
    @BindView(R.id.et_after)
    EditText etAfter;
    @BindView(R.id.iv_proofreading)
    PhotoView ivProofreading;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;

    /**
     * Launch text. onSearch queries this value, not the current etBefore contents, so edits made
     * on screen never change the search.
     */
    private String value;
    /**
     * Image path from the launching intent. It may be null, in which case proofreading only shows
     * a toast.
     */
    private String path;
    /**
     * Written by the export format dialog and read later by the location callbacks, so it carries
     * the choice across both dialogs; 0 for an unknown option means no file is written.
     */
    private int exportType;
    private Bitmap localImageBitmap;
    // 翻译格式
    private String translationType;

    // 编辑内容
    String originalText;
    /**
     * State of the onFormat toggle. It starts false, so the first tap strips line breaks.
     */
    boolean  lineBreaksRemoved;
    /**
     * Puts the three values under the KEY_ constants that onViewCreated reads back; any of them
     * may be null.
     */
    public static void start(Context context, String value, String path, String translationType) {
        Intent intent = new Intent(context, TranslationActivity.class);
        intent.putExtra(KEY_VALUE, value);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_TRANSLATION_TYPE, translationType);
        context.startActivity(intent);
    }

    @Override
    public TranslationContract.P initPresenter() {
        return new TranslationPresenter();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_translation;
    }
    @Override
    protected void onViewCreated() {
        value = getIntent().getStringExtra(KEY_VALUE);
        path = getIntent().getStringExtra(KEY_PATH);
        translationType = getIntent().getStringExtra(KEY_TRANSLATION_TYPE);
        etBefore.setText(value);
        // This is the only place originalText is set. The format toggle restores this original
        // text, not later edits.
        originalText = value;
    }

    @Override
    protected void onEventAndData() {
        ivProofreading.enable();
    }

    @OnClick(R.id.ll_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.ll_search)
    public void onSearch() {
        // Only the first 30 characters go into the query. A 45-character text searches its first
        // 30; no text searches an empty query.
        String s = value == null ? "" : value.length() > 30 ? value.substring(0, 30) : value;
        // 查询参数需要编码，避免 & # 等字符截断查询
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        WebActivity.start(this, "https://www.baidu.com/s?wd=" +  s, getString(R.string.home_menu_search));
    }

    @OnClick(R.id.ll_copy)
    public void onCopy() {
        // Option 1 copies the source, 2 the translation, and 3 both joined with no separator, so
        // "ab" and "cd" become "abcd". Any other option copies an empty string.
        PopOptionUtils.showSelectCopyContent(this, llCopy, option -> {
            String s;
            switch (option) {
                case 1:
                    s = etBefore.getText().toString();
                    break;
                case 2:
                    s = etAfter.getText().toString();
                    break;
                case 3:
                    s = etBefore.getText().toString() + etAfter.getText().toString();
                    break;
                default:
                    s = "";
                    break;
            }
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // If the clipboard service is unavailable, nothing is copied and no success toast
            // appears.
            if (cmb != null) {
                cmb.setPrimaryClip(ClipData.newPlainText(null, s));
                showToast(getString(R.string.copy_success));
            }
        });
    }


    @OnClick(R.id.ll_translation)
    public void onTranslation() {
        showLoading();
        // Members always get the translation panes and a request. The loading indicator is hidden
        // later, in getTranslationData.
        if (TimeUtils.isBaseVip()){
            translationEd.setVisibility(View.VISIBLE);
            etAfter.setVisibility(View.VISIBLE);
            presenter.translationData(etBefore.getText().toString(),translationType);
        } else {
            // Non-members get a request only when etAfter already holds at least 50 characters.
            // For example, an empty etAfter (length 0) hides the loading, shows the info toast and
            // opens the purchase screen instead.
            if (etAfter.getText().toString().length() < 50) {
                hideLoading();
                Toasty.info(this,getResources().getString(R.string.info_26)).show();
                BuyActivity.start(this);
            } else {
                translationEd.setVisibility(View.VISIBLE);
                etAfter.setVisibility(View.VISIBLE);
                presenter.translationData(etBefore.getText().toString(),translationType);
            }
        }
    }

    @OnClick(R.id.ll_format)
    public void onFormat() {
        // The second tap restores the launch text, so "a\nb" becomes "ab" and then "a\nb" again.
        // Any edits made in between are lost.
        if (lineBreaksRemoved) {
            etBefore.setText(originalText);
            lineBreaksRemoved = false;
        } else {
            // Only "\n" is removed; a "\r" before it stays in the text.
            etBefore.setText(etBefore.getText().toString().replaceAll("\n",""));
            lineBreaksRemoved = true;
        }
    }

    @OnClick(R.id.ll_proofreading)
    public void onProofreading() {
        if (path != null) {
            // Toggles the original image beside the text.
            if (ivProofreading.getVisibility() == View.GONE) {
                translationEd.setVisibility(View.VISIBLE);
                ivProofreading.setVisibility(View.VISIBLE);
                // Glide loads the image only the first time; later toggles reuse the drawable
                // already set.
                if (ivProofreading.getDrawable() == null) {
                    Glide.with(this).load(path).into(ivProofreading);
                }
            } else {
                // The shared container is collapsed only when the translation pane is hidden too,
                // so hiding the image never hides a shown translation.
                if (etAfter.getVisibility() == View.GONE) {
                    translationEd.setVisibility(View.GONE);
                }
                ivProofreading.setVisibility(View.GONE);
            }
        } else {
            showToast(getString(R.string.info_28));
        }
    }

    /**
     * Loads the image at path on first call and caches it. If the loader returns null, the next
     * call tries again.
     */
    public Bitmap getLocalBitmap() {
        if (localImageBitmap == null) {
            localImageBitmap = BitmapUtils.loadLocalBitmap(path);
        }
        return localImageBitmap;
    }

    @OnClick(R.id.ll_share)
    public void onShare() {
        showToast(getString(R.string.share));
        // Only the source text is shared, not the translation.
        shareText(etBefore.getText().toString());
    }

    @OnClick(R.id.ll_export)
    public void onExport() {
        // Export happens in two steps: pick a format, which sets exportType, then pick a location.
        // Every branch writes the source and the translation joined with no separator.
        DialogUtils.showTranslationExport(this, option -> {
            switch (option) {
                case 1:
                    showToast(getString(R.string.export_format_txt));
                    exportType = 1;
                    break;
                case 2:
                    showToast(getString(R.string.export_format_doc));
                    exportType = 2;
                    break;
                case 3:
                    showToast(getString(R.string.export_format_pdf));
                    exportType = 3;
                    break;
                default:
                    exportType = 0;
                    break;
            }
            DialogUtils.showTranslationExportPath(this, isDefault -> {
                if (isDefault) {
                    // Default location: a fixed folder under FileUtils.internal().
                    String exportPath = FileUtils.internal() + "/Zaldetra/OCR/Data/";
                    String name;
                    if (exportType == 1) {
                        // The file name is the app name followed by Date.toString(), so it
                        // contains spaces and colons.
                        name = getString(R.string.app_name)+new Date()+".txt";
                        FileUtils.writeTxtToFile(etBefore.getText().toString()+ etAfter.getText().toString() , exportPath, name);
                        showToast(getString(R.string.export_success) + exportPath + name);
                    } else if (exportType == 2) {
                        name = getString(R.string.app_name)+new Date()+".doc";
                        FileUtils.writeWordFile(exportPath+name, etBefore.getText().toString()+ etAfter.getText().toString());
                        showToast(getString(R.string.export_success) + exportPath + name);
                    } else if (exportType == 3) {
                        name = getString(R.string.app_name)+new Date()+".pdf";
                        FileUtils.createTextPdf(exportPath,name,etBefore.getText().toString()+ etAfter.getText().toString());
                        showToast(getString(R.string.export_success) + exportPath + name);
                    }
                } else {
                    // Without read-storage permission the picker is never shown and nothing is
                    // written. No message is shown either.
                    if (ActivityCompat.checkSelfPermission(TranslationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    FilePicker picker = new FilePicker(this, FilePicker.DIRECTORY);
                    picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                        @Override
                        public void onFilePicked(String currentPath) {
                            String name;
                            // The picker returns the chosen directory without a trailing slash, so
                            // one is added before the file name.
                            String exportPath = currentPath + "/";
                            if (exportType == 1) {
                                name = getString(R.string.app_name)+new Date()+".txt";
                                FileUtils.writeTxtToFile(etBefore.getText().toString()+ etAfter.getText().toString() , exportPath, name);
                                showToast(getString(R.string.export_success) + exportPath + name);
                            } else if (exportType == 2) {
                                name = getString(R.string.app_name)+new Date()+".doc";
                                FileUtils.writeWordFile(exportPath+name, etBefore.getText().toString() + etAfter.getText().toString());
                                showToast(getString(R.string.export_success) + exportPath + name);
                            } else if (exportType == 3) {
                                name = getString(R.string.app_name)+new Date()+".pdf";
                                FileUtils.createTextPdf(exportPath,name,etBefore.getText().toString()+ etAfter.getText().toString());
                                showToast(getString(R.string.export_success) + exportPath + name);
                            }

                        }
                    });
                    picker.show();
                }
            });
        });
    }


    // 分享
    public void shareText(String text){
        // Shows a toast, then opens the system chooser with a plain-text ACTION_SEND intent.
        showToast(getString(R.string.info_1));
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.info_2)));
    }

    private static final String KEY_VALUE = "KEY_VALUE";
    private static final String KEY_PATH = "KEY_PATH";
    private static final String KEY_TRANSLATION_TYPE = "KEY_TRANSLATION_TYPE";
    /**
     * handleMessage runs on the main looper, so etAfter is updated on the main thread whichever
     * thread calls getTranslationData. Message 1 shows an error toast and message 2 carries the
     * translated string.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                Toasty.error(TranslationActivity.this, getString(R.string.toast_translation_error)).show();
            } else if (msg.what == 2) {
                etAfter.setText((String) msg.obj);
            }
        }
    };


    @Override
    public void getTranslationData(String s) {
        // In segmented mode the presenter can call this several times for one request. Each
        // non-null call replaces the whole of etAfter with the text built up so far, and a null
        // call only shows the error toast.
        hideLoading();
        if (s != null) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = s;
            mHandler.sendMessage(msg);
        }else {
            mHandler.sendEmptyMessage(1);
        }
    }
}
