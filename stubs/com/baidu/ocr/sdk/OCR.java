// Replacement for Baidu's OCR SDK (com.baidu.ocr.sdk, not served): the image file is recognised by
// the machine's tesseract (Debian's tesseract-ocr with -eng and -chi-sim), on a worker thread,
// and the listener is called on the main thread as the SDK does.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OCR {
    private static OCR instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** No sign-in service here: the engine is local, so a fresh token is handed out. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        AccessToken token = new AccessToken(UUID.randomUUID().toString());
        main.post(() -> listener.onResult(token));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize(params, listener);
    }

    public void recognizeAccurateBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize(params, listener);
    }

    private void recognize(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder("tesseract", params.getImageFile().getPath(), "stdout",
                        "-l", "chi_sim+eng").redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (process.waitFor() != 0) {
                    throw new IOException("image not readable: " + params.getImageFile());
                }
                GeneralResult result = new GeneralResult(text);
                main.post(() -> listener.onResult(result));
            } catch (IOException | InterruptedException e) {
                main.post(() -> listener.onError(new OCRError(e.getMessage())));
            }
        }).start();
    }
}
