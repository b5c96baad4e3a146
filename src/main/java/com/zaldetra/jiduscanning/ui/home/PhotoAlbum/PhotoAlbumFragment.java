/*
 * Shows the device's images in a three-column grid, lets the user filter them by folder through a
 * popup, and passes the chosen images to a single-image or a batch result screen. Loading queries
 * MediaStore newest first and hands each image id to a thread pool. Each task resolves a file path
 * and then, holding a lock on the fragment, records the folder name and asks the presenter to
 * store the path. The presenter answers through FolderPath, which replaces the grid's data on the
 * main thread. Selection changes come from the adapter and are copied into SelectedList.
 */
package com.zaldetra.jiduscanning.ui.home.PhotoAlbum;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.dao.HistoryDao;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.ui.adapter.ImageListAdapter;
import com.zaldetra.jiduscanning.ui.base.BaseFragment;
import com.zaldetra.jiduscanning.ui.cameraresult.CameraIdentifyResultActivity;
import com.zaldetra.jiduscanning.ui.multiple.MultipleActivity;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.PickerConfig;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.UriPathUtils;
import com.zaldetra.jiduscanning.view.PhotoAlbumPopup;
import com.zaldetra.library.app.AppOperator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoAlbumFragment extends BaseFragment<PhotoAlbumContact.P> implements PhotoAlbumContact.V,
        PhotoAlbumPopup.PopupView, SwipeRefreshLayout.OnRefreshListener {
    private static final int LOADER_ID = 1;
    private Button finishView;
    private RecyclerView showImages;
    private ImageListAdapter adapter;
    private PickerConfig mpickerConfig;
    /**
     * Folder names shown in the popup. onItemClick and onRefresh treat position 0 as all images
     * and every other position as a folder name.
     */
    List<String> list = new ArrayList<>();
    HistoryDao historyDao = new HistoryDao();
    /**
     * The paths found by this fragment's scan; a new fragment scans into a new list.
     */
    private List<String> imageItemList = new ArrayList<>();
    private static final String TAG = "PackageImage";
    @BindView(R.id.select_image)
    LinearLayout selectImage;
    @BindView(R.id.next_image)
    LinearLayout next;
    @BindView(R.id.select_text)
    TextView selectText;
    @BindView(R.id.mswipeRefreshLayout)
    SwipeRefreshLayout mswipeRefreshLayout;
    PhotoAlbumPopup photoAlbumPopup;
    /**
     * Popup position chosen last. onRefresh rescans everything when it is 0 and otherwise queries
     * that folder again.
     */
    public int positionRefresh = 0;
    static Set<String> set;
    /**
     * Set once the presenter delivers a list through FolderPath. After that, loadPicture's tasks
     * stop pushing imageItemList into the grid, so a chosen folder view is not overwritten by the
     * scan.
     */
    public boolean adapterSwitch = false;
    public static int i = 0;
    private HashMap<String, ArrayList<String>> hashMap;
    /**
     * Copy of the adapter's current selection, which onViewClicked reads. When the selection
     * becomes empty, only the next button is hidden and this list keeps its last contents.
     */
    public ArrayList<String> SelectedList = new ArrayList<>();

    @Override
    protected View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        return view;
    }

    @Override
    protected void onViewCreated() {
        initView();
        initAdapter();
        mswipeRefreshLayout.setOnRefreshListener(this);
        // The stored permission flag must be the string "true". SP_DROP_LOAD set to true skips the
        // first scan, but the selection limit is still applied.
        if (SPUtils.getSP().get("SP_PERMISSION", "false").equals("true")) {
            if (!SPUtils.getSP().get("SP_DROP_LOAD", false)) {
                loadPicture();
            }
            initConfig();
        }
    }

    public static PhotoAlbumFragment getInstance() {
        return new PhotoAlbumFragment();
    }

    @Override
    public PhotoAlbumContact.P initPresenter() {
        return new PhotoAlbumPresenter();
    }

    private void initView() {
        finishView = findViewById(R.id.finished_pic);
        showImages = findViewById(R.id.showImages);
    }

    private void initAdapter() {
        adapter = new ImageListAdapter();
        // Receives the selected paths on each change. For example, three picks show the next
        // button with "3" on finishView.
        adapter.setOnItemSelectedNum((v) -> {
                    if (v.size() <= 0) {
                        next.setVisibility(View.GONE);
                    } else {
                        next.setVisibility(View.VISIBLE);
                        finishView.setBackgroundResource(R.drawable.shape_photo_album);
                        finishView.setText(String.valueOf(v.size()));
                        SelectedList.clear();
                        SelectedList.addAll(v);
                    }
                }
        );
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        showImages.setLayoutManager(mLayoutManager);
        showImages.setAdapter(adapter);
    }

    /**
     * 下拉一波刷新图片
     */
    private void RefreshImage() {
        // Pool size is half the available processors, and at least one.
        ExecutorService threadPoolExecutor = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() / 2));
        // Rescans the whole MediaStore but does not touch imageItemList or the grid directly. A
        // path that isPath finds already stored triggers presenter.findAllPath, and the grid is
        // updated through FolderPath.
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = requireActivity().getContentResolver().query(mImageUri, null, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC ");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                // Path lookup and decoding run in parallel for each id. Only the folder list and
                // presenter updates below are serialized by the lock.
                threadPoolExecutor.execute(() -> {
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    String path = UriPathUtils.getPath(CustomApp.getContext(), uri);
                    // decodeFile returns null for a file it cannot decode. The call below then
                    // throws, the exception is dropped, and the task goes on to the folder step.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    try {
                        bitmap.getWidth();
                    } catch (Exception e) {
                    }
                    synchronized (this) {
                        String[] tagList = path.split("/");
                        // The folder is the second-to-last segment. For
                        // /storage/emulated/0/DCIM/Camera/a.jpg it is Camera.
                        String folderPath = tagList[tagList.length - 2];
                        // isPath both checks and stores. It returns true only for a path that is
                        // already stored; otherwise it saves an existing file, so the Path call
                        // below finds that row and adds nothing more.
                        if (presenter.isPath(folderPath, path)) {
                            return;
                        }
                        if (!list.contains(folderPath)) {
                            list.add(folderPath);
                        }
                        presenter.Path(folderPath, path);
                    }
                });
            }
            cursor.close();
        }
        // The queued scans still run; then the pool's threads end.
        threadPoolExecutor.shutdown();
    }

    /**
     * 加载所有的图片
     */
    public void loadPicture() {
        // On the first run after permission, every stored path is cleared once and SP_CACHE is
        // set, so later runs keep the cache.
        if (!SPUtils.getSP().get("SP_CACHE", false)) {
            presenter.deleteAllPath();
            SPUtils.getSP().put("SP_CACHE", true);
        }
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = CustomApp.getContext().getContentResolver().query(mImageUri, null, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC ");
        // The all-images label is added before any folder name, so it sits at index 0 when the
        // list starts empty.
        if (!list.contains(getString(R.string.all_image))) {
            list.add(getString(R.string.all_image));
        }
        // With more than one cached row, folder names are restored synchronously from the store,
        // and the cached paths are requested asynchronously before the scan begins.
        if (presenter.isCacheImage()) {
            presenter.loadCatalogue();
            presenter.findAllPath();
        }
        ExecutorService threadPoolExecutor = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() / 2));
        while (cursor.moveToNext()) {
            long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            {
                threadPoolExecutor.execute(() -> {
                    System.out.println("任务被执行,线程:" + Thread.currentThread().getName());

                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    String path = UriPathUtils.getPath(CustomApp.getContext(), uri);
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    try {
                        bitmap.getWidth();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    synchronized (this) {
                        String[] tagList = path.split("/");
                        String folderPath = tagList[tagList.length - 2];
                        // imageItemList grows with every task, so each update hands the grid the
                        // whole list so far, not only the new path.
                        imageItemList.add(path);
                        if (!adapterSwitch) {
                            // The task runs on a pool thread, so setData is posted to the main
                            // thread.
                            AppOperator.runOnMainThread(() -> adapter.setData(imageItemList));
                        }
                        // Path stores the file only when no row has this path yet, so rescanning
                        // unchanged folders adds no rows.
                        presenter.Path(folderPath, path);
                        // Build.VERSION.SDK is the API level as a string, so the cursor is closed
                        // here only below Ice Cream Sandwich.
                        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            cursor.close();
                        }
                        if (!list.contains(folderPath)) {
                            list.add(folderPath);
                        }
                    }
                });
            }

        }
        // The queued scans still run; then the pool's threads end. The cursor is done with once
        // each id is read.
        threadPoolExecutor.shutdown();
        cursor.close();
    }

    @Override
    public void loadCatalogueName(List<String> list) {
        // Appends names without a duplicate check. The scan tasks check list.contains first, so
        // they do not add these names again.
        this.list.addAll(list);
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        mpickerConfig = PickerConfig.getInstance();
        // Caps how many images the adapter lets the user select.
        adapter.setMaxselected(mpickerConfig.getMax_selected_pic());
    }


    @OnClick({R.id.next_image, R.id.select_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_image:
                showLoading();
                // A single selection opens the result screen with the decoded bitmap, or hides the
                // spinner and shows an error if the file is missing. Any other count opens the
                // batch screen with the files that still exist and records a history entry.
                if (SelectedList.size() == 1) {
                    if (FileUtils.fileIsExists(SelectedList.get(0))) {
                        Bitmap bitmap = BitmapUtils.loadLocalBitmap(SelectedList.get(0));
                        CameraIdentifyResultActivity.start(getContext(), bitmap);
                    } else {
                        hideLoading();
                        showToast(getString(R.string.file_error));
                    }
                } else {
                    MultipleActivity.start(getContext(), FileUtils.fileIsExistsList(SelectedList));
                    HistoryEO historyEo = new HistoryEO();
                    historyEo.setTranslate(null);
                    historyEo.setOriginal(null);
                    // Each path is followed by '*'. For example, paths a and b give "a*b*".
                    StringBuilder path = new StringBuilder();
                    for (String data : SelectedList) {
                        path.append(data).append("*");
                    }
                    // The current count of history rows becomes both the local id and the title
                    // suffix. With 4 rows, the title is the batch label followed by 4.
                    int size = historyDao.findAll().size();
                    historyEo.setLocal_id(size);
                    historyEo.setTitle(getString(R.string.batch_picture) + size);
                    historyEo.setFilePath(path.toString());
                    historyEo.setData(getString(R.string.batch_tips));
                    historyEo.setTime(new Date().getTime());
                    presenter.savePictureHistory(historyEo);
                }
                break;
            case R.id.select_image:
                // The popup opens only when at least one name is known. It is kept in
                // photoAlbumPopup so that onItemClick can dismiss it.
                if (list.size() != 0) {
                    AppOperator.runOnMainThread(() -> {
                        photoAlbumPopup = new PhotoAlbumPopup(getContext(), list, this);
                        photoAlbumPopup.showPopupWindow(selectImage);
                    });
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the spinner started in onViewClicked once another screen covers this one.
        hideLoading();
    }

    @Override
    public void FolderPath(List<String> paths) {
        // Called from presenter worker threads, so the grid update, stopping the refresh spinner
        // and setting adapterSwitch all happen on the main thread.
        AppOperator.runOnMainThread(() -> {
            adapter.setData(paths);
            mswipeRefreshLayout.setRefreshing(false);
            adapterSwitch = true;
        });
    }

    @Override
    public void onItemClick(int i) {
        AppOperator.runOnMainThread(() -> {
            // Position 0 reloads every cached path. Any other position queries the presenter by
            // that folder name. The header text takes the chosen name in both cases.
            if (i == 0) {
                presenter.findAllPath();
                photoAlbumPopup.dismiss();
                selectText.setText(list.get(i));
            } else {
                presenter.findByFolderPath(list.get(i));
                selectText.setText(list.get(i));
                photoAlbumPopup.dismiss();
            }
            positionRefresh = i;
        });
    }

    @Override
    public void onRefresh() {
        // The flag is read with a null default, so only the stored string "true" passes. Otherwise
        // the spinner stops and the flag is stored as "false".
        if ("true".equals(SPUtils.getSP().get("SP_PERMISSION", null))) {
            // An empty folder list means no load has run yet, so a full load runs. At position 0 a
            // rescan looks for new images; on any other position that folder is queried again.
            if (list.size() == 0) {
                loadPicture();
            } else {
                if (positionRefresh == 0) {
                    RefreshImage();
                } else {
                    presenter.findByFolderPath(list.get(positionRefresh));
                }
            }
        } else {
            mswipeRefreshLayout.setRefreshing(false);
            SPUtils.getSP().put("SP_PERMISSION", "false");
            showToast("获取权限失败, permission error");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Folder names are dropped together with the fragment.
        list.clear();
    }
}
