// Replacement for OpenCV's Android loader (org.opencv.android, not served): loads the natives of the
// served org.openpnp:opencv jar for this machine instead of the app's packaged Android libraries.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class OpenCVLoader {

    public static final String OPENCV_VERSION_3_0_0 = "3.0.0";

    /** Loads the OpenCV natives; false when they can't be loaded here. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            Log.e("OpenCVLoader", "OpenCV natives not loaded", t);
            return false;
        }
    }

    /** There is no OpenCV Manager service to bind to: reports failure to the callback. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        callback.onManagerConnected(LoaderCallbackInterface.INIT_FAILED);
        return false;
    }
}
