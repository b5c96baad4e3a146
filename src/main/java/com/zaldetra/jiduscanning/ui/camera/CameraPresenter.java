package com.zaldetra.jiduscanning.ui.camera;

import com.zaldetra.jiduscanning.ui.base.BaseContract;

/**
 * The camera screen's presenter: capture, storing and the mode switches run in the activity.
 */
public class CameraPresenter extends CameraContract.P {

    @Override
    protected BaseContract.M createModel() {
        return null;
    }
}
