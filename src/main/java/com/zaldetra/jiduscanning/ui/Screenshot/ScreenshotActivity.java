/*
 * Takes a screenshot of the device screen through a media projection and hands it to the camera
 * result screen. onCreate closes the main activity if one is open, hides its own window, asks the
 * user for capture permission and starts fetching an OCR access token. When permission comes back,
 * onActivityResult mirrors the screen into an image reader, and each frame is written as a JPEG
 * under external storage. On the third frame the result screen opens with the saved file, capture
 * stops and the activity finishes.
 */
package com.zaldetra.jiduscanning.ui.Screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.zaldetra.jiduscanning.ui.cameraresult.CameraIdentifyResultActivity;
import com.zaldetra.jiduscanning.ui.home.MainActivity;
import com.zaldetra.jiduscanning.utils.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

public class ScreenshotActivity extends Activity {
    private static final String TAG = "ScreenshotActivity";
    Bitmap bitmap;
   String path;
    DisplayMetrics displayMetrics;
    /**
     * Screen size and density, read in startScreenShot; they stay 0 if no window manager is
     * returned.
     */
    int width,height,dpi;
    Context context;

    public static final int REQUEST_MEDIA_PROJECTION = 19890604;
    /**
     * Counts frames written since startScreenShot reset it to 0; reaching 3 ends the capture.
     */
    int frameCount = 0;
    MediaProjectionManager mediaProjectionManager;
    /**
     * On success this callback does nothing more; every other status goes to the base class
     * handling.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                } break;
                default: {
                    super.onManagerConnected(status);
                } break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(MainActivity.mainActivity!=null)
            MainActivity.mainActivity.finish();
        // No title, a transparent background and no dimming, so the window shows nothing of its
        // own over the screen behind it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        getWindow().setBackgroundDrawable(dw);
        getWindow().setDimAmount(0);

        context = this;
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startScreenShot();
        IdentificationOCR();
    }
    /**
     * Root of external storage. Captures go under /Zaldetra/OCR/Image/ beneath it.
     */
    public String internal(){
        return Environment.getExternalStorageDirectory().toString();
    }
    private void  startScreenShot(){
        frameCount = 0;
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager!=null) {
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
            dpi = displayMetrics.densityDpi;
        }
        mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mediaProjectionManager!=null) {
            Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
            // The user's answer comes back through onActivityResult, which goes on only when the
            // manager returns a projection for it.
            startActivityForResult(captureIntent,123);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode,data);
        if (mediaProjection!=null) {
            getBitmap(mediaProjection);
        }
    }
    private void getBitmap(MediaProjection mediaProjection){
        // The reader matches the screen size and holds up to three images; the virtual display
        // mirrors the screen onto its surface, and with a null handler the listener below runs on
        // the calling thread's looper.
        final ImageReader imageReader = ImageReader.newInstance(width,height, PixelFormat.RGBA_8888,3);
        mediaProjection.createVirtualDisplay("screen_shot",
                width,height,dpi,DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(),null,null);
        imageReader.setOnImageAvailableListener((ImageReader reader) -> {
            Image image = reader.acquireNextImage();
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Buffer rows can be longer than the image, and the extra bytes become extra pixels.
            // For width 1080, pixelStride 4 and rowStride 4352, rowPadding is (4352 - 4320) / 4 =
            // 8, so the bitmap is 1088 wide, each buffer row fills one bitmap row, and the saved
            // file keeps those 8 columns.
            int rowPadding = (rowStride - pixelStride * width) / pixelStride;

            bitmap = Bitmap.createBitmap(width+rowPadding, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // Each frame overwrites the same file name, so the file read on the third frame holds
            // that frame.
            path = saveBitmap(bitmap,"jietu.jpg",90);
            frameCount++;
            // The saved file is loaded again from disk for the result screen, then the reader is
            // closed and the projection stopped so no further frames arrive.
            if(frameCount==3){
                CameraIdentifyResultActivity.start(this,BitmapUtils.loadLocalBitmap(path));
                imageReader.close();
                mediaProjection.stop();
                finish();
            }
        },null);
    }
    private void IdentificationOCR(){
        // Requests an OCR access token with the application context; the token is read but not
        // kept, and an error is only printed.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }
    private String saveBitmap(Bitmap mBitmap,String name,int quality) {
        Log.d(TAG, "saveBitmap1: "+name);
        // The folder is made on the first capture. If writing still fails, the exception is only
        // printed, and the path is still returned.
        String dir = internal()+ "/Zaldetra/OCR/Image/";
        File file = new File(dir,name);
        file.getParentFile().mkdirs();
        try {
            // 打开文件输出流
            FileOutputStream fos = new FileOutputStream(file);
            // 将位图压缩到输出流中
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dir+name;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initDebug tries the OpenCV libraries bundled with the app, and only when that fails is
        // loading handed to the asynchronous loader; both paths end in the callback above, and
        // each resume repeats this.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback);
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }
}
