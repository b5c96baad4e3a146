// Replacement for OpenCV's Android loader callback base (org.opencv.android, not served).
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    /** Statuses that the subclass leaves to the base are logged. */
    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e("BaseLoaderCallback", "OpenCV initialization failed, status " + status);
        }
    }
}
