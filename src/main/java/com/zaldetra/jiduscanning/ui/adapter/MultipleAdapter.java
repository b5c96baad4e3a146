/*
 * Pages through local images in a ViewPager, one page per path in imagePathList. instantiateItem
 * inflates a page and loads its bitmap off the main thread. Back on the main thread, enableCrop
 * decides whether the bitmap goes into a crop view with detected document corners or into a plain
 * image view. Corners come from the document skew analyzer when it reports success and from
 * SmartCropper.scan otherwise. Each created page is kept in views by position, and pages that
 * become the primary item are collected in viewHolders; reloadImage reruns the load and corner
 * detection for every page held in views.
 */
package com.zaldetra.jiduscanning.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.utils.BitmapUtils;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.app.AppOperator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

public class MultipleAdapter extends PagerAdapter {
    private Context context;
    private List<String> imagePathList;
    private OnLongClickListener onLongClickListener;
    /**
     * Page holders by position; destroyItem does not remove entries, so pages that have left the
     * pager stay here and are reloaded by reloadImage.
     */
    private Map<Integer,ViewHolder> views = new HashMap<>();
    private boolean enableCrop;
    /**
     * Holders in the order they first became the primary page, each added once.
     */
    private List<ViewHolder> viewHolders = new ArrayList<>();
    MLDocumentSkewCorrectionAnalyzerSetting setting;
    MLDocumentSkewCorrectionAnalyzer analyzer;
    public MultipleAdapter(Context context, List<String> imagePathList, boolean enableCrop) {
        this.context = context;
        this.imagePathList = imagePathList;
        this.enableCrop = enableCrop;
        // One analyzer, built with default settings, serves every page this adapter loads.
        setting = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();
        analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
    }
    @Override
    public int getCount() {
        return imagePathList == null ? 0 : imagePathList.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is added to the container below, after the load task
        // is posted.
        View view = LayoutInflater.from(context).inflate(R.layout.item_multiple, null);
        ViewHolder viewHolder = new ViewHolder(view, position);
        // The SP_BATCH_CROP preference turns auto-scan on here and decides below whether detected
        // corners are applied.
        viewHolder.cropImageView.setAutoScanEnable(SPUtils.getSP().get("SP_BATCH_CROP",false));
        viewHolder.cropImageView.setDragLimit(false);
        // Bitmap decoding runs on a worker thread, and every view update is posted back to the
        // main thread.
        AppOperator.runOnThread(()->{
            Bitmap bitmap = BitmapUtils.loadLocalBitmap(imagePathList.get(position));
            AppOperator.runOnMainThread(()->{
                viewHolder.bitmap = bitmap;
                if (enableCrop) {
                    Point[] points;
                    MLFrame mlFrame = MLFrame.fromBitmap(bitmap);
                    SparseArray<MLDocumentSkewDetectResult> result = analyzer.analyseFrame(mlFrame);
                    // result code 0 means the document edges were detected
                    if (result != null && result.get(0).getResultCode() == 0) {
                        MLDocumentSkewDetectResult detectResult = result.get(0);
                        Point topLeftPoint = detectResult.getLeftTopPosition();
                        Point topRightPoint = detectResult.getRightTopPosition();
                        Point bottomLeftPoint = detectResult.getLeftBottomPosition();
                        Point bottomRightPoint = detectResult.getRightBottomPosition();
                        // Corners are ordered clockwise from the top-left: top-left, top-right,
                        // bottom-right, bottom-left.
                        points = new Point[]{topLeftPoint, topRightPoint, bottomRightPoint,bottomLeftPoint};
                    }else points=SmartCropper.scan(bitmap);
                    if (analyzer != null) {
                        try {
                            analyzer.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    viewHolder.cropImageView.setImageToCrop(bitmap);
                    // Detected corners are applied only when SP_BATCH_CROP is on.
                    if(SPUtils.getSP().get("SP_BATCH_CROP",false))
                        viewHolder.cropImageView.setCropPoints(points);
                    viewHolder.cropImageView.setVisibility(View.VISIBLE);
                    viewHolder.imageView.setVisibility(View.GONE);
                } else {
                    viewHolder.cropImageView.setVisibility(View.GONE);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.imageView.setImageBitmap(bitmap);
                }
            });
        });
        if (onLongClickListener != null) {
            // The listener is read when a page is created, so it affects only pages built after
            // setOnLongClickListener is called.
            viewHolder.rootView.setOnLongClickListener(view1 -> onLongClickListener.onLongClick(view1,position));
        }
        views.put(position, viewHolder);
        container.addView(viewHolder.rootView);
        return viewHolder.rootView;
    }

    public ViewHolder getViewHolder(int position) {
        return views.get(position);
    }

    public List<ViewHolder> getViews() {
        return viewHolders == null ? new ArrayList<>() : viewHolders;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    /**
     * Does nothing when there are no paths; keys at or beyond the current list size are skipped,
     * so a page whose path was removed keeps its old image.
     */
    public void reloadImage() {
        if (getCount() == 0) {
            return;
        }
        for (Map.Entry<Integer, ViewHolder> entry : views.entrySet()) {
            if (entry.getKey() >= imagePathList.size()) {
                continue;
            }
            AppOperator.runOnThread(()->{
                Bitmap bitmap = BitmapUtils.loadLocalBitmap(imagePathList.get(entry.getKey()));
                AppOperator.runOnMainThread(()->{
                    entry.getValue().bitmap = bitmap;
                    if (enableCrop) {
                        Point[] points;
                        MLFrame mlFrame = MLFrame.fromBitmap(bitmap);
                        SparseArray<MLDocumentSkewDetectResult> result = analyzer.analyseFrame(mlFrame);
                        if (result != null && result.get(0).getResultCode() == 0) {
                            MLDocumentSkewDetectResult detectResult = result.get(0);
                            Point topLeftPoint = detectResult.getLeftTopPosition();
                            Point topRightPoint = detectResult.getRightTopPosition();
                            Point bottomLeftPoint = detectResult.getLeftBottomPosition();
                            Point bottomRightPoint = detectResult.getRightBottomPosition();
                            points = new Point[]{topLeftPoint, topRightPoint, bottomRightPoint,bottomLeftPoint};
                        }else points=SmartCropper.scan(bitmap);
                        if (analyzer != null) {
                            try {
                                analyzer.stop();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        entry.getValue().cropImageView.setImageToCrop(bitmap);
                        // Unlike instantiateItem, corners are applied here whatever SP_BATCH_CROP
                        // holds.
                        entry.getValue().cropImageView.setCropPoints(points);
                        entry.getValue().cropImageView.setVisibility(View.VISIBLE);
                        entry.getValue().imageView.setVisibility(View.GONE);
                    } else {
                        entry.getValue().cropImageView.setVisibility(View.GONE);
                        entry.getValue().imageView.setVisibility(View.VISIBLE);
                        entry.getValue().imageView.setImageBitmap(bitmap);
                    }
                });
            });
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the holder stays in views and viewHolders.
        container.removeView((View) object);
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Runs on every primary-page change; the contains check keeps each holder in viewHolders
        // only once.
        ViewHolder viewHolder = views.get(position);
        if (!viewHolders.contains(viewHolder)) {
            viewHolders.add(viewHolder);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's root view as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    public static class ViewHolder {
        public CropImageView cropImageView;
        public ImageView imageView;
        public View rootView;
        public int position;
        public Bitmap bitmap;
        public ViewHolder(View rootView, int position) {
            this.rootView = rootView;
            cropImageView = rootView.findViewById(R.id.cropImageView);
            imageView = rootView.findViewById(R.id.iv_image);
            this.position = position;
        }

        /**
         * The visible view is the one enableCrop chose when this page last loaded.
         */
        public ImageView getCurrentImageView() {
            return cropImageView.getVisibility() == View.VISIBLE ? cropImageView : imageView;
        }

        /**
         * Null when the visible view has no drawable yet, such as before loading finishes, or when
         * its drawable is not a BitmapDrawable.
         */
        public Bitmap getCurrentBitmap() {
            Drawable drawable = getCurrentImageView().getDrawable();
            if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
            else return null;
        }
    }

    public interface OnLongClickListener {
        boolean onLongClick(View view, int position);
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }
}
