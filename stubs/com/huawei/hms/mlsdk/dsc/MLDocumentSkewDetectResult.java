// Plain stand-in for Huawei ML Kit's detection result (com.huawei.hms.mlsdk, not served): result
// code 0 would be a detected document; the stand-in analyzer only reports failed detections, which
// have no corners.
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Point;

public class MLDocumentSkewDetectResult {

    static final int NOT_DETECTED = 1;

    private final int resultCode;

    MLDocumentSkewDetectResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Point getLeftTopPosition() {
        return null;
    }

    public Point getRightTopPosition() {
        return null;
    }

    public Point getRightBottomPosition() {
        return null;
    }

    public Point getLeftBottomPosition() {
        return null;
    }
}
