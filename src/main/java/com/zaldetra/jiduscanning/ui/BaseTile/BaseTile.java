/*
 * Quick Settings tile that, when tapped while the device is unlocked, shows and at once dismisses
 * a dialog and then opens ScreenshotActivity. FLAG_ACTIVITY_NEW_TASK is required because the
 * activity is started from a service context rather than from an activity.
 */
package com.zaldetra.jiduscanning.ui.BaseTile;

import android.app.Dialog;
import android.content.Intent;
import android.service.quicksettings.TileService;

import com.zaldetra.jiduscanning.ui.Screenshot.ScreenshotActivity;

public class BaseTile extends TileService {
    private static final String TAG = "BaseTile";
    private static final int REQ_CODE = 19890604;
    @Override
    public void onClick() {
        super.onClick();
        if(!isLocked()){
            Dialog dialog = new Dialog(getApplicationContext());
            showDialog(dialog);
            dialog.dismiss();
            Intent intent = new Intent(this, ScreenshotActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
