package com.zaldetra.jiduscanning.ui.camera;

import com.zaldetra.jiduscanning.ui.base.BaseContract;

/**
 * Links the camera screen and its presenter. The camera talks to no server, so it has no model
 * of its own.
 */
public interface CameraContract {
    abstract class P extends BaseContract.P<V, BaseContract.M> {
    }

    interface V extends BaseContract.V {
    }
}
