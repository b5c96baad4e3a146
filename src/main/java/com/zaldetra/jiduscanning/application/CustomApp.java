/*
 * Keeps the application context in a static field and starts network monitoring at launch. The OCR
 * predictor is created in onCreate only when the offline OCR preference is true; otherwise it
 * stays null until initializationOCR is called. getContext returns null before onCreate runs.
 */
package com.zaldetra.jiduscanning.application;

import android.app.Application;
import android.content.Context;

import com.wlhex.ocr.OCRPredictor;
import com.zaldetra.jiduscanning.constant.Constant;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.ability.networkmonitor.NetWorkMonitorManager;

public class CustomApp extends Application {
    public static OCRPredictor ocrPredictor;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context must be stored first, because both OCR set-up paths obtain it through
        // getContext.
        mContext=getApplicationContext();
        NetWorkMonitorManager.getInstance().init(this);
        if(SPUtils.getSP().get(Constant.SP_OFFLINE_OCR, false)){
            ocrPredictor=OCRPredictor.getInstance(getContext());
        }
    }
    public static void initializationOCR(){
        ocrPredictor=OCRPredictor.getInstance(getContext());
    }
    public static Context getContext(){
        return mContext;
    }
}
