package com.zaldetra.jiduscanning.ui.Screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppCompatCallbacks;
import android.compat.Compatibility;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.hardware.display.VirtualDisplayConfig;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.IQSService;

import com.zaldetra.jiduscanning.ui.BaseTile.BaseTile;
import com.zaldetra.jiduscanning.ui.cameraresult.CameraIdentifyResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * The quick-settings tile opens ScreenshotActivity, which captures the screen and hands the
 * picture to the result screen. The framework's MediaProjection runs as written; the screen is a
 * device: the shadow below stands in for its display, painting each frame it would show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenshotActivityTest.ShadowScreen.class)
public class ScreenshotActivityTest {

    @Implements(DisplayManager.class)
    public static class ShadowScreen {
        @Implementation
        protected VirtualDisplay createVirtualDisplay(MediaProjection projection, VirtualDisplayConfig config,
                                                      VirtualDisplay.Callback callback, Handler handler) {
            // the display keeps sending frames once it exists
            new Handler(Looper.getMainLooper()).post(() -> {
                for (int i = 0; i < 3; i++) {
                    Canvas canvas = config.getSurface().lockCanvas(null);
                    canvas.drawColor(Color.rgb(30, 60, 90));
                    config.getSurface().unlockCanvasAndPost(canvas);
                }
            });
            return null;
        }
    }

    @After
    public void restoreCompatChanges() {
        Compatibility.clearBehaviorChangeDelegate();
    }

    @Test
    public void tileCapturesTheScreenIntoTheResultScreen() throws Exception {
        // As Android does for an app, a compat change is off when the manifest targets an SDK older than the
        // change: here MediaProjection's callback rule of Android 14. Robolectric leaves every change on.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            long requiresCallback = ReflectionHelpers.getStaticField(MediaProjection.class, "MEDIA_PROJECTION_REQUIRES_CALLBACK");
            AppCompatCallbacks.install(new long[]{requiresCallback}, new long[0]);
        }
        // the first capture on a device where the app's image folder does not exist yet
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Zaldetra/OCR/Image").exists());
        BaseTile tile = Robolectric.buildService(BaseTile.class).create().get();
        // the system binds a tile to its quick-settings host, here one that says the device is unlocked
        ReflectionHelpers.setField(tile, "mService", Proxy.newProxyInstance(IQSService.class.getClassLoader(),
                new Class<?>[]{IQSService.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        tile.onClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenshotActivity.class.getName(), started.getComponent().getClassName());

        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class, started).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertNotNull(capture);
        shadow.getNextStartedActivity(); // the capture request itself
        // the system's consent screen answers with the projection's binder
        Binder projection = new Binder();
        projection.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null),
                IMediaProjection.class.getName());
        Bundle consent = new Bundle();
        consent.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection);
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtras(consent));
        Intent result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            result = shadow.getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(CameraIdentifyResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Zaldetra/OCR/Image/jietu.jpg").length() > 0);
    }
}
