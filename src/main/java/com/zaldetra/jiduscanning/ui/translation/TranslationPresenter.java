/*
 * Runs a translation for the view in one of two modes, chosen by a stored flag. The plain mode
 * makes one asynchronous request and reports its result once. The segmented mode runs on another
 * thread: it translates the whole text, then each line, and reports the growing text to the view
 * more than once. Both modes report failure as null.
 */
package com.zaldetra.jiduscanning.ui.translation;

import android.util.Log;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;
import com.zaldetra.library.ability.request.CallbackSuccess;
import com.zaldetra.library.app.AppOperator;

public class TranslationPresenter extends TranslationContract.P {

    private static final String TAG = "TranslationPresenter";

    /**
     * Shared text being built by the segmented mode. It is reset at the start of every call.
     */
    String translatedText = "";

    @Override
    protected TranslationContract.M createModel() {
        return new TranslationModel();
    }

    @Override
    void translationData(String text, String type) {
        translatedText = "";
        // The flag defaults to false, so plain mode is used unless it is set.
        if (SPUtils.getSP().get("SP_SEGMENT_TRANSLATION",false)) {
            AppOperator.runOnThread(() -> {
                try {
                    // Segmented mode does nothing for non-members; no request is made and the view
                    // is not called.
                    if (TimeUtils.isBaseVip()) {
                        ResultData resultData = model.segmentationTranslation(text,type);
                        // Status 1 means success. The whole-text result, under the info_18
                        // heading, is sent right away, before the per-line requests begin.
                        if (resultData.getStatus() == 1 ) {
                            translatedText = translatedText +  CustomApp.getContext().getString(R.string.info_18) +"\n" ;
                            translatedText = translatedText +  resultData.getInfo().toString();
                            view.getTranslationData(translatedText);
                        } else {
                            view.getTranslationData(null);
                            return;
                        }
                        // For "A\n\nB" the lines are "A", "", "B". Two requests follow, each after
                        // a 1.2 s pause, and the output ends with the info_19 heading, then "\nA'"
                        // and "\nB'".
                        String[] lines = text.split("\n");
                        translatedText = translatedText + CustomApp.getContext().getString(R.string.info_19) + "\n";
                        for (String s : lines) {
                            // Only exactly empty lines are skipped; a line of spaces is trimmed to
                            // "" and still sent.
                            if (!s.equals("")) {
                                Thread.sleep(1200);
                                ResultData lineResult = model.segmentationTranslation(s.trim(),type);
                                if (lineResult.getStatus() == 1) {
                                    translatedText = translatedText + "\n" + lineResult.getInfo();
                                } else {
                                    // After a failed line the view gets null, and after the break
                                    // it also gets the partial text built so far.
                                    view.getTranslationData(null);
                                    break;
                                }
                            }
                        }
                        view.getTranslationData(translatedText);
                    }

                } catch (Throwable e) {
                    // Any exception, including an interrupted sleep, reports null to the view.
                    view.getTranslationData(null);
                    e.printStackTrace();
                }
            });
        } else {
            model.translation(text, type, new CallbackSuccess<ResultData>() {
                @Override
                public void onSuccess(ResultData data) {
                    // On any status other than 1, the data is logged and the view gets null.
                    if (data.getStatus() == 1) {
                        view.getTranslationData(data.getInfo().toString());
                    } else {
                        Log.d(TAG, "onSuccess: "+data.getData());
                        view.getTranslationData(null);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean network) {
                    // A network or request error also reaches the view as null.
                    super.onError(throwable, network);
                    view.getTranslationData(null);
                }
            });
        }
    }



}
