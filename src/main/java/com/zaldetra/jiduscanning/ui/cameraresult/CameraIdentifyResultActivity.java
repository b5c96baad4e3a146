/*
 * Shows a captured or shared page image in a corner cropper and lets the user rotate, crop,
 * filter, share or export it, and sends the cropped image to recognition services. The source
 * bitmap comes from the static field set by start(), or else from an image stream in the launching
 * intent. onViewCreated builds filter thumbnails and the skew analyzer, then initialCrop places
 * the image and its detected corners in the cropper. Filter, share, export and onNext all read the
 * current selection through Crop(). onNext saves that crop as a JPEG and calls the presenter,
 * whose callbacks hide the loading view and open the matching result screen.
 */
package com.zaldetra.jiduscanning.ui.cameraresult;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.FilePicker;

import com.bumptech.glide.Glide;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.factory.FilterFactory;
import com.zaldetra.jiduscanning.ui.Crop.PolygonPoints;
import com.zaldetra.jiduscanning.ui.Latex.LatexActivity;
import com.zaldetra.jiduscanning.ui.adapter.TLAdapter;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.ui.excel.ExcelActivity;
import com.zaldetra.jiduscanning.ui.member.buy.BuyActivity;
import com.zaldetra.jiduscanning.ui.translation.TranslationActivity;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.jiduscanning.utils.DialogUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.PdfToImage;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;
import com.zaldetra.jiduscanning.view.CommonCheckBox;
import com.zaldetra.library.app.AppOperator;
import com.zaldetra.library.util.LogUtil;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * Screen bound to CameraResultContract: it issues requests through presenter and receives their
 * outcomes through the V callbacks getOcrData, getFromBase64, getHandwriting and formula.
 */
public class CameraIdentifyResultActivity extends BaseActivity<CameraResultContract.P> implements CameraResultContract.V {
    private static final String TAG = "CameraIdentifyResultAct";

    /**
     * Set to the live instance in onViewCreated and cleared in onDestroy only if it still points
     * at that instance; onNext passes it to BuyActivity.start.
     */
    protected static CameraIdentifyResultActivity cameraIdentifyResultActivity;

    @BindView(R.id.iv_image)
    ImageView crop_view;

    @BindView(R.id.ccb_text_extract)
    CommonCheckBox ccbTextExtract;
    @BindView(R.id.ccb_form_deal)
    CommonCheckBox ccbFormDeal;
    @BindView(R.id.handwriting)
    CommonCheckBox ccb_handwriting;
    @BindView(R.id.formula)
    CommonCheckBox ccbFormula;

    @BindView(R.id.spinner_before)
    AppCompatSpinner spinnerBefore;
    @BindView(R.id.spinner_after)
    AppCompatSpinner spinnerAfter;
    @BindView(R.id.iv_crop)
    CropImageView cropImageView;

    @BindView(R.id.ll_horizontal_layout)
    LinearLayout llHorizontalLayout; // 水平滚动view

    @BindView(R.id.iv_auto)
    ImageView ivAuto; // 自动
    @BindView(R.id.iv_black_white)
    ImageView ivBlackWhite; // 黑白
    @BindView(R.id.iv_grayscale)
    ImageView ivGrayscale; // 灰白
    @BindView(R.id.iv_lighten_up)
    ImageView ivLightenUp; // 鲜亮
    @BindView(R.id.iv_original)
    ImageView ivOriginal; // 原始

    /**
     * Source image shared across instances: start() sets it before launching, rotation replaces
     * it, and onDestroy clears it so the next launch without start() falls back to the intent
     * stream.
     */
    private static Bitmap bitmap;
    private static Bitmap originalBitmap;

    public static final Stack<PolygonPoints> allDraggedPointsStack = new Stack<>();

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_crop)
    LinearLayout llCrop;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.ll_ocr)
    LinearLayout llOcr;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_export)
    LinearLayout llExport;
    @BindView(R.id.crop_layout)
    FrameLayout cropLayout;
    @BindView(R.id.corpText)
    TextView corpText;


    Bitmap copyBitmap;//复制bitmap用于裁剪显示

    List<String> translationLanguage = new ArrayList<>();
    String LanguageData;
    String TranslationLanguage;

    String path;

    /**
     * Null means no filtered result is pending, so share and export take Crop() instead;
     * initialCrop resets it to null each time.
     */
    private Bitmap operatingBitmap; // 当前操作的图片

    /**
     * Chosen in the export dialog: 1 exports PNG, 2 JPG, 3 PDF; any other index stores 0, and then
     * no file is written.
     */
    int exportType;
    int width;
    int height;
    /**
     * True while the editable cropper shows the whole image; false while the plain ImageView shows
     * a cropped or filtered result. initialCrop's posted task reads it later, so callers set it
     * right after calling initialCrop.
     */
    boolean firstCrop = true;
    /**
     * Keyed by the tapped filter view id; onFilter(View) checks it before running a filter.
     */
    Map<Integer, Bitmap> cache = new HashMap<>(5);

    /**
     * Created once in onViewCreated before the first initialCrop, because the task that
     * initialCrop posts calls analyzer.analyseFrame whenever auto-crop is on.
     */
    MLDocumentSkewCorrectionAnalyzerSetting setting;
    MLDocumentSkewCorrectionAnalyzer analyzer;

    /**
     * The bitmap travels through the static field rather than the intent, so it must be set before
     * startActivity and is seen by whichever instance starts next.
     */
    public static void start(Context context, Bitmap bitmap1) {
        bitmap = bitmap1;
        context.startActivity(new Intent(context, CameraIdentifyResultActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // Clears the toolbar title while the base class asks for the layout id.
        setTitle("");
        return R.layout.activity_camera_identify_result;
    }

    @Override
    public CameraResultContract.P initPresenter() {
        return new CameraResultPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_identify_result_menu, menu);
        // Only the first menu item, the rotate action, is tinted.
        changeMenuIconColor(menu.getItem(0));
        return super.onCreateOptionsMenu(menu);
    }

    private void changeMenuIconColor(MenuItem menuItem) {
        Drawable drawable = DrawableCompat.wrap(menuItem.getIcon()); //改变图标的颜色
        // Dark grey when statusTextDark is set, white otherwise, so the icon contrasts with the
        // toolbar.
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(statusTextDark ? 0xFF505050 : Color.WHITE));
        menuItem.setIcon(drawable);
    }

    @OnClick({R.id.ll_filter})
    public void onFilter() {
        // A first tap shows the filter strip and switches the preview to the cropped image; a
        // second tap only hides the strip and leaves the preview unchanged.
        if (llHorizontalLayout.getVisibility() != View.VISIBLE) {
            llHorizontalLayout.setVisibility(View.VISIBLE);

            // initialCrop posts its work, so firstCrop is already false when that work runs and
            // the crop appears in the plain ImageView.
            initialCrop(Crop());
            firstCrop = false;
        } else {
            llHorizontalLayout.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.ll_auto, R.id.ll_original, R.id.ll_lighten_up, R.id.ll_black_white, R.id.ll_grayscale})
    public void onFilter(View view) {
        // The filter runs on the computation scheduler and its result is delivered to the main
        // thread, where the view is updated.
        Observable.create(emit -> {
            showLoading();
            // The cache is consulted first; on a miss the current selection is filtered, so each
            // tap filters the crop as it stands now.
            Bitmap image = cache.get(view.getId());
            if (image == null) {
                image = FilterFactory.filter(Crop(), view.getId());
            }
            emit.onNext(image);
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        Bitmap image = (Bitmap) o;
                        // initialCrop sets operatingBitmap to null, so the filtered image is
                        // stored after it; the reverse order would drop the filter from share and
                        // export.
                        initialCrop(image);
                        operatingBitmap = image;
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from cropping or filtering ends up here, which hides the
                        // loading view and shows the message.
                        hideLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_spin){

            // Each tap turns the source 90 degrees and stores it back, so four taps restore the
            // orientation and the crop toggle's restore shows the rotated image.
            Bitmap resultSpin = BitmapUtils.rotate(bitmap, 90);
            bitmap = resultSpin;
            initialCrop(resultSpin);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onViewCreated() {
        cameraIdentifyResultActivity = this;
        // Text extraction is chosen until another type is tapped.
        ccbTextExtract.setSelected(true);

        if(bitmap == null) {
            Intent intent = getIntent();
            String type = intent.getType();
            if (type != null && type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // The stream is closed by try-with-resources; on an IOException bitmap stays null
                // and the thumbnails and cropper are skipped.
                try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Thumbnails are built on a worker thread. The four filters run on a 100×160 copy, not the
        // full image, while the original thumbnail loads the full bitmap.
        if (bitmap != null) AppOperator.runOnThread(() -> {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 100, 160, false);
            Bitmap autoBitmap = FilterFactory.filter(scaledBitmap, R.id.ll_auto);
            Bitmap blackWhiteBitmap = FilterFactory.filter(scaledBitmap, R.id.ll_black_white);
            Bitmap grayscaleBitmap = FilterFactory.filter(scaledBitmap, R.id.ll_grayscale);
            Bitmap lightenUp = FilterFactory.filter(scaledBitmap, R.id.ll_lighten_up);

            // Glide and the ImageViews need the main thread, so the results are posted back before
            // loading.
            AppOperator.runOnMainThread(() -> {
                Glide.with(this).load(autoBitmap).into(ivAuto);
                Glide.with(this).load(blackWhiteBitmap).into(ivBlackWhite);
                Glide.with(this).load(grayscaleBitmap).into(ivGrayscale);
                Glide.with(this).load(lightenUp).into(ivLightenUp);
                Glide.with(this).load(bitmap).into(ivOriginal);
            });

        });
        // Prepares the cropper library's image detector before SmartCropper.scan can be called as
        // the fallback in initialCrop.
        SmartCropper.buildImageDetector(this);
        // Keeps the unrotated, uncropped source; later rotation replaces only bitmap.
        originalBitmap = bitmap;
        // 配置MLDocumentSkewCorrectionAnalyzerSetting.创建MLDocumentSkewCorrectionAnalyzer文档分析器。
        setting = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();
// 使用自定义文件分析器设置创建文档|倾斜校正分析器。
        analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
        // Runs last, after the analyzer exists, because auto-crop in the posted task needs it.
        initialCrop(bitmap);
    }

    /**
     * Queries the DATA column for the URI. When the query gives no cursor it falls back to the
     * URI's own path, and it reads the first row.
     */
    public String getRealPathFromURI(Activity activity, Uri contentUri) {
        Cursor cursor = activity.managedQuery(contentUri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    @Override
    protected void onEventAndData() {
        super.onEventAndData();
        initTranslationLanguage();
        // Both spinners show the same eleven-entry list, so one position means the same language
        // in each.
        spinnerBefore.setAdapter(new TLAdapter(this, translationLanguage));
        spinnerAfter.setAdapter(new TLAdapter(this, translationLanguage));

        // Restores the positions saved by onNext; -1 means never saved.
        int ocrTypePosition = SPUtils.getSP().get("SP_OCR_TYPE", -1);
        int translationPosition = SPUtils.getSP().get("SP_TRANSLATION", -1);
        // Positions are restored only when both were saved, otherwise both spinners keep their
        // default first entry.
        if (ocrTypePosition != -1 && translationPosition != -1) {
            spinnerBefore.setSelection(ocrTypePosition);
            spinnerAfter.setSelection(translationPosition);
        }
        spinnerBefore.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.e("onNothingSelected");

            }
        });
        spinnerAfter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.e("onNothingSelected");
            }
        });
    }

    /**
     * The order of this list fixes the positions that getLanguageType and getTranslationLanguage
     * map to service codes; reordering it changes which code each entry sends.
     */
    private void initTranslationLanguage() {
        translationLanguage.add(getString(R.string.translation_language_chinese));
        translationLanguage.add(getString(R.string.translation_language_english));
        translationLanguage.add(getString(R.string.translation_language_por));
        translationLanguage.add(getString(R.string.translation_language_fra));
        translationLanguage.add(getString(R.string.translation_language_deu));
        translationLanguage.add(getString(R.string.translation_language_ita));
        translationLanguage.add(getString(R.string.translation_language_spa));
        translationLanguage.add(getString(R.string.translation_language_rus));
        translationLanguage.add(getString(R.string.translation_language_jpn));
        translationLanguage.add(getString(R.string.translation_language_thai));
        translationLanguage.add(getString(R.string.translation_language_kor));
    }

    @OnClick({R.id.ccb_text_extract, R.id.ccb_form_deal, R.id.handwriting, R.id.formula})
    public void onDealTypeChange(View view) {
        // All four boxes are cleared, then only the tapped one is selected, so exactly one
        // processing type stays active.
        ccbTextExtract.setSelected(false);
        ccbFormDeal.setSelected(false);
        ccb_handwriting.setSelected(false);
        ccbFormula.setSelected(false);
        switch (view.getId()) {
            case R.id.ccb_text_extract:
                ccbTextExtract.setSelected(true);
                break;
            case R.id.ccb_form_deal:
                ccbFormDeal.setSelected(true);
                break;
            case R.id.handwriting:
                ccb_handwriting.setSelected(true);
                break;
            case R.id.formula:
                ccbFormula.setSelected(true);
            default:
                break;
        }
    }





    @OnClick({R.id.ll_next})
    public void onNext() {
        // Spinner choices are saved before processing so the next launch restores them in
        // onEventAndData.
        SPUtils.getSP().put("SP_OCR_TYPE", spinnerBefore.getSelectedItemPosition());
        SPUtils.getSP().put("SP_TRANSLATION", spinnerAfter.getSelectedItemPosition());
        showLoading();

        // Every type works on the crop as currently set in the cropper, not on a filtered result.
        Bitmap bit = Crop();
        if (bit == null) {
            hideLoading();
            showToast("剪切图片失败，图片为空！");
            return;
        }
        if (ccbTextExtract.isSelected()) {
            // Names come from a random 0–99, so there are at most 100 cache files, and a repeated
            // number overwrites an older file.
            path = saveBitmap(bit, "Caching" + new Random().nextInt(100) + ".jpg", 100);
            // Members get the full OCR request; an image over 4000 px tall (for example 1080×4200)
            // goes to the handwriting request instead.
            if (TimeUtils.isBaseVip()) {
                if (bit.getHeight() > 4000) {
                    presenter.getHandwriting(path);
                } else {
                    presenter.getOcrText(getLanguageType(), path);
                }
            } else {
                // Non-members still get text via the general OCR request and are shown the info_30
                // notice.
                presenter.getGeneralOcrData(getLanguageType(), path);
                Toasty.info(this, getResources().getString(R.string.info_30)).show();
            }
        } else if (ccbFormDeal.isSelected()) {
            // Forms, handwriting and formula require membership; without it loading is hidden and
            // the purchase screen opens.
            if (TimeUtils.isBaseVip()) {
                path = saveBitmap(bit, "Caching" + new Random().nextInt(100) + ".jpg", 100);
                presenter.getFrom(path);
            } else {
                hideLoading();
                Toasty.info(this, getResources().getString(R.string.info_26)).show();
                BuyActivity.start(cameraIdentifyResultActivity);
            }
        } else if (ccb_handwriting.isSelected()) {
            if (TimeUtils.isBaseVip()) {
                // Handwriting and formula images are saved at JPEG quality 70, text and forms at
                // 100.
                path = saveBitmap(bit, "Caching" + new Random().nextInt(100) + ".jpg", 70);
                presenter.getHandwriting(path);
            } else {
                hideLoading();
                Toasty.info(this, getResources().getString(R.string.info_26)).show();
                BuyActivity.start(cameraIdentifyResultActivity);
            }
        } else if (ccbFormula.isSelected()) {
            if (TimeUtils.isBaseVip()) {
                path = saveBitmap(bit, "Caching" + new Random().nextInt(100) + ".jpg", 70);
                presenter.getFormula(path);
            } else {
                hideLoading();
                Toasty.info(this, getResources().getString(R.string.info_26)).show();
                BuyActivity.start(cameraIdentifyResultActivity);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared bitmap makes the next launch read its image from start() or the
        // intent again.
        bitmap = null;
        // A newer instance may already have replaced the static reference, so it is cleared only
        // when it still points here.
        if (cameraIdentifyResultActivity == this) {
            cameraIdentifyResultActivity = null;
        }
        try {
            if (analyzer != null) {
                // Every crop uses the analyzer, so it is stopped and its resources released only here.
                analyzer.stop();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getOcrData(String result, String error) {
        hideLoading();
        // A non-null result opens the translation screen with the saved image path and target
        // language, and records the request in history.
        if (result != null) {
            TranslationActivity.start(this, result, path, getTranslationLanguage());
            presenter.saveHistory(path, result, getLanguageType(), getTranslationLanguage(), this);
        } else {
            // The error toast is posted to the main thread, so this path also works when the
            // callback arrives on a worker thread.
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showToast(error);
                }
            });
        }
    }

    @Override
    public void getFromBase64(String result, String error) {
        hideLoading();
        if (result != null) {
            // The table result and the image path go to the spreadsheet screen.
            ExcelActivity.start(this, result, path);
        } else {
            showToast(error);
        }
    }

    @Override
    public void getHandwriting(String result, String error) {
        hideLoading();
        if (result != null) {
            // Unlike getOcrData, no history entry is saved on this path.
            TranslationActivity.start(this, result, path, getTranslationLanguage());
        } else {
            showToast(error);
        }
    }

    @Override
    public void formula(String result, String error) {
        hideLoading();
        if (result != null) {
            // The formula result is shown on the LaTeX screen together with its image.
            LatexActivity.start(this, result, path);
        } else {
            showToast(error);
        }
    }


    public String getLanguageType() {
        // Maps the source spinner position to the recognition language code, for example position
        // 1 (English) gives "ENG".
        switch (spinnerBefore.getSelectedItemPosition()) {
            case 0:
                LanguageData = "CHN_ENG";
                break;
            case 1:
                LanguageData = "ENG";
                break;
            case 2:
                LanguageData = "POR";
                break;
            case 3:
                LanguageData = "FRE";
                break;
            case 4:
                LanguageData = "GER";
                break;
            case 5:
                LanguageData = "ITA";
                break;
            case 6:
                LanguageData = "SPA";
                break;
            case 7:
                LanguageData = "RUS";
                break;
            case 8:
                LanguageData = "JAP";
                break;
            case 9:
                LanguageData = "tha";
                break;
            case 10:
                LanguageData = "KOR";
                break;
        }
        // A position outside 0–10 leaves the field unchanged, so the previous code, or null before
        // any match, is returned.
        return LanguageData;
    }

    public String getTranslationLanguage() {

        // Same positions as the source spinner but with translation codes, for example position 1
        // gives "en" and position 8 gives "jp".
        switch (spinnerAfter.getSelectedItemPosition()) {
            case 0:
                TranslationLanguage = "zh";
                break;
            case 1:
                TranslationLanguage = "en";
                break;
            case 2:
                TranslationLanguage = "pt";
                break;
            case 3:
                TranslationLanguage = "fra";
                break;
            case 4:
                TranslationLanguage = "de";
                break;
            case 5:
                TranslationLanguage = "it";
                break;
            case 6:
                TranslationLanguage = "spa";
                break;
            case 7:
                TranslationLanguage = "ru";
                break;
            case 8:
                TranslationLanguage = "jp";
                break;
            case 9:
                TranslationLanguage = "th";
                break;
            case 10:
                TranslationLanguage = "kor";
                break;
        }
        return TranslationLanguage;
    }

    /**
     * Writes the bitmap as JPEG into the app image directory and returns the file path, or null
     * when the bitmap is null.
     */
    private String saveBitmap(Bitmap bitmap, String filename, int quality) {
        if (bitmap == null) {
            showToast("图片不能为空");
            return null;
        }
        String folderName = FileUtils.getImageDirectory().getAbsolutePath();

        File myCaptureFile = new File(folderName, filename);
        // The stream closes through try-with-resources; an IOException is only printed, and the
        // path is still returned.
        try (FileOutputStream out = new FileOutputStream(myCaptureFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myCaptureFile.toString();
    }


    public String internal() {
        // Returns the root of the shared external storage as a string.
        return Environment.getExternalStorageDirectory().toString();

    }

    /**
     * Reads the selection from the editable cropper; it is the source for filters, share, export
     * and recognition.
     */
    public Bitmap Crop() {
        //crop图片
        return cropImageView.crop();

    }

    public void initialCrop(Bitmap bitmap1) {
        // A null image is ignored, so the screen keeps its current display.
        if (bitmap1 == null) {
            return;
        }

        // An immutable ARGB_8888 copy is shown, so later changes to the caller's bitmap do not
        // reach the cropper.
        copyBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, false);
        // Any new display invalidates the previous filtered result.
        operatingBitmap = null;
        // Posting defers the work until the layout has run, so the views have their sizes before
        // the image and corners are set.
        cropLayout.post(() -> {
            Point[] points;
            cropImageView.setAutoScanEnable(false);
            // Auto-crop is on unless the stored preference turns it off.
            boolean isAutoCrop = SPUtils.getSP().get("SP_AUTO_CROP", true);
            if (isAutoCrop) {
                // 图片分析帧。
                MLFrame frame = MLFrame.fromBitmap(copyBitmap);
                // 得到分析的结果。
                SparseArray<MLDocumentSkewDetectResult> result = analyzer.analyseFrame(frame);

                // A result code of 0 from the first entry means the analyzer found the page.
                if (result != null && result.get(0).getResultCode() == 0) {
                    // 文档检测成功。获取4个角点的位置。
                    Point leftTop = result.get(0).getLeftTopPosition();
                    Point rightTop = result.get(0).getRightTopPosition();
                    Point rightBottom = result.get(0).getRightBottomPosition();
                    Point leftBottom = result.get(0).getLeftBottomPosition();
                    // Corners are passed clockwise from top-left, the order setCropPoints receives
                    // them in.
                    points = new Point[]{
                            leftTop,
                            rightTop,
                            rightBottom,
                            leftBottom,
                    };
                }else {
                    // When the analyzer finds nothing, the cropper library's own edge scan
                    // supplies the corners.
                    points = SmartCropper.scan(copyBitmap);
                }
                // In editing mode the full image and detected corners go into the cropper;
                // otherwise the image is only shown in the plain ImageView.
                if (firstCrop) {
                    cropImageView.setImageToCrop(copyBitmap);
                    crop_view.setVisibility(View.GONE);
                    cropImageView.setVisibility(View.VISIBLE);
                    cropImageView.setCropPoints(points);
                } else {
                    cropImageView.setVisibility(View.GONE);
                    crop_view.setVisibility(View.VISIBLE);
                    Glide.with(this).load(copyBitmap).into(crop_view);
                }
            } else {
                // Without auto-crop the cropper gets the image but no corners, so none are preset.
                if (firstCrop) {
                    crop_view.setVisibility(View.GONE);
                    cropImageView.setVisibility(View.VISIBLE);
                    cropImageView.setImageToCrop(copyBitmap);
                } else {
                    cropImageView.setVisibility(View.GONE);
                    crop_view.setVisibility(View.VISIBLE);
                    Glide.with(this).load(copyBitmap).into(crop_view);
                }

            }
        });


    }

    /**
     * Scales wh in place to the largest size with the bitmap's aspect ratio that fits in the box.
     * Example: a 2000×1000 bitmap in {500,500} gives s1=0.25 and s2=0.5; 1000×0.25=250 fits, so wh
     * becomes {500,250}.
     */
    private void handleWidthHeight(Bitmap bitmap, int[] wh) {

        if (wh == null || wh.length != 2) return;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        float s1 = wh[0] / 1f / w;
        float s2 = wh[1] / 1f / h;

        float s;
        if (h * s1 > wh[1]) {
            s = s2;
        } else {
            s = s1;
        }
        wh[0] = (int) (1.0f * w * s);
        wh[1] = (int) (1.0f * h * s);
    }


    // 计算宽和高到底是缩小到多少倍(整数)
    private int computeScale(Bitmap bitmap, int dw, int dh) {

        // Returns 1 when either target is 0. Otherwise the smaller rounded ratio is used, for
        // example 3000×4000 with dw=1000 gives ratios 3 and 4, so 3.
        int inSampleSize = 1;
        if (dw == 0 || dh == 0) {
            return inSampleSize;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        if (w > dw || h > dw) {
            int wr = Math.round(1.0f * w / dw);
            int hr = Math.round(1.0f * h / dw);
            inSampleSize = (wr < hr ? wr : hr);
        }

        return inSampleSize;
    }

    /**
     * 直接读取
     */
    private Bitmap decodeThumbBitmapForFile(Bitmap bitmap, int dw, int dh) {

        BitmapFactory.Options factoryOp = new BitmapFactory.Options();
        factoryOp.inJustDecodeBounds = true;
        factoryOp.inSampleSize = computeScale(bitmap, dw, dh);
        factoryOp.inJustDecodeBounds = false;
        // The bitmap is first written to a file through BitmapUtils, and that file is decoded with
        // the computed sample size.
        return BitmapFactory.decodeFile(BitmapUtils.saveBitmap(bitmap), factoryOp);
    }


    @OnClick({R.id.ll_back, R.id.ll_crop, R.id.ll_filter, R.id.ll_share, R.id.ll_export})
    public void onClick(View view) {
        // Only back and crop are handled here; filter, share and export have their own handlers.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_crop:
                // The first tap shows the current crop and relabels the button; the next tap
                // reloads the source bitmap into the editable cropper and restores the label.
                if (firstCrop) {
                    corpText.setText(R.string.crop_reduction);
                    initialCrop(Crop());
                    firstCrop = false;
                } else {
                    corpText.setText(R.string.crop);
                    initialCrop(bitmap);
                    firstCrop = true;
                }
                break;
        }
    }

    @OnClick({R.id.ll_share})
    public void onShare() {
        Uri uri;
        showToast(getString(R.string.info_1));
        // A pending filtered image is shared if there is one, otherwise the current crop.
        if (operatingBitmap == null) {
            operatingBitmap = Crop();
        }
        if (operatingBitmap != null) {
            // The string returned by BitmapUtils.saveBitmap is parsed as the URI that is shared.
            uri = Uri.parse(BitmapUtils.saveBitmap(operatingBitmap, 100));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            shareIntent = Intent.createChooser(shareIntent, getResources().getString(R.string.info_2));
            startActivity(shareIntent);
        } else {
            Bitmap crop = Crop();
            uri = Uri.parse(BitmapUtils.saveBitmap(crop, 100));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            shareIntent = Intent.createChooser(shareIntent, getResources().getString(R.string.info_2));
            startActivity(shareIntent);

        }
    }

    @OnClick({R.id.ll_export})
    public void onExport() {
        // The first dialog picks the format, then a second dialog picks between the default folder
        // and a chosen one.
        DialogUtils.showDocumentExport(this, index -> {
            switch (index) {
                case 1:
                    exportType = 1;
                    break;
                case 2:
                    exportType = 2;
                    break;
                case 3:
                    exportType = 3;
                    break;
                default:
                    exportType = 0;
                    break;
            }
            DialogUtils.showTranslationExportPath(this, isDefaultPath -> {
                if (isDefaultPath) {
                    // Default exports go under the app's OCR data folder in internal storage. File
                    // names join the app name, Date.toString() and the extension.
                    String folder = FileUtils.internal() + "/Zaldetra/OCR/Data/";
                    if (operatingBitmap == null) {
                        operatingBitmap = Crop();
                    }
                    if (exportType == 1) {
                        BitmapUtils.saveBitmap(operatingBitmap, 100);
                        String filename = getString(R.string.app_name) + new Date() + ".png";

                        FileUtils.savePngBitmap(operatingBitmap, folder + filename);
                        showToast(getString(R.string.export_success) + folder + filename);
                    } else if (exportType == 2) {
                        String filename = getString(R.string.app_name) + new Date() + ".jpg";
                        FileUtils.saveJpgBitmap(operatingBitmap, folder + filename);
                        showToast(getString(R.string.export_success) + folder + filename);

                    } else if (exportType == 3) {
                        String filename = getString(R.string.app_name) + new Date() + ".pdf";
                        // The PDF is made from an image file that BitmapUtils writes first, whose
                        // path is handed to savePdf.
                        PdfToImage.savePdf(BitmapUtils.saveBitmap(operatingBitmap, 100), folder + filename);
                        showToast(getString(R.string.export_success) + folder + filename);
                    }
                } else {
                    //判断是否有运行时权限
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 没有存储权限
                        // Without read permission for storage the export stops without any
                        // message.
                        return;
                    }
                    // The folder picker runs in DIRECTORY mode, and the chosen directory receives the
                    // same three formats as the default path.
                    FilePicker picker = new FilePicker(this, FilePicker.DIRECTORY);
                    picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                        @Override
                        public void onFilePicked(String currentPath) {
                            // The picked directory gets a trailing slash so the file name can be
                            // appended directly.
                            String folder = currentPath + "/";
                            if (operatingBitmap == null) {
                                operatingBitmap = Crop();
                            }

                            if (exportType == 1) {

                                String filename = getString(R.string.app_name) + new Date() + ".png";
                                FileUtils.savePngBitmap(operatingBitmap, folder + filename);
                                showToast(getString(R.string.export_success) + folder + filename);
                            } else if (exportType == 2) {

                                String filename = getString(R.string.app_name) + new Date() + ".jpg";
                                FileUtils.saveJpgBitmap(operatingBitmap, folder + filename);
                                showToast(getString(R.string.export_success) + folder + filename);

                            } else if (exportType == 3) {
                                String filename = getString(R.string.app_name) + new Date() + ".pdf";
                                PdfToImage.savePdf(BitmapUtils.saveBitmap(operatingBitmap, 100), folder + filename);
                                showToast(getString(R.string.export_success) + folder + filename);
                            }
                        }
                    });
                    picker.show();
                }
            });
        });

    }


}
