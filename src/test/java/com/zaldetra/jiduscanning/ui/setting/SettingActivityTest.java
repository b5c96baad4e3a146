/*
 * Checks the settings screen's four switches. With every preference first stored as false,
 * clicking each switch must store true under its key. A newly built screen must then show the
 * stored state, and clicking that switch turns it back off. SWITCHES and KEYS are parallel arrays
 * matched by index.
 */
package com.zaldetra.jiduscanning.ui.setting;

import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final int[] SWITCHES = {R.id.sw_segment_translation, R.id.sw_offline_ocr, R.id.sw_batch_crop, R.id.sw_drop_load};
    // the keys as the screens that use them read them
    private static final String[] KEYS = {"SP_SEGMENT_TRANSLATION", "SP_OFFLINE_OCR", "SP_BATCH_CROP", "SP_DROP_LOAD"};

    @Test
    public void eachSwitchStoresItsPreferenceAndShowsItAgain() {
        for (String key : KEYS) {
            SPUtils.getSP().put(key, false);
        }
        // Cleared so the test can see whether turning on offline OCR creates the predictor.
        CustomApp.ocrPredictor = null;
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < KEYS.length; i++) {
            click(screen.findViewById(SWITCHES[i]));
            assertTrue(KEYS[i], SPUtils.getSP().get(KEYS[i], false));
            // offline OCR builds its predictor as soon as it is on
            if (i == 0) {
                // After only the first switch, segment translation, no predictor exists yet;
                // offline OCR is index 1.
                assertNull(CustomApp.ocrPredictor);
            }
        }
        // By now offline OCR has been switched on, which built the predictor.
        assertNotNull(CustomApp.ocrPredictor);

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat batchCrop = again.findViewById(R.id.sw_batch_crop);
        assertTrue(batchCrop.isChecked());
        click(batchCrop);
        // Clicking a checked switch stores false.
        assertFalse(SPUtils.getSP().get("SP_BATCH_CROP", false));
    }
}
