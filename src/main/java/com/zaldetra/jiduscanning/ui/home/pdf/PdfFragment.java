package com.zaldetra.jiduscanning.ui.home.pdf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.jiduscanning.ui.base.BaseFragment;
import com.zaldetra.jiduscanning.utils.FileUtils;

/**
 * The PDF tab: each action lets the user pick PDFs, whose paths come back to the activity's
 * onActivityResult under the request code of the action.
 */
public class PdfFragment extends BaseFragment<BaseContract.P<?, ?>> {

    /**
     * Where split and merge write their PDFs.
     */
    public static String path = FileUtils.internal() + "/Zaldetra/OCR/pdf/";

    @Override
    protected View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf, container, false);
    }

    @Override
    protected void onViewCreated() {
        pick(R.id.tv_pdf_text, 1000, false);
        pick(R.id.tv_pdf_image, 1001, false);
        pick(R.id.tv_pdf_split, 1002, false);
        pick(R.id.tv_pdf_merge, 1003, true);
    }

    private void pick(int viewId, int requestCode, boolean multiple) {
        findViewById(viewId).setOnClickListener(v -> PdfPickerActivity.start(activity, requestCode, multiple));
    }
}
