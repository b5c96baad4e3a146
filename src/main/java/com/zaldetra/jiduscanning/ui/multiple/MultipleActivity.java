/*
 * Shows a batch of page images in a swipeable pager and lets the user crop, rotate, filter, add,
 * delete and reorder pages, then either export them as a PDF or run OCR and pass the text on to
 * translation. Two path lists are kept in step: originalImagePathList holds each page's unfiltered
 * (post-crop) image, and imagePathList holds what is currently shown, which export and OCR read.
 * Add, delete and crop edit both lists at the same index. The field position is the current pager
 * page and is the index used by rotate, single-page filtering, add and delete. Filter bitmaps are
 * built on a worker thread through AppOperator and handed back to the main thread.
 */
package com.zaldetra.jiduscanning.ui.multiple;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.FilePicker;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huxq17.handygridview.HandyGridView;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.entity.ItemEvent;
import com.zaldetra.jiduscanning.factory.FilterFactory;
import com.zaldetra.jiduscanning.ui.adapter.HandyGridViewAdapter;
import com.zaldetra.jiduscanning.ui.adapter.MultipleAdapter;
import com.zaldetra.jiduscanning.ui.adapter.TLAdapter;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.ui.member.buy.BuyActivity;
import com.zaldetra.jiduscanning.ui.translation.TranslationActivity;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.jiduscanning.utils.DialogUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.GlideEngineUtils;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;
import com.zaldetra.library.app.AppOperator;
import com.zaldetra.library.util.LogUtil;
import com.zaldetra.library.view.button.toggle.ToggleButton;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.greenrobot.eventbus.EventBus;

public class MultipleActivity extends BaseActivity<MultipleContract.P> implements MultipleContract.V {

    /**
     * Intent extra keys: KEY_LIST carries the page path list, and KEY_BITMAP carries an optional
     * single image path that is later forwarded to translation.
     */
    private static final String KEY_LIST = "key_list";
    private static final String KEY_BITMAP = "key_bitmap";
    private static final String TAG = "MultipleActivity";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.handyGridView)
    HandyGridView handyGridView;
    @BindView(R.id.tv_page_number)
    TextView tvPageNumber;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_spinner)
    LinearLayout llSpinner;
    @BindView(R.id.ll_Sort)
    LinearLayout llSort;
    @BindView(R.id.ll_apply_all_page)
    LinearLayout llApplyAllPage;
    @BindView(R.id.ll_horizontal_layout)
    LinearLayout llHorizontalLayout;
    @BindView(R.id.iv_auto)
    ImageView ivAuto;
    @BindView(R.id.iv_black_white)
    ImageView ivBlackWhite;
    @BindView(R.id.iv_grayscale)
    ImageView ivGrayscale;
    @BindView(R.id.iv_lighten_up)
    ImageView ivLightenUp;
    @BindView(R.id.iv_original)
    ImageView ivOriginal;
    @BindView(R.id.toggle_button)
    ToggleButton toggleButton;
    @BindView(R.id.spinner_before)
    AppCompatSpinner spinnerBefore;
    @BindView(R.id.spinner_after)
    AppCompatSpinner spinnerAfter;
    private MultipleAdapter multipleAdapter;
    private HandyGridViewAdapter handyGridViewAdapter;
    /**
     * Per-page paths currently displayed; filter results replace entries here, and this list is
     * what createPdf and getOcrText receive.
     */
    private ArrayList<String> imagePathList;
    /**
     * Index of the page showing in the pager; starts at 0 and is changed by page swipes and by
     * onClear.
     */
    private int position;
    private MenuItem menuSpin;
    private MenuItem menuConfirm;
    /**
     * Same length and order as imagePathList, holding each page's unfiltered image; filters read
     * from here so they do not stack, and the Original choice copies from here.
     */
    private ArrayList<String> originalImagePathList;
    GPUImage gpuImage;
    /**
     * Passed to every new MultipleAdapter; true until onCrop runs, so adapters rebuilt afterwards
     * are created with cropping off.
     */
    boolean firstCrop = true;
    private List<String> translationLanguage = new ArrayList<String>();
    String LanguageData;
    String TranslationLanguage;
    /**
     * Static, so it is shared by all instances and overwritten on each onViewCreated; null or
     * empty means no image is forwarded to TranslationActivity.
     */
    static String bitmapPath;
    /**
     * Holds 3 when PDF was chosen in the export dialog and 0 for any other choice; the path
     * callbacks only write a file for 3.
     */
    private int exportType;

    /**
     * Launches without KEY_BITMAP, so bitmapPath is read back as null.
     */
    public static void start(Context context, ArrayList<String> imagePathList) {
        Intent starter = new Intent(context, MultipleActivity.class);
        starter.putStringArrayListExtra(KEY_LIST, imagePathList);
        context.startActivity(starter);
    }

    public static void start(Context context, ArrayList<String> imagePathList, String bitPath) {
        Intent starter = new Intent(context, MultipleActivity.class);
        starter.putStringArrayListExtra(KEY_LIST, imagePathList);
        starter.putExtra(KEY_BITMAP, bitPath);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        setTitle("");
        return R.layout.activity_multiple;
    }

    @Override
    public MultipleContract.P initPresenter() {
        return new MultiplePresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_identify_result_menu, menu);
        menuSpin = menu.findItem(R.id.menu_spin);
        menuConfirm = menu.findItem(R.id.menu_confirm);
        // Tints the first two menu items, so the menu resource must hold at least two items.
        changeMenuIconColor(menu.getItem(0));
        changeMenuIconColor(menu.getItem(1));
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.ll_export)
    public void onExport() {
        // Option 3 is PDF; after the format is chosen, a second dialog asks whether to use the
        // default folder or pick one.
        DialogUtils.showMultipleExport(this, selectWhich -> {
            if (selectWhich == 3) {
                showToast(getString(R.string.export_format_pdf));
                exportType = 3;
            } else {
                exportType = 0;
            }
            DialogUtils.showTranslationExportPath(this, isDefaultPath -> {
                if (isDefaultPath) {
                    FileUtils.getDataDirectory();
                    String path = FileUtils.internal() + "/Zaldetra/OCR/Data/";
                    if (exportType == 3) {
                        // The name joins the app name with Date.toString(), so it contains the
                        // date's default text form, including spaces and colons.
                        String fileName = getString(R.string.app_name) + new Date() + ".pdf";
                        showToast(getString(R.string.export_success) + path + fileName);
                        presenter.createPdf(imagePathList, path + fileName);
                    }
                } else {
                    // Without read permission the directory picker is not shown and nothing is
                    // exported.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    FilePicker picker = new FilePicker(this, FilePicker.DIRECTORY);
                    picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                        @Override
                        public void onFilePicked(String currentPath) {
                            // A trailing slash is added so the file name can be appended directly.
                            String path = currentPath + "/";
                            if (exportType == 3) {
                                String fileName = getString(R.string.app_name) + new Date() + ".pdf";
                                showToast(getString(R.string.export_success) + path + fileName);
                                Log.d(TAG, "onFilePicked: ");
                                presenter.createPdf(imagePathList, path + fileName);
                            }
                        }
                    });
                    picker.show();
                }
            });
        });
    }

    /**
     * Switches between pager mode and sort mode. menuSpin and menuConfirm are assigned in
     * onCreateOptionsMenu, so this must not run before the menu exists. The confirm item's
     * visibility doubles as the "sort mode on" flag that back handling reads.
     */
    private void showHandyGridView(boolean show) {
        if (show) {
            setTitle(getString(R.string.Sort));
            menuSpin.setVisible(false);
            menuConfirm.setVisible(true);
            llSpinner.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
            handyGridView.setVisibility(View.VISIBLE);
            handyGridViewAdapter.notifyDataSetChanged();
        } else {
            setTitle("");
            menuSpin.setVisible(true);
            menuConfirm.setVisible(false);
            llSpinner.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
            handyGridView.setVisibility(View.GONE);
        }
    }

    /**
     * wrap gives a drawable that can be tinted on all API levels; the tint is dark grey when the
     * base class's statusTextDark is set, and white otherwise.
     */
    private void changeMenuIconColor(MenuItem item) {
        Drawable drawable = item.getIcon();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(statusTextDark ? Color.parseColor("#505050") : Color.WHITE));
        item.setIcon(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_spin:
                // Each tap rotates the current page by 90 degrees on screen only; the path lists
                // are not changed, so export, OCR and filters still read the unrotated files.
                MultipleAdapter.ViewHolder viewHolder = multipleAdapter.getViewHolder(position);
                if (viewHolder != null) {
                    Bitmap oldBitmap = viewHolder.getCurrentBitmap();
                    Bitmap bitmap = BitmapUtils.rotate(oldBitmap, 90);
                    ImageView currentImageView = viewHolder.getCurrentImageView();
                    // While cropping is on, the page shows a CropImageView, which takes the
                    // rotated bitmap through setImageToCrop as its crop source; after cropping, a
                    // plain ImageView is shown instead.
                    if (currentImageView instanceof CropImageView) {
                        ((CropImageView) currentImageView).setImageToCrop(bitmap);
                    } else {
                        currentImageView.setImageBitmap(bitmap);
                    }
                }
                return true;
            // Leaves sort mode; reloadImage refreshes the pager's pages after the grid has been
            // used.
            case R.id.menu_confirm:
                showHandyGridView(false);
                multipleAdapter.reloadImage();
                return true;
            // In sort mode, the toolbar home button leaves sort mode instead of closing the
            // activity, the same rule onBackPressed follows.
            case android.R.id.home:
                if (menuConfirm.isVisible()) {
                    showHandyGridView(false);
                    multipleAdapter.reloadImage();
                    return true;
                }
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar home button: back first leaves sort mode, and only a second
        // back closes the screen.
        if (menuConfirm.isVisible()) {
            showHandyGridView(false);
            multipleAdapter.reloadImage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setSchedule(int progress, int total) {
        // Presenter progress is shown as label:progress/total, for example "...:3/10" while the
        // third of ten pages is processed.
        showProgressDialog(getResources().getString(R.string.info_16) + ":" + progress + "/" + total, MultipleActivity.this);
    }

    @Override
    public void hideSchedule() {
        hideLoading();
    }

    @Override
    protected void onViewCreated() {
        llApplyAllPage.setVisibility(View.VISIBLE);
        // KEY_LIST must be present, or addAll fails on null. The copy into originalImagePathList
        // keeps later filter writes to imagePathList away from the originals. translationLanguage
        // is filled before the spinner adapters are built from it.
        imagePathList = getIntent().getStringArrayListExtra(KEY_LIST);
        bitmapPath = getIntent().getStringExtra(KEY_BITMAP);
        originalImagePathList = new ArrayList<>();
        originalImagePathList.addAll(imagePathList);
        setPageNumber();
        initTranslationLanguage();
        initViewPager();
        initHandyGridView();
        gpuImage = new GPUImage(this);

        spinnerBefore.setAdapter(new TLAdapter(this, translationLanguage));
        spinnerAfter.setAdapter(new TLAdapter(this, translationLanguage));

        // Restores the saved spinner choices only when both are stored, with -1 meaning unset; the
        // indices follow the order in initTranslationLanguage.
        int selectLanguage = SPUtils.getSP().get("SP_OCR_TYPE", -1);
        int selectTranslation = SPUtils.getSP().get("SP_TRANSLATION", -1);
        if (selectLanguage != -1 && selectTranslation != -1) {
            spinnerBefore.setSelection(selectLanguage);
            spinnerAfter.setSelection(selectTranslation);
        }

        // The selection listeners only log; the chosen items are read when needed by
        // getLanguageType and getTranslationLanguage.
        spinnerBefore.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.e("onNothingSelected");
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        spinnerAfter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.e("onNothingSelected");
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void setPageNumber() {
        // The page_number format gets the 1-based page and the total as strings; for example,
        // position 0 of 5 pages passes "1" and "5".
        tvPageNumber.setText(String.format(getString(R.string.page_number), position + 1 + "", imagePathList.size() + ""));
    }

    private void initTranslationLanguage() {
        // This order defines the spinner indices, which getLanguageType, getTranslationLanguage
        // and the stored SP values all rely on, so any reorder must be mirrored in both switches.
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

    private void initViewPager() {
        setViewPagerAdapter();

        // Leaves an 80 pixel gap between neighbouring pages.
        viewPager.setPageMargin(80);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stores the shared position first, because showFilterPreview and setPageNumber
                // both read it.
                MultipleActivity.this.position = position;
                showFilterPreview();
                setPageNumber();
            }
        });
    }

    /**
     * Rebuilds the adapter from scratch after changes to the list size or to every page, then
     * returns the pager to position.
     */
    private void setViewPagerAdapter() {
        multipleAdapter = new MultipleAdapter(this, imagePathList, firstCrop);
        viewPager.setAdapter(multipleAdapter);
        viewPager.setCurrentItem(position);
    }

    private void initHandyGridView() {
        // The grid adapter receives the same list instances the pager uses.
        handyGridViewAdapter = new HandyGridViewAdapter(this, imagePathList, originalImagePathList);
        handyGridView.setAdapter(handyGridViewAdapter);
        // A long press starts dragging an item in the grid.
        handyGridView.setMode(HandyGridView.MODE.LONG_PRESS);
    }

    @OnClick(R.id.ll_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.ll_add)
    public void onAdd() {
        // The album allows only one photo. It is inserted at position in both lists, shifting the
        // current page and later pages one step right. For example, with 3 pages at position 1,
        // the new photo becomes page 2 and the old page 2 becomes page 3. A SAVE_HISTORY event
        // with its path is then posted.
        EasyPhotos.createAlbum(this, false, GlideEngineUtils.getInstance())
                .setFileProviderAuthority("androidx.core.content.FileProvider")
                .setCount(1)//最大可选数
                .setPuzzleMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        imagePathList.add(position, photos.get(0).path);
                        originalImagePathList.add(position, photos.get(0).path);
                        // Refreshes the existing adapter instead of rebuilding it, so the pager
                        // stays on the same index, which now shows the inserted photo.
                        multipleAdapter.notifyDataSetChanged();
                        multipleAdapter.reloadImage();
                        setPageNumber();
                        sendEvent(photos.get(0).path);
                    }
                });
    }

    /**
     * Posts a SAVE_HISTORY ItemEvent on the default EventBus, with the path stored in the bundle
     * under the event type's name.
     */
    private void sendEvent(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ItemEvent.EventType.SAVE_HISTORY.name(), url);
        EventBus.getDefault().post(new ItemEvent(ItemEvent.EventType.SAVE_HISTORY, bundle));

    }

    @OnClick(R.id.ll_clear)
    public void onClear() {
        // Removes the current page from both lists. position steps back unless it is already 0, so
        // it stays in range; for example, deleting page 3 of 3 (position 2) moves to position 1.
        // The adapter is rebuilt because the page count changed.
        if (position > -1 && position < imagePathList.size()) {
            imagePathList.remove(position);
            originalImagePathList.remove(position);
            if (position != 0) {
                position = position - 1;
            }
            setViewPagerAdapter();
        } else {
            position = 0;
        }
        setPageNumber();
    }

    @OnClick(R.id.ll_crop)
    public void onCrop() {
        // Crop runs only once, over every view holder the adapter returns. Each crop is saved and
        // written into both lists, so later filters start from the cropped image. The bitmap is
        // also kept as the rootView tag, and the crop view is swapped for the plain image view.
        if (firstCrop) {
            firstCrop = false;
            // Cropping is turned off first so that pages the adapter creates later show the plain
            // image view.
            multipleAdapter.setEnableCrop(false);
            List<MultipleAdapter.ViewHolder> viewHolders = multipleAdapter.getViews();
            Log.d(TAG, "onCrop: " + viewHolders.size());
            for (MultipleAdapter.ViewHolder viewHolder : viewHolders) {
                if (viewHolder != null) {
                    Bitmap bitmap = viewHolder.cropImageView.crop();
                    imagePathList.set(viewHolder.position, BitmapUtils.saveBitmap(bitmap));
                    // saveBitmap is called separately for each list, so the two entries point to
                    // two files with the same content.
                    originalImagePathList.set(viewHolder.position, BitmapUtils.saveBitmap(bitmap));
                    viewHolder.rootView.setTag(bitmap);
                    viewHolder.imageView.setImageBitmap(bitmap);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.cropImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.ll_filter)
    public void onFilter() {
        if (llHorizontalLayout.getVisibility() == View.VISIBLE) {
            llHorizontalLayout.setVisibility(View.GONE);
        } else {
            llHorizontalLayout.setVisibility(View.VISIBLE);
            showFilterPreview();
        }
    }

    private void showFilterPreview() {
        // Previews are built only while the filter bar is open. The current page's original is
        // loaded and four filtered variants are made on a worker thread. The variants are then set
        // on the main thread, with the unfiltered bitmap used for the Original swatch.
        if (llHorizontalLayout.getVisibility() == View.GONE) {
            return;
        }
        AppOperator.runOnThread(() -> {
            Bitmap bitmap = BitmapUtils.loadLocalBitmap(originalImagePathList.get(position), 1);
            Bitmap bitmapAuto = FilterFactory.filter(bitmap, R.id.ll_auto);
            Bitmap bitmapBlackWhite = FilterFactory.filter(bitmap, R.id.ll_black_white);
            Bitmap bitmapGrayscale = FilterFactory.filter(bitmap, R.id.ll_grayscale);
            Bitmap bitmapLightenUp = FilterFactory.filter(bitmap, R.id.ll_lighten_up);
            AppOperator.runOnMainThread(() -> {
                ivAuto.setImageBitmap(bitmapAuto);
                ivBlackWhite.setImageBitmap(bitmapBlackWhite);
                ivGrayscale.setImageBitmap(bitmapGrayscale);
                ivLightenUp.setImageBitmap(bitmapLightenUp);
                ivOriginal.setImageBitmap(bitmap);
            });
        });
    }

    @OnClick({R.id.ll_auto, R.id.ll_black_white, R.id.ll_grayscale, R.id.ll_lighten_up, R.id.ll_original})
    public void onFilter(View view) {
        // When the toggle is open, the filter applies to every page on a worker thread. Original
        // copies all originals back; any other filter processes each original by index and saves
        // the result to a new file. The adapter is then rebuilt on the main thread. When the
        // toggle is closed, only the current page changes, and that work runs on the main thread.
        if (toggleButton.isOpen()) {
            AppOperator.runOnThread(() -> {
                if (view.getId() == R.id.ll_original) {
                    imagePathList.clear();
                    imagePathList.addAll(originalImagePathList);
                } else {
                    for (int i = 0; i < originalImagePathList.size(); i++) {
                        // Always reads from originalImagePathList, so choosing grayscale after
                        // black-white gives grayscale of the original, not of the black-white
                        // result.
                        Bitmap result = FilterFactory.filter(BitmapUtils.loadLocalBitmap(originalImagePathList.get(i)), view.getId());
                        imagePathList.set(i, BitmapUtils.saveBitmap(result));
                    }
                }
                AppOperator.runOnMainThread(() -> {
                    setViewPagerAdapter();
                });
            });
        } else {
            // The single-page case writes to the visible view directly instead of rebuilding the
            // adapter.
            MultipleAdapter.ViewHolder viewHolder = multipleAdapter.getViewHolder(position);
            Bitmap bitmap = BitmapUtils.loadLocalBitmap(originalImagePathList.get(position));
            if (view.getId() == R.id.ll_original) {
                imagePathList.set(position, originalImagePathList.get(position));
                viewHolder.getCurrentImageView().setImageBitmap(bitmap);
            } else {
                Bitmap result = FilterFactory.filter(bitmap, view.getId());
                imagePathList.set(position, BitmapUtils.saveBitmap(result));
                viewHolder.getCurrentImageView().setImageBitmap(result);
            }
        }

    }

    @OnClick(R.id.ll_ocr)
    public void onOcr() {
        // An empty or null list stops here. Users who pass TimeUtils.isBaseVip get OCR on the
        // current, possibly filtered, paths with the chosen language code, and results return
        // through getOcrData. Other users are sent to BuyActivity with a notice.
        showLoading();
        if (imagePathList == null || imagePathList.size() == 0) {
            showToast("error");
            hideLoading();
            return;
        }
        Map<String, String> labels = new HashMap<>();
        String token = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        if (TimeUtils.isBaseVip()) {
            labels.put(token, "批量识别");
            labels.put(token, "处理张数:" + imagePathList.size());

            presenter.getOcrText(getLanguageType(), imagePathList);

        } else {
            hideLoading();
            BuyActivity.start(this);
            Toasty.info(this, getResources().getString(R.string.info_26)).show();
        }


    }

    /**
     * Maps the spinnerBefore index to an OCR language code; for example, index 0 gives "CHN_ENG"
     * and index 9 gives "tha". An index outside 0 to 10 returns whatever LanguageData already
     * held, which is null on first use.
     */
    public String getLanguageType() {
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
        return LanguageData;
    }


    /**
     * Maps the spinnerAfter index to a translation target code; for example, index 2 gives "pt".
     * The same fallback to the previously stored value applies.
     */
    public String getTranslationLanguage() {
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

    @Override
    public void getOcrData(String ocrText, String error) {
        // When text is returned, the progress dialog is closed and TranslationActivity opens with
        // the text and target language; bitmapPath is forwarded only when it is non-null and
        // non-empty. When the text is null, an error toast is posted to the UI thread.
        if (ocrText != null) {
            dismissProgressDialog();
            if (bitmapPath != null && !bitmapPath.equals("")) {
                TranslationActivity.start(this, ocrText, bitmapPath, getTranslationLanguage());
            } else {
                TranslationActivity.start(this, ocrText, null, getTranslationLanguage());
            }

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.toast_ocr_error));
                }
            });
        }
    }

    @OnClick(R.id.ll_Sort)
    public void onViewClicked() {
        // Opens the drag-to-reorder grid in place of the pager.
        showHandyGridView(true);
    }
}
