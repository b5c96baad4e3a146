/*
 * Declares the view, presenter and model roles for multi-page work: the presenter runs OCR over a
 * list of image paths and builds a PDF from them, reporting progress and the joined text or an
 * error to the view, while the model performs one OCR request per image.
 */
package com.zaldetra.jiduscanning.ui.multiple;

import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.ui.base.BaseContract;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public interface MultipleContract {
    abstract class P extends BaseContract.P<V, M>{   //P必须继承Presenter
        abstract void getOcrText(String type, ArrayList<String> path);
        abstract String offlineOcr(String imagePath) throws ExecutionException, InterruptedException;
        abstract void createPdf(ArrayList<String> path,String pdfName);
    }

    interface V extends BaseContract.V {
        void getOcrData(String result, String error);
        void setSchedule(int current, int total);
        void hideSchedule();
    }

    abstract class M extends BaseContract.M{   //M必须继承Model
        abstract ResultData batchOcr(String type, String path) throws Throwable;
    }
}
