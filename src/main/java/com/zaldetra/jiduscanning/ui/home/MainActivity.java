/*
 * Hosts the home screen. A bottom bar switches between four fragments that share one container and
 * are each created on first use, and a capture button opens the camera once camera permission is
 * granted. On first start a privacy dialog gates everything else; once the "Pact" flag is stored,
 * login, user info, SDK setup and the storage-permission flow run, and a storage grant creates the
 * working directories and shows the album tab. Picker results with request codes 1000 to 1003
 * start OCR, PDF conversion, splitting or merging, and each one posts an EventBus event that comes
 * back to this class and is saved as a history record. Single tall images are cut into slices on a
 * background thread before the multi-image screen opens.
 */
package com.zaldetra.jiduscanning.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mob.MobSDK;
import com.tencent.bugly.Bugly;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.constant.Constant;
import com.zaldetra.jiduscanning.dao.HistoryDao;
import com.zaldetra.jiduscanning.entity.ItemEvent;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.enums.Enums;
import com.zaldetra.jiduscanning.factory.FilterFactory;
import com.zaldetra.jiduscanning.ui.adapter.data.RecordData;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.ui.camera.CameraActivity;
import com.zaldetra.jiduscanning.ui.cameraresult.CameraIdentifyResultActivity;
import com.zaldetra.jiduscanning.ui.home.History.HistoryFragment;
import com.zaldetra.jiduscanning.ui.home.PhotoAlbum.PhotoAlbumFragment;
import com.zaldetra.jiduscanning.ui.home.Setting.SettingsFragment;
import com.zaldetra.jiduscanning.ui.home.pdf.PdfFragment;
import com.zaldetra.jiduscanning.ui.member.buy.BuyActivity;
import com.zaldetra.jiduscanning.ui.multiple.MultipleActivity;
import com.zaldetra.jiduscanning.ui.translation.TranslationActivity;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.jiduscanning.utils.DialogWebViewPrivacyUtils;
import com.zaldetra.jiduscanning.utils.DoubleUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.GlideEngineUtils;
import com.zaldetra.jiduscanning.utils.PdfToImage;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.app.AppOperator;
import com.zaldetra.library.util.GlideUtil;
import com.zaldetra.library.util.StatusBarUtil;
import com.zaldetra.library.view.WukgToast;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

//主界面
public class MainActivity extends BaseActivity<MainContract.P> implements MainContract.V {

    /**
     * Set in onViewCreated and used as the launch context for MultipleActivity, including from the
     * slicing thread in setBitmapToImg.
     */
    Context context;
    /**
     * Static handle to the latest instance, set in onViewCreated and cleared in onDestroy; other
     * screens reach the main activity through it.
     */
    public static MainActivity mainActivity;
    FragmentManager fragmentManager;
    boolean hasGotToken;
    /**
     * The four tab fragments stay null until setTabSelection first picks their index. From then on
     * the same instance is only hidden and shown, so each tab keeps its state while other tabs are
     * in front.
     */
    PhotoAlbumFragment photoAlbumFragment;//相册佛瑞门
    PdfFragment pdfFragment;//pdf佛瑞门
    HistoryFragment historyFragment;//历史佛瑞门
    SettingsFragment settingsFragment;//设置佛瑞门

    /***初始化Openc **/
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            // Only non-success statuses go to the base loader callback. On success nothing more is
            // needed here, because OpenCV code is loaded by then.
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                    break;
                default:
                    super.onManagerConnected(status);
                    break;
            }
        }
    };

    /**
     * A single shared callback for the camera button, reused on every tap because it holds no
     * per-tap state.
     */
    private MPermissionCallback mPermissionCallback = new MPermissionCallback();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are made anew: restored ones would lie under them, unknown to the tab fields.
        super.onCreate(null);
    }

    @Override
    protected void onViewCreated() {
        StatusBarUtil.setTranslucent(this);
        context = this;
        mainActivity = this;
        fragmentManager = getSupportFragmentManager();

        SharedPreferences preferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        boolean pactV = preferences.getBoolean("Pact", false);
        if (pactV) {
            // This block runs only when the agreement was accepted on an earlier launch. On first
            // launch the same steps run from the dialog's accept button in showPact instead, but
            // that path leaves out Bugly.init.
            presenter.doLogin();
            presenter.getUserInfo();
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            startSdk();
            permissionManage();
        }
        // Always called, but it shows its dialog only while the "Pact" flag is still false.
        showPact();
    }

    @Override
    protected void onEventAndData() {

    }

    @Override
    public void showToastPrompt(String msg) {
        WukgToast.show(this, msg);
    }

    @Override
    public void checkPhone() {
        WukgToast.show(this, getResources().getString(R.string.main_info_checkPhone));
    }

    @Override
    public MainContract.P initPresenter() {
        return new MainPresenter();
    }

    /**
     * Request code handled by the first case of onActivityResult; the PDF picker results use the
     * literal codes 1001 to 1003.
     */
    private static final int REQUEST_CODE_FROM_ACTIVITY = 1000;


    private void selectPhoto() {
        // Opens the album picker for up to 50 images. A single pick is routed by height, and two
        // or more picks go to MultipleActivity as a list of paths.
        EasyPhotos.createAlbum(this, false, GlideEngineUtils.getInstance())
                .setFileProviderAuthority("androidx.core.content.FileProvider")
                .setCount(50)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        if (photos.size() == 1) {
                            Bitmap bitmap = BitmapUtils.loadLocalBitmap(photos.get(0).path);
                            if (bitmap == null) {
                                showToast(getString(R.string.long_picture));
                            }

                            try {
                                // Images taller than one 2900-pixel slice are cut up by
                                // setBitmapToImg. Shorter ones are decoded again from the same
                                // path and passed straight to the result screen.
                                if (bitmap.getHeight() > 2900) {
                                    setBitmapToImg(bitmap);
                                } else {
                                    CameraIdentifyResultActivity.start(MainActivity.this, BitmapUtils.loadLocalBitmap(photos.get(0).path));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            ArrayList<String> listStr = new ArrayList<>();
                            for (Photo photo : photos) {
                                listStr.add(photo.path);
                            }

                            MultipleActivity.start(context, listStr);
                        }
                    }
                });
    }

    /**
     * On Android N and above a content URI from FileProvider is returned, using the same authority
     * as the picker; older versions get a plain file URI. The result is null when FileProvider
     * rejects the path, so callers must check it.
     */
    public static Uri getUri(Context context, String path) {
        Uri fileUri = null;
        File mFile = new File(path);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                fileUri = FileProvider.getUriForFile(context, "androidx.core.content.FileProvider", mFile);

            } catch (Exception e) {
                e.printStackTrace();
                fileUri = null;
            }
        } else {
            fileUri = Uri.fromFile(mFile);
        }

        return fileUri;
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so saveHistory and its database write
        // run there even when the event was posted from elsewhere.
        super.onEvent(event);
        if (event != null) {
            switch (event.getEventType()) {
                case SAVE_HISTORY:
                    // The bundle key is the event type's enum name, the same key sendEvent writes
                    // under.
                    saveHistory(event.getBundle().getString(ItemEvent.EventType.SAVE_HISTORY.name()));

                    break;
                case SAVE_HISTORY_LIST:
                    // Several paths are joined into one record path; for example ["a.png",
                    // "b.pdf"] becomes "a.png*b.pdf". Since saveHistory only checks the ending,
                    // that record counts as a PDF.
                    saveHistory(TextUtils.join("*", event.getBundle().getStringArrayList(ItemEvent.EventType.SAVE_HISTORY_LIST.name())));

                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void deleteAll() {

        presenter.deleteAll();
    }

    /**
     * 获取文字内容，跳转翻译
     */
    @Override
    public void getPdfData(String text) {
        // Result of the OCR started by request code 1000. An empty or null text shows an error and
        // opens the purchase screen; any other text is passed to the translation screen with "zh"
        // as its last argument.
        hideLoading();
        if (text == null || text.equals("")) {
            showToast(getString(R.string.toast_ocr_error));
            BuyActivity.start(this);
        } else {
            // Goes through the static reference, which is the current instance as long as
            // onDestroy has not cleared it.
            mainActivity.dismissProgressDialog();
            TranslationActivity.start(this, text, null, "zh");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //通过MenuInflater()方法分配一个MenuInflater实例
        MenuInflater inflater = getMenuInflater();
        //调用inflat（）方法对布局进行加载
        inflater.inflate(R.menu.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Views of the bottom bar. Each tab has a container, a label and an icon, and the icons are
     * swapped by PhotoAlbum, pdf, history and set to mark the active tab.
     */
    @BindView(R.id.set)
    LinearLayout set;
    @BindView(R.id.set_text)
    TextView setText;
    @BindView(R.id.set_)
    ImageView set_;
    @BindView(R.id.history)
    LinearLayout history;
    @BindView(R.id.history_text)
    TextView historyText;
    @BindView(R.id.history_)
    ImageView history_;
    @BindView(R.id.photograph)
    LinearLayout photograph;
    @BindView(R.id.photograph_text)
    TextView photographText;
    @BindView(R.id.photograph_)
    ImageView photograph_;
    @BindView(R.id.pdf)
    LinearLayout pdf;
    @BindView(R.id.pdf_text)
    TextView pdfText;
    @BindView(R.id.pdf_)
    ImageView pdf_;
    @BindView(R.id.PhotoAlbum)
    LinearLayout PhotoAlbum;
    @BindView(R.id.PhotoAlbum_text)
    TextView PhotoAlbumText;
    @BindView(R.id.PhotoAlbum_)
    ImageView PhotoAlbum_;
    @BindView(R.id.home_dl)
    LinearLayout homeDl;
    @BindView(R.id.menu)
    LinearLayout menu;

    @OnClick({R.id.PhotoAlbum, R.id.PhotoAlbum_, R.id.set, R.id.set_, R.id.history, R.id.history_, R.id.photograph, R.id.photograph_, R.id.pdf, R.id.pdf_})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photograph:
            case R.id.photograph_:
                // Capture is not a tab: on grant it starts CameraActivity, and on refusal it only
                // shows a toast.
                performCodeWithPermission(mPermissionCallback, Manifest.permission.CAMERA);
                break;
            case R.id.pdf:
            case R.id.pdf_:
                pdf();
                break;
            case R.id.PhotoAlbum:
            case R.id.PhotoAlbum_:
                //权限提取
                performCodeWithPermission(new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        SPUtils.getSP().put("SP_PERMISSION", "true");
                        //提取权限成功后，立即生成图片存放目录
                        fileImageServer();
                        setTabSelection(0);
                    }

                    @Override
                    public void noPermission() {
                        SPUtils.getSP().put("SP_PERMISSION", "false");
                        showToast("获取权限失败, permission error");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Runs right away, whatever the permission outcome, so the album tab and its icon
                // are shown at once. If the grant arrives, it selects tab 0 again, which only
                // shows the fragment that already exists.
                PhotoAlbum();

                break;
            case R.id.history:
            case R.id.history_:
                history();

                break;
            case R.id.set:
            case R.id.set_:
                set();
                break;
            default:
                break;
        }
    }

    class MPermissionCallback implements PermissionCallback {
        @Override
        public void hasPermission() {
            CameraActivity.start(MainActivity.this);
        }

        @Override
        public void noPermission() {
            showToast("请打开相机权限 open camera permissions");
        }
    }

    /**
     * Each of the four tab methods picks its fragment index (0 album, 1 PDF, 2 history, 3
     * settings). It sets its own icon to the selected drawable and the other three to unchecked.
     */
    private void PhotoAlbum() {

        setTabSelection(0);
        PhotoAlbum_.setImageResource(R.drawable.ic_main_album_select);
        pdf_.setImageResource(R.drawable.ic_mian_pdf_unchecked);
        history_.setImageResource(R.drawable.ic_main_history_unchecked);
        set_.setImageResource(R.drawable.ic_main_set_unchecked);

    }

    private void pdf() {
        setTabSelection(1);
        PhotoAlbum_.setImageResource(R.drawable.ic_main_album_unchecked);
        pdf_.setImageResource(R.drawable.ic_mian_pdf_select);
        history_.setImageResource(R.drawable.ic_main_history_unchecked);
        set_.setImageResource(R.drawable.ic_main_set_unchecked);
    }

    private void history() {
        setTabSelection(2);
        PhotoAlbum_.setImageResource(R.drawable.ic_main_album_unchecked);
        pdf_.setImageResource(R.drawable.ic_mian_pdf_unchecked);
        history_.setImageResource(R.drawable.ic_main_history_select);
        set_.setImageResource(R.drawable.ic_main_set_unchecked);
    }

    private void set() {
        setTabSelection(3);
        PhotoAlbum_.setImageResource(R.drawable.ic_main_album_unchecked);
        pdf_.setImageResource(R.drawable.ic_mian_pdf_unchecked);
        history_.setImageResource(R.drawable.ic_main_history_unchecked);
        set_.setImageResource(R.drawable.ic_main_set_select);
    }

    /**
     * 判断是否含权限
     */
    @Override
    public void permissionManage() {
        // The stored value is read before the current grant is written back. So on the launch
        // where a previously refused permission is found granted, the "false" branch still shows
        // its toast, and the next launch takes the "true" branch.
        String permissionState = SPUtils.getSP().get("SP_PERMISSION", null);
        boolean state = checkPermissionGranted(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (state) {
            SPUtils.getSP().put("SP_PERMISSION", "true");
        }
        // No stored value, as on a first launch, means the permission has never been asked for, so
        // it is requested.
        if (permissionState == null) {
            performCodeWithPermission(new PermissionCallback() {
                @Override
                public void hasPermission() {
                    SPUtils.getSP().put("SP_PERMISSION", "true");
                    fileImageServer();

                    setTabSelection(0);

                }

                @Override
                public void noPermission() {
                    SPUtils.getSP().put("SP_PERMISSION", "false");
                    showToast("获取权限失败, permission error");
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (permissionState.equals("true")) {
            performCodeWithPermission(new PermissionCallback() {
                @Override
                public void hasPermission() {
                    SPUtils.getSP().put("SP_PERMISSION", "true");
                    //提取权限成功后，立即生成图片存放目录
                    fileImageServer();
                    setTabSelection(0);

                }

                @Override
                public void noPermission() {

                    SPUtils.getSP().put("SP_PERMISSION", "false");
                    showToast("获取权限失败, permission error");

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (permissionState.equals("false")) {
            showToast("获取权限失败, permission error");
        }
    }


    /**
     * 请求两次返回退出程序
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity only when DoubleUtils.isDoubleClick() reports
        // true; the exit hint toast is shown on every press.
        if (DoubleUtils.isDoubleClick()) {
            super.onBackPressed();
        }
        WukgToast.show(this, getString(R.string.exit));
    }

    /**
     * 删除数据根目录下的图片与PDF目录，并在内部存储下创建所需目录
     */

    public void fileImageServer() {
        //删除Wrste包及文件下的，Zaldetra
        FileUtils.deleteDirectory(FileUtils.getDataRootDir() + "/"
                + "Zaldetra/OCR/Image");
        // The deletions target the data root, while the three directories below are created under
        // FileUtils.internal(). mkdirs also creates missing parents such as Zaldetra/OCR.
        FileUtils.deleteDirectory(FileUtils.getDataRootDir() + "/"
                + "Zaldetra/OCR/pdf");

        File file = new File(FileUtils.internal() + "/Zaldetra/OCR/Image");
        if (!file.exists()) {
            file.mkdirs();
        }
        File pdf = new File(FileUtils.internal() + "/Zaldetra/OCR/pdf");
        if (!pdf.exists()) {
            pdf.mkdirs();
        }
        File data = new File(FileUtils.internal() + "/Zaldetra/OCR/Data");
        if (!data.exists()) {
            data.mkdirs();
        }
    }

    /**
     * 首次启动提示用户协议指定
     */
    private void showPact() {
        SharedPreferences preferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        boolean pactV = preferences.getBoolean("Pact", false);
        if (!pactV) {
            DialogWebViewPrivacyUtils.Builder builder = new DialogWebViewPrivacyUtils.Builder(this);
            //设置内嵌网页的url
            builder.setUrl("http://docs.example/prvacy.html");
            //设置对话框标题
            builder.setTitle(getResources().getString(R.string.about_1));
            //设置确定按钮
            builder.setPositiveButton(getResources().getString(R.string.about_2),
                    (dialog, which) -> {

                        // commit() writes the flag synchronously, so the next onViewCreated sees
                        // it even if the process ends right after this tap.
                        SharedPreferences.Editor editor = getSharedPreferences(
                                "config", Activity.MODE_PRIVATE).edit();
                        editor.putBoolean("Pact", true);
                        editor.commit();
                        dialog.dismiss();
                        // The same startup steps as in onViewCreated, run now that the user has
                        // accepted.
                        presenter.doLogin();
                        presenter.getUserInfo();
                        startSdk();
                        permissionManage();
                    });
            //设置取消按钮
            builder.setNegativeButton(getResources().getString(R.string.about_3),
                    (dialog, which) -> {
                        // Declining closes the home screen; the flag stays false, so the dialog
                        // appears again on the next launch.
                        Toasty.info(getApplication(), getResources().getString(R.string.about_4)).show();
                        MainActivity.this.finish();
                        dialog.dismiss();
                    });
            //使用builder创建出对话框对象并显示
            builder.create().show();
        }
    }

    /**
     * 第三方SDK的调用
     */
    public void startSdk() {
        //提交MobSDK隐私授权结果
        MobSDK.submitPolicyGrantResult(true);
        // Initializes image loading, the LitePal database used by the history records, and the
        // filter factory. It runs only after the agreement is accepted.
        GlideUtil.init(getApplication());
        LitePal.initialize(this);
        FilterFactory.init(this);
        // A main screen destroyed before this one released the offline OCR engine.
        if (SPUtils.getSP().get(Constant.SP_OFFLINE_OCR, false)) {
            CustomApp.initializationOCR();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initDebug loads OpenCV bundled with the app. If that fails, initAsync asks the external
        // OpenCV manager for version 3.0.0 and reports back through mLoaderCallback. Either way
        // the callback is reached with a status, on every resume.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback);

        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    private void setTabSelection(int selectid) {
        // The whole switch runs on the main thread, in the order of the taps, so each one hides
        // the fragments that earlier switches made. The old tab is hidden and the new one shown
        // in a single commit.
        AppOperator.runOnMainThread(() -> {
            //开启一个Fragment事务
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //先隐藏掉所有的该Fragment对象
            hideFragment(transaction);
            // An index outside 0 to 3 only hides every existing tab and shows none. A fragment is
            // added to R.id.mainFrame only once, when its field is still null.
            switch (selectid) {
                case 0:
                    //判断对象是否存在
                    if (photoAlbumFragment == null) {
                        //如果成员变量的bypt对象不存在，创建一个
                        photoAlbumFragment = new PhotoAlbumFragment();
                        //将对象添加到事务并提交
                        transaction.add(R.id.mainFrame, photoAlbumFragment);
                    } else {
                        //如果fragment对象已经存在，则将它显示出来
                        transaction.show(photoAlbumFragment);
                    }
                    break;
                case 1:
                    if (pdfFragment == null) {
                        //如果成员变量的bypt对象不存在，创建一个
                        pdfFragment = new PdfFragment();
                        //将对象添加到事务并提交
                        transaction.add(R.id.mainFrame, pdfFragment);
                    } else {
                        //如果fragment对象已经存在，则将它显示出来
                        transaction.show(pdfFragment);
                    }
                    break;
                case 2:
                    //判断对象是否存在
                    if (historyFragment == null) {
                        //如果成员变量的bypt对象不存在，创建一个
                        historyFragment = new HistoryFragment();
                        //将对象添加到事务并提交
                        transaction.add(R.id.mainFrame, historyFragment);
                    } else {
                        //如果fragment对象已经存在，则将它显示出来
                        transaction.show(historyFragment);
                    }
                    break;
                case 3:
                    //判断对象是否存在
                    if (settingsFragment == null) {
                        //如果成员变量的bypt对象不存在，创建一个
                        settingsFragment = new SettingsFragment();
                        //将对象添加到事务并提交
                        transaction.add(R.id.mainFrame, settingsFragment);
                    } else {
                        //如果fragment对象已经存在，则将它显示出来
                        transaction.show(settingsFragment);
                    }
                    break;
            }
            // 提交事务，允许状态丢失
            transaction.commitAllowingStateLoss();
        });
    }

    //将所有的Fragment都隐藏起来
    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments created so far are hidden; tabs never opened have no fragment to hide.
        if (transaction != null) {
            //判断对象是否存在，将所有的Fragment都隐藏起来
            if (photoAlbumFragment != null) {
                transaction.hide(photoAlbumFragment);
            }
            if (pdfFragment != null) {
                transaction.hide(pdfFragment);
            }
            if (historyFragment != null) {
                transaction.hide(historyFragment);
            }
            if (transaction != null && settingsFragment != null) {
                transaction.hide(settingsFragment);
            }
        }
    }

    /**
     * activity回调
     *
     * @param requestCode 请求的识别码
     * @param resultCode  请求的结果码
     * @param data        请求的数据
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks end here, so the cases below can assume data and its "paths"
        // list are present.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            //第一种回调形式
            case REQUEST_CODE_FROM_ACTIVITY:
                //从返回的数据里面获取数据
                List<String> paths = data.getStringArrayListExtra("paths");
                showLoading();
                // Only the first picked path is read. The recognized text arrives later in
                // getPdfData, and the loading indicator shown before it is hidden there.
                presenter.getPdfText(paths.get(0));
                sendEvent(paths.get(0));
                break;
            /*
             * 三种PDF Activity回调
             */
            case 1001:
                List<String> pdfPaths = data.getStringArrayListExtra("paths");
                data.getStringExtra("path");
                //显示进度dialog
                showProgressDialog(getResources().getString(R.string.info_29), this);
                // PDF to images: a progress dialog is shown first, and the conversion takes the
                // first picked file.
                FileUtils.pdfToImagePathPDF(pdfPaths.get(0), this);
                sendEvent(pdfPaths.get(0));
                break;
            case 1002:
                List<String> pdfPaths_SPLIT = data.getStringArrayListExtra("paths");
                showProgressDialog(getResources().getString(R.string.info_29), this);
                // Splitting writes its output under PdfFragment.path.
                PdfToImage.pdfToPdfSplit(pdfPaths_SPLIT.get(0), this, PdfFragment.path);
                sendEvent(pdfPaths_SPLIT.get(0));
                break;
            case 1003:
                ArrayList<String> mer = data.getStringArrayListExtra("paths");
                // Merging takes the whole list of picked files, and its history event carries
                // every path, which onEvent joins with '*'.
                PdfToImage.mergePdf(mer, PdfFragment.path, this);
                sendEvent(mer);
                break;
            default:
                break;
        }

    }


    //通知保存历史记录
    private void sendEvent(String path) {

        // Posted on the default bus and received by onEvent, which writes the history record;
        // every case in onActivityResult goes through this.
        Bundle bundle = new Bundle();
        bundle.putString(ItemEvent.EventType.SAVE_HISTORY.name(), path);
        EventBus.getDefault().post(new ItemEvent(ItemEvent.EventType.SAVE_HISTORY, bundle));
    }

    //通知保存历史记录
    private void sendEvent(ArrayList<String> paths) {

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ItemEvent.EventType.SAVE_HISTORY_LIST.name(), paths);
        EventBus.getDefault().post(new ItemEvent(ItemEvent.EventType.SAVE_HISTORY_LIST, bundle));
    }

    /**
     * Saves one history record for a file, or for several joined with '*', in the form of the
     * album's batch record: PDF files get their own title and text.
     */
    private void saveHistory(String path) {
        // The record's local id and its title number both come from the current record count. For
        // example, with 3 saved records the new one gets id 3 and a title ending in 3. Deleting
        // records lowers the count, so a later record can get a number already used.
        HistoryEO historyEo = new HistoryEO();
        boolean pdf = path.endsWith(".pdf");
        int size = new HistoryDao().findAll().size();
        historyEo.setLocal_id(size);
        historyEo.setTitle(getString(pdf ? R.string.history_pdf : R.string.batch_picture) + size);
        historyEo.setFilePath(path);
        historyEo.setData(getString(pdf ? R.string.history_pdf_tips : R.string.batch_tips));
        // Stored as epoch milliseconds.
        historyEo.setTime(new Date().getTime());
        historyEo.save();
    }

    /**
     * 对长图Bitmap进行切割，保存后跳转到多图排版查看界面
     *
     * @param bitmap 待切割的图片
     */
    private void setBitmapToImg(Bitmap bitmap) {
        // Runs on a new thread so that PNG compression, region decoding and file writes stay off
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                BitmapRegionDecoder decoder;

                int sliceHeight = 2900; //切割高度
                Rect rect;
                final ArrayList<Bitmap> list;
                list = new ArrayList<>();

                rect = new Rect();
                try {

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The bitmap is re-encoded as lossless PNG bytes because BitmapRegionDecoder
                    // reads from an encoded stream, not from a Bitmap.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] data = baos.toByteArray();
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);

                    decoder = BitmapRegionDecoder.newInstance(bais, true);
                    int width = decoder.getWidth();
                    int height = decoder.getHeight();

                    BitmapFactory.Options options = new BitmapFactory.Options();

                    ArrayList<String> shulist = new ArrayList<>();
                    // Whole slices plus a remainder. For height 7000: shu = 2 and yu = 1200,
                    // giving rows 0-2900, 2900-5800 and 5800-7000. For height 5800: yu = 0, so
                    // there are exactly two slices.
                    int shu = height / sliceHeight;//切割的竖数
                    int yu = height % sliceHeight;//最后模块的高度
                    // shu is 0 only for images shorter than one slice; selectPhoto sends only
                    // taller ones here, so this keeps the image whole.
                    if (shu == 0) {
                        list.add(bitmap);
                    } else {
                        for (int i = 0; i < shu; i++) {

                            // Each slice covers the full width; Rect bottoms are exclusive, so
                            // neighbouring slices do not overlap.
                            rect.set(0, i * sliceHeight, width, (i + 1) * sliceHeight);
                            Bitmap bitmap1 = decoder.decodeRegion(rect, options);

                            list.add(bitmap1);
                        }
                        if (yu > 0) {
                            rect.set(0, shu * sliceHeight, width, height);
                            Bitmap bitmap1 = decoder.decodeRegion(rect, options);
                            list.add(bitmap1);

                        }
                    }

                    for (Bitmap piece : list) {
                        //返回存储图片的sd路径
                        shulist.add(BitmapUtils.saveBitmap(piece));
                    }
                    // The saved slice paths are passed together with a saved copy of the whole
                    // image.
                    hideLoading();
                    MultipleActivity.start(context, shulist, BitmapUtils.saveBitmap(bitmap));

                } catch (IOException e) {
                    // Only IOException from decoding is caught; on failure no screen is opened.
                    e.printStackTrace();
                }


            }
        }).start();
    }

    /**
     * These presenter callbacks have no effect on this screen.
     */
    @Override
    public void operationHistory(RecordData data, Enums.Operation operation) {
    }

    @Override
    public void reloadHistory() {
    }

    @Override
    public void loginSuccess() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the static field still points to this instance, so a newer main screen
        // that set it already keeps its reference.
        if (mainActivity == this) {
            mainActivity = null;
        }
        // Releases the offline OCR engine that startSdk may have started; the flag check in
        // startSdk allows the next main screen to start it again.
        if (CustomApp.ocrPredictor != null) {
            CustomApp.ocrPredictor.onDestroy();
        }
    }

}
