package com.zaldetra.jiduscanning.ui.cameraresult;

import android.content.Context;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.dao.HistoryDao;
import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.library.ability.request.CallbackSuccess;

import java.util.Date;

/**
 * Each recognition hands its text to the view callback as (text, null), or a failure as
 * (null, message).
 */
public class CameraResultPresenter extends CameraResultContract.P {

    @Override
    protected CameraResultContract.M createModel() {
        return new CameraResultModel();
    }

    /**
     * Text record of the history tab: data is the text, filePath the image, original the
     * recognition language and translate the target language, as the history tab reopens it.
     */
    @Override
    void saveHistory(String filePath, String text, String languageType, String translationLanguage, Context context) {
        HistoryEO historyEo = new HistoryEO();
        int size = new HistoryDao().findAll().size();
        historyEo.setLocal_id(size);
        historyEo.setTitle(context.getString(R.string.ocr_record) + size);
        historyEo.setFilePath(filePath);
        historyEo.setData(text);
        historyEo.setOriginal(languageType);
        historyEo.setTranslate(translationLanguage);
        historyEo.setTime(new Date().getTime());
        historyEo.save();
    }

    @Override
    void getFrom(String path) {
        model.fromBase64(path, reply(0));
    }

    @Override
    void getHandwriting(String path) {
        model.handwritingOcr(path, reply(1));
    }

    @Override
    void getFormula(String path) {
        model.formula(path, reply(2));
    }

    /**
     * Members: the OCR SDK, whose accurate engine serves them; Thai, which it doesn't read, goes
     * to the server.
     */
    @Override
    void getOcrText(String type, String path) {
        if (type.equals("tha")) {
            model.ThaiOcr(path, reply(3));
            return;
        }
        model.identifyText(type, path, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder text = new StringBuilder();
                for (WordSimple word : result.getWordList()) {
                    text.append(word.getWords()).append("\n");
                }
                deliver(3, text.toString(), null);
            }

            @Override
            public void onError(OCRError error) {
                deliver(3, null, error.getMessage());
            }
        });
    }

    /**
     * Users without membership: the server's general OCR.
     */
    @Override
    void getGeneralOcrData(String type, String path) {
        model.generalUserOCR(type, path, reply(3));
    }

    /**
     * Long images: read as Chinese and English, as the online engine's parameters
     * (model.LongChartImage) ask, by the server's engine.
     */
    @Override
    void LongChartOcr(String path) {
        model.mixingOcrEngine("CHN_ENG", path, reply(3));
    }

    /**
     * A server reply for the view callback chosen by kind: 0 table, 1 handwriting, 2 formula,
     * 3 text.
     */
    private CallbackSuccess<ResultData<String>> reply(int kind) {
        return new CallbackSuccess<ResultData<String>>() {
            @Override
            public void onSuccess(ResultData<String> data) {
                if (data.getStatus() == 1) {
                    deliver(kind, data.getInfo(), null);
                } else {
                    deliver(kind, null, data.getData());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean network) {
                super.onError(throwable, network);
                deliver(kind, null, throwable.getMessage());
            }
        };
    }

    private void deliver(int kind, String text, String error) {
        if (view == null) {
            return;
        }
        switch (kind) {
            case 0:
                view.getFromBase64(text, error);
                break;
            case 1:
                view.getHandwriting(text, error);
                break;
            case 2:
                view.formula(text, error);
                break;
            default:
                view.getOcrData(text, error);
                break;
        }
    }
}
