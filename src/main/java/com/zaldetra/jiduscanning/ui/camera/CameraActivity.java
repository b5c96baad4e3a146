/*
 * A camera screen that captures photos through a CameraKitView in one of two modes, chosen by
 * which mode dot is visible. In single mode each capture is decoded into a Bitmap and handed
 * straight to CameraIdentifyResultActivity behind a loading indicator. In multiple mode each
 * decoded shot is saved with FileUtils and its path appended to multiplePathList. The paths drive
 * a count badge, a thumbnail, and a RecyclerView preview shown over a blurred copy of the latest
 * shot, and the completion thumbnail sends them to MultipleActivity. Flash, aperture-frame and
 * crop popups are closed through clearAllSuspension so that opening one hides the others.
 */
package com.zaldetra.jiduscanning.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.forward.androids.views.StringScrollPicker;

import com.camerakit.CameraKitView;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.adapter.CameraAdapter;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.ui.cameraresult.CameraIdentifyResultActivity;
import com.zaldetra.jiduscanning.ui.multiple.MultipleActivity;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.app.AppOperator;
import com.zaldetra.library.util.LogUtil;
import com.zaldetra.library.util.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity<CameraContract.P> {


    private static final String TAG = "CameraActivity";

    /**
     * Camera lifecycle is forwarded from onResume, onPause and onStop, and the field is nulled in
     * onDestroy.
     */
    @BindView(R.id.camera)
    CameraKitView scvCamera;

    @BindView(R.id.stringScrollPicker)
    StringScrollPicker scrollPicker;

    @BindView(R.id.take_picture)
    View takePicture;

    @BindView(R.id.iv_preview)
    ImageView ivPreview;

    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.ll_flash)
    LinearLayout llFlash;

    @BindView(R.id.ll_aperture)
    LinearLayout llAperture;

    @BindView(R.id.ll_crop)
    LinearLayout llCrop;

    @BindView(R.id.iv_phone_flash_open)
    ImageView ivPhoneFlashOpen;

    @BindView(R.id.iv_phone_flash_off)
    ImageView ivPhoneFlashOff;

    @BindView(R.id.iv_phone_flash_auto)
    ImageView ivPhoneFlashAuto;

    @BindView(R.id.iv_flash)
    ImageView ivFlash;

    @BindView(R.id.iv_aperture)
    ImageView ivAperture;

    @BindView(R.id.iv_aperture_f)
    ImageView ivApertureF;

    @BindView(R.id.iv_aperture_9_16)
    ImageView ivAperture9_16;

    @BindView(R.id.iv_aperture_3_4)
    ImageView ivAperture3_4;

    @BindView(R.id.iv_aperture_1_1)
    ImageView ivAperture1_1;

    /**
     * Grid overlay that onReferenceLine shows and hides.
     */
    @BindView(R.id.rlv_reference_linear)
    View rlvReferenceLinear;

    @BindView(R.id.iv_reference_line)
    ImageView ivReferenceLine;

    @BindView(R.id.iv_crop)
    ImageView ivCrop;

    @BindView(R.id.iv_crop_off)
    ImageView ivCropOff;

    @BindView(R.id.iv_crop_auto)
    ImageView ivCropAuto;

    @BindView(R.id.iv_crop_on)
    ImageView ivCropOn;

    /**
     * The visibility of these two dot views is the only record of the shot mode; no separate
     * boolean exists.
     */
    @BindView(R.id.view_multiple_shots_point)
    View viewMultiplePoint;

    @BindView(R.id.iv_multiple_shot)
    ImageView ivMultipleShot;

    /**
     * isSingleTakeModel reads this view's visibility, so hiding it anywhere else would switch the
     * capture logic to multiple mode.
     */
    @BindView(R.id.view_single_shots_point)
    View viewSinglePoint;

    @BindView(R.id.iv_single_shot)
    ImageView ivSingleShot;

    @BindView(R.id.iv_multiple_complete)
    ImageView ivMultipleComplete;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_blur)
    ImageView ivBlur;

    @BindView(R.id.iv_delete_all)
    ImageView ivDeleteAll;

    /**
     * Panel placed above the multiple-shot icon by setLlMultiplePosition; its tag marks that
     * placement as done.
     */
    @BindView(R.id.rl_multiple)
    RelativeLayout rlMultiple;

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.rl_aperture_layout_9_16)
    RelativeLayout rlApertureLayout_9_16;

    @BindView(R.id.rl_aperture_layout_3_4)
    RelativeLayout rlApertureLayout_3_4;

    @BindView(R.id.rl_aperture_layout_1_1)
    RelativeLayout rlApertureLayout_1_1;

    /**
     * Dimming layer shown with the preview list; tapping it closes the list through OnMask.
     */
    @BindView(R.id.view_mask)
    View viewMask;

    /**
     * False means the grid is currently treated as hidden, so the next tap on the grid icon shows
     * it.
     */
    private boolean openReferenceLine;

    /**
     * In multiple mode, only one capture may be in flight. The flag is set back to true in onNext
     * when the decoded shot arrives.
     */
    private boolean isCanMultipleTake = true;

    /**
     * Latest multiple-mode shot, or the bitmap reloaded from the last remaining path after a
     * removal; switchPreviewList blurs it for the backdrop.
     */
    private Bitmap bitmap;

    private CameraAdapter cameraAdapter;
   /**
    * File paths returned by FileUtils.saveBitmap, in capture order; its size is the badge count
    * and its last entry is the preview image.
    */
   private ArrayList<String> multiplePathList = new ArrayList<>();

    private View.OnClickListener photoOnClickListener = view -> scvCamera.captureImage((cameraKitView, bytes) -> {
    });

    /**
     * Starts the screen from any Context; no extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CameraActivity.class));
    }

    @Override
    protected void setStatusTextColor() {
        StatusBarUtil.setTextLight(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public CameraContract.P initPresenter() {
        return new CameraPresenter();
    }

    @Override
    protected void onViewCreated() {
        StatusBarUtil.setTranslucent(this);
        // Called when the views are created so the frame spacers are sized before the first
        // aperture choice.
        setApertureLayoutHeight();
    }


    /**
     * Only the 9:16 and 3:4 frames have a top spacer sized here; the 1:1 frame is left as laid
     * out.
     */
    private void setApertureLayoutHeight() {
        View aperture9_16View = findViewById(R.id.aperture_top_view_9_16);
        setViewHeightSameBarHeight(aperture9_16View);

        View aperture3_4View = findViewById(R.id.aperture_top_view_3_4);
        setViewHeightSameBarHeight(aperture3_4View);


    }

    private void setViewHeightSameBarHeight(View view) {
        float statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The float height is truncated by the cast, for example 24.75 becomes 24 pixels.
        params.height = (int) statusBarHeight;
        // The params object was changed in place, so passing it back through setLayoutParams
        // requests a new layout with the new height.
        view.setLayoutParams(view.getLayoutParams());
    }

    private boolean isSingleTakeModel() {
        // Single mode is active exactly when the single-shot dot is visible.
        return viewSinglePoint.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onEventAndData() {
        //Picker View
        initScrollPicker();
        //默认关闭
        scvCamera.setFlash(0);

        // Preview list of captured shots scrolls vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    private void initScrollPicker() {

        List<String> strings = new ArrayList<>();
        // The picker holds a single entry, and selecting it only writes a log line.
        strings.add(getString(R.string.TakePicture));
        scrollPicker.setData(strings);
        scrollPicker.setOnSelectedListener((view, pos) -> {
            LogUtil.e("选中：" + strings.get(pos));
        });

    }


    @OnClick(R.id.take_picture)
    public  void onTakePicture(){

        // Single mode has no in-flight guard: each tap shows the loading indicator and starts a
        // capture.
        if (isSingleTakeModel()){
            //show loading
            showLoading();
            TakePicture();
        }else{
            // A tap while a multiple-mode capture is still decoding is ignored.
            if (isCanMultipleTake){
                isCanMultipleTake=false;
                TakePicture();

            }


        }



    }


    public  void TakePicture() {
        // CameraKit returns the captured image as raw bytes; decoding to a Bitmap happens inside
        // the Observable so it runs on the computation scheduler.
        scvCamera.captureImage((cameraKitView, bytes) -> {
            Observable.create(emitter -> {
                // Exactly one value is emitted and the stream never completes.
                emitter.onNext(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }).subscribeOn(Schedulers.computation())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {


                        }

                        @Override
                        public void onNext(Object decoded) {
                            final Bitmap bitmap = (Bitmap) decoded;
                            // onNext may arrive on a worker thread, so every view update is posted
                            // to the main thread.
                            AppOperator.runOnMainThread(() -> {
                                //如果是单张模式
                                if (isSingleTakeModel()) {
                                    hideLoading();
                                    // The decoded Bitmap itself is passed to the result screen;
                                    // nothing is saved to a file in this branch.
                                    CameraIdentifyResultActivity.start(CameraActivity.this,bitmap);

                                } else {
                                    // Re-arms multiple capture now that this shot has arrived.
                                    isCanMultipleTake=true;
                                    CameraActivity.this.bitmap = bitmap;
                                    ivPreview.setImageBitmap(bitmap);
                                    ivMultipleComplete.setImageBitmap(bitmap);
                                    // The path is appended before the count is shown, so after the
                                    // third shot the badge reads 3.
                                    multiplePathList.add(FileUtils.saveBitmap(bitmap));
                                    tvNumber.setText(multiplePathList.size()+"");
                                    if (tvNumber.getVisibility()!=View.VISIBLE){
                                        tvNumber.setVisibility(View.VISIBLE);
                                    }
                                }
                            });



                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });

    }

    /**
     * 预览多张
     */
    @OnClick(R.id.iv_preview)
    public void onPreviewMultiple() {

        // A tap opens the list when it is hidden and closes it when it is shown.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            // With no saved shots there is nothing to preview, so the list never opens empty.
            if (multiplePathList.size() <= 0) return;

            // The adapter is built once over multiplePathList; later opens only refresh it because
            // shots may have been added since.
            if (cameraAdapter == null) {
                cameraAdapter = new CameraAdapter(this, multiplePathList,
                        view -> {
                            if (multiplePathList.size() > 0) {
                                tvNumber.setText(multiplePathList.size() + "");

                                // The preview and the blur source are reloaded from the last
                                // remaining path, for example the second shot after the third is
                                // removed.
                                bitmap= BitmapUtils.loadLocalBitmap(multiplePathList.get(multiplePathList.size()-1));
                                ivPreview.setImageBitmap(bitmap);
                            } else {
                                // Once the last entry is gone the list closes and the badge is
                                // hidden, returning the screen to its empty state.
                                ivPreview.setImageBitmap(null);
                                switchPreviewList(false);
                                tvNumber.setVisibility(View.GONE);
                            }
                        });
            } else {
                cameraAdapter.notifyDataSetChanged();
            }
            recyclerView.setAdapter(cameraAdapter);
            //show list
            switchPreviewList(true);
        } else {
            //hide list
            switchPreviewList(false);
        }
    }

    private void switchPreviewList(boolean isShow) {
        if (isShow) {
            ivBlur.setVisibility(View.VISIBLE);
            // The backdrop is a blur of the latest shot with radius 25, produced when the list
            // opens.
            ivBlur.setImageBitmap(BitmapUtils.blurBitmap(this, bitmap, 25));
            recyclerView.setVisibility(View.VISIBLE);
            viewMask.setVisibility(View.VISIBLE);
            // The camera view is hidden while the list covers the screen and is shown again on
            // close.
            scvCamera.setVisibility(View.GONE);
            ivDeleteAll.setVisibility(View.VISIBLE);
            ivPreview.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.GONE);
            ivBlur.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);
            scvCamera.setVisibility(View.VISIBLE);
            ivDeleteAll.setVisibility(View.GONE);
            ivPreview.setVisibility(View.VISIBLE);
            // Closing the list shows the badge even when it had been hidden, which is why callers
            // hide it again after an empty close.
            tvNumber.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.view_mask)
    public void OnMask() {
        switchPreviewList(false);
    }

    @OnClick(R.id.iv_delete_all)
    public void onDeleteAll() {
        // Clears only the in-memory path list; the adapter is refreshed below if it exists.
        multiplePathList.clear();
        ivPreview.setImageBitmap(null);
        // The completion thumbnail falls back to the launcher icon until the next shot replaces
        // it.
        ivMultipleComplete.setImageResource(R.mipmap.ic_launcher);
        switchPreviewList(false);
        if (cameraAdapter!=null){
            cameraAdapter.notifyDataSetChanged();
        }
        tvNumber.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_phone_flash_open, R.id.iv_phone_flash_off, R.id.iv_phone_flash_auto})
    public void onFlashChange(View view) {
        // All three icons are reset to white first, so only the chosen one ends up yellow; the
        // popup closes on any choice.
        ivPhoneFlashOpen.setImageResource(R.mipmap.icon_phone_flash_open_white);
        ivPhoneFlashOff.setImageResource(R.mipmap.icon_phone_flash_off_white);
        ivPhoneFlashAuto.setImageResource(R.mipmap.icon_phone_flash_auto_white);
        llFlash.setVisibility(View.GONE);
        // The off button passes 0, open passes 1 and auto passes 2, and the toolbar flash icon
        // mirrors the choice.
        switch (view.getId()) {
            case R.id.iv_phone_flash_open:
                ivPhoneFlashOpen.setImageResource(R.mipmap.icon_phone_flash_open_yello);
                ivFlash.setImageResource(R.mipmap.icon_phone_flash_open_white);
                scvCamera.setFlash(1);
                break;
            case R.id.iv_phone_flash_off:
                ivPhoneFlashOff.setImageResource(R.mipmap.icon_phone_flash_off_yello);
                ivFlash.setImageResource(R.mipmap.icon_phone_flash_off_white);
                scvCamera.setFlash(0);
                break;
            case R.id.iv_phone_flash_auto:
                ivPhoneFlashAuto.setImageResource(R.mipmap.icon_phone_flash_auto_yello);
                ivFlash.setImageResource(R.mipmap.icon_phone_flash_auto_white);
                scvCamera.setFlash(2);
                break;
        }

    }

    @OnClick(R.id.iv_flash)
    public void onFlash() {

        // Opening one popup first hides the other popups, so at most one is visible.
        if (llFlash.getVisibility() == View.VISIBLE) {
            llFlash.setVisibility(View.GONE);
        } else {
            clearAllSuspension();
            llFlash.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.iv_aperture_f, R.id.iv_aperture_9_16, R.id.iv_aperture_3_4, R.id.iv_aperture_1_1})
    public void onApertureChange(View view) {
        // Every option icon and frame overlay is reset first, so exactly one option is highlighted
        // and at most one frame is shown.
        ivApertureF.setImageResource(R.mipmap.icon_phone_f_white);
        ivAperture9_16.setImageResource(R.mipmap.icon_phone_9_16_white);
        ivAperture3_4.setImageResource(R.mipmap.icon_phone_3_4_white);
        ivAperture1_1.setImageResource(R.mipmap.icon_phone_1_1_white);

        llAperture.setVisibility(View.GONE);

        rlApertureLayout_9_16.setVisibility(View.GONE);
        rlApertureLayout_3_4.setVisibility(View.GONE);
        rlApertureLayout_1_1.setVisibility(View.GONE);


        switch (view.getId()) {
            // The f option highlights its icon but shows no frame overlay.
            case R.id.iv_aperture_f:
                ivApertureF.setImageResource(R.mipmap.icon_phone_f_yello);
                ivAperture.setImageResource(R.mipmap.icon_phone_f_white);
                break;
            case R.id.iv_aperture_9_16:
                ivAperture9_16.setImageResource(R.mipmap.icon_phone_9_16_yello);
                rlApertureLayout_9_16.setVisibility(View.VISIBLE);
                ivAperture.setImageResource(R.mipmap.icon_phone_9_16_white);
                break;
            case R.id.iv_aperture_3_4:
                ivAperture3_4.setImageResource(R.mipmap.icon_phone_3_4_yello);
                rlApertureLayout_3_4.setVisibility(View.VISIBLE);
                ivAperture.setImageResource(R.mipmap.icon_phone_3_4_white);
                break;
            case R.id.iv_aperture_1_1:
                ivAperture1_1.setImageResource(R.mipmap.icon_phone_1_1_yello);
                rlApertureLayout_1_1.setVisibility(View.VISIBLE);
                ivAperture.setImageResource(R.mipmap.icon_phone_1_1_white);
                break;
        }


    }

    @OnClick(R.id.iv_aperture)
    public void onAperture() {
        // Same toggle rule as the flash popup.
        if (llAperture.getVisibility() == View.VISIBLE) {
            llAperture.setVisibility(View.GONE);
        } else {
            clearAllSuspension();
            llAperture.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_crop_off, R.id.iv_crop_auto, R.id.iv_crop_on})
    public void onCropChange(View view) {


        llCrop.setVisibility(View.GONE);
        // Both the auto and on options store true under SP_AUTO_CROP; they differ only in the
        // toolbar icon.
        switch (view.getId()) {
            case R.id.iv_crop_off:
                SPUtils.getSP().put("SP_AUTO_CROP", false);
                ivCrop.setImageResource(R.mipmap.icon_phone_crop_off);
                break;
            case R.id.iv_crop_auto:
                SPUtils.getSP().put("SP_AUTO_CROP", true);
                ivCrop.setImageResource(R.mipmap.icon_phone_crop_auto);
                break;
            case R.id.iv_crop_on:
                SPUtils.getSP().put("SP_AUTO_CROP", true);
                ivCrop.setImageResource(R.mipmap.icon_phone_crop);
                break;
        }

    }


    @OnClick(R.id.iv_reference_line)
    public void onReferenceLine() {
        // Any open popup closes when the grid is toggled.
        clearAllSuspension();
        if (openReferenceLine) {
            rlvReferenceLinear.setVisibility(View.GONE);
            ivReferenceLine.setImageResource(R.mipmap.icon_phone_grid_no_open);
        } else {
            rlvReferenceLinear.setVisibility(View.VISIBLE);
            ivReferenceLine.setImageResource(R.mipmap.icon_phone_grid_open);
        }

        // The flag is flipped after the views change, so it always describes the state just shown.
        openReferenceLine = !openReferenceLine;


    }


    @OnClick(R.id.iv_crop)
    public void onIvCrop() {
        // Same toggle rule as the flash and aperture popups.
        if (llCrop.getVisibility() == View.VISIBLE) {
            llCrop.setVisibility(View.GONE);
        } else {
            clearAllSuspension();
            llCrop.setVisibility(View.VISIBLE);
        }
    }

    //clear all suspension
    private void clearAllSuspension() {
        llFlash.setVisibility(View.GONE);
        llAperture.setVisibility(View.GONE);
        llCrop.setVisibility(View.GONE);
    }


    //=================================shot model========================================================//
    @OnClick({R.id.iv_single_shot, R.id.iv_multiple_shot})
    public void onChangeShotModel(View view) {
        // Single mode hides the completion thumbnail and swaps which dot and icon are highlighted.
        if (view.getId() == R.id.iv_single_shot) {
            ivMultipleComplete.setVisibility(View.GONE);
            ivSingleShot.setImageResource(R.mipmap.icon_phone_single_shot_red);
            viewSinglePoint.setVisibility(View.VISIBLE);

            ivMultipleShot.setImageResource(R.mipmap.icon_phone_multiple_shots_white);
            viewMultiplePoint.setVisibility(View.GONE);

        } else {
            ivMultipleComplete.setVisibility(View.VISIBLE);


            ivSingleShot.setImageResource(R.mipmap.icon_phone_single_shot_white);
            viewSinglePoint.setVisibility(View.GONE);

            ivMultipleShot.setImageResource(R.mipmap.icon_phone_multiple_shots_red);
            viewMultiplePoint.setVisibility(View.VISIBLE);
            // Entering multiple mode discards earlier shots, with their count and thumbnails.
            onDeleteAll();
            // Shows and places the multiple-mode panel after the shots are cleared.
            setLlMultiplePosition();
        }
    }

    private void setLlMultiplePosition() {

        // The panel is made visible before it is measured below.
        if (rlMultiple.getVisibility() != View.VISIBLE) {
            rlMultiple.setVisibility(View.VISIBLE);
        }
        // The position is computed only once; the empty-string tag is non-null and blocks later
        // recalculation.
        if (rlMultiple.getTag() == null) {

            int location[] = new int[2];
            ivMultipleShot.getLocationOnScreen(location);
            // Centers the panel over the icon: an icon at x 400 with width 100 and a panel 200
            // wide gives 400 + 50 - 100 = 350.
            int leftMargin = location[0] + ivMultipleShot.getMeasuredWidth() / 2 - rlMultiple.getMeasuredWidth() / 2;

            // The bottom margin puts the panel's bottom at the icon's top: a root 1920 high with
            // the icon at y 1700 gives 220.
            int bottomMargin = rlRoot.getMeasuredHeight() - location[1];

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMultiple.getLayoutParams();
            params.setMargins(leftMargin, 0, 0, bottomMargin);
            rlMultiple.setLayoutParams(params);

            rlMultiple.setTag("");
        }


    }


    @OnClick(R.id.iv_multiple_complete)
    public void onMultipleComplete() {
        // Completion does nothing in single mode or when no shots have been taken.
        if (!isSingleTakeModel()) {
            if (multiplePathList != null && multiplePathList.size() > 0) {
                MultipleActivity.start(this, multiplePathList);
            }

        }

    }

    @OnClick(R.id.iv_return)
    public void onReturn() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview is started on every resume and paused in onPause.
        scvCamera.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        scvCamera.onPause();
    }

    @Override
    protected void onStop() {
        scvCamera.onStop();
        // The camera is stopped before the activity finishes, so leaving the screen closes it
        // rather than leaving it in the background.
        finish();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference after super.onDestroy means no callback can use the view once the
        // activity is gone.
        scvCamera = null;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


}
