// Plain stand-in for Huawei ML Kit's frame (com.huawei.hms.mlsdk, not served).
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

public class MLFrame {

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame();
    }
}
