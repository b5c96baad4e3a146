// Plain stand-in for Huawei ML Kit's document skew analyzer (com.huawei.hms.mlsdk, not served). The
// real one runs an on-device model that can't be had here: every frame is reported as not
// detected, so the callers fall back to SmartCropper.scan.
package com.huawei.hms.mlsdk.dsc;

import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLDocumentSkewCorrectionAnalyzer {

    public SparseArray<MLDocumentSkewDetectResult> analyseFrame(MLFrame frame) {
        SparseArray<MLDocumentSkewDetectResult> results = new SparseArray<>();
        results.put(0, new MLDocumentSkewDetectResult(MLDocumentSkewDetectResult.NOT_DETECTED));
        return results;
    }

    public void stop() throws IOException {
    }
}
