package com.zaldetra.jiduscanning.ui.Screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.IQSService;
import android.view.Surface;

import com.zaldetra.jiduscanning.ui.BaseTile.BaseTile;
import com.zaldetra.jiduscanning.ui.cameraresult.CameraIdentifyResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * J16: the quick-settings tile opens ScreenshotActivity, which captures the screen and hands the
 * picture to the result screen. The screen itself is a device: the shadows below stand in for
 * the projection, painting each frame the display would show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenshotActivityTest.ShadowProjectionManager.class, ScreenshotActivityTest.ShadowProjection.class})
public class ScreenshotActivityTest {

    @Implements(MediaProjectionManager.class)
    public static class ShadowProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            return resultCode == Activity.RESULT_OK ? Shadow.newInstanceOf(MediaProjection.class) : null;
        }
    }

    @Implements(MediaProjection.class)
    public static class ShadowProjection {
        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            // the display keeps sending frames once it exists
            new Handler(Looper.getMainLooper()).post(() -> {
                for (int i = 0; i < 3; i++) {
                    Canvas canvas = surface.lockCanvas(null);
                    canvas.drawColor(Color.rgb(30, 60, 90));
                    surface.unlockCanvasAndPost(canvas);
                }
            });
            return null;
        }

        @Implementation
        protected void stop() {
        }
    }

    @Test
    public void tileCapturesTheScreenIntoTheResultScreen() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "Zaldetra/OCR/Image").mkdirs();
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
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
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
