/*
 * Loads OpenCV's natives and initialises FilterFactory, then runs each filter id over a small
 * synthetic page and checks chosen pixels against values worked out by hand. A second test checks
 * the conversion of a grey Mat to three channels.
 */
package com.zaldetra.jiduscanning.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zaldetra.jiduscanning.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    @Before
    public void setUp() {
        // As MainActivity does: the OpenCV natives first, then the factory.
        assertTrue(OpenCVLoader.initDebug());
        FilterFactory.init(RuntimeEnvironment.getApplication());
    }

    /** A light grey page (200) with a dark stroke (40), a mid-grey (100) and a coloured pixel. */
    private static Bitmap page() {
        // The page is 60 by 40 and the stroke covers x 10 to 49 and y 18 to 21, so (20,20) is
        // stroke while (0,0) and (30,5) are page.
        Bitmap page = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.rgb(200, 200, 200));
        for (int x = 10; x < 50; x++) {
            for (int y = 18; y < 22; y++) page.setPixel(x, y, Color.rgb(40, 40, 40));
        }
        page.setPixel(2, 2, Color.rgb(200, 50, 100));
        page.setPixel(57, 37, Color.rgb(100, 100, 100));
        return page;
    }

    @Test
    public void filtersChangeThePixels() {
        Bitmap grey = FilterFactory.filter(page(), R.id.ll_grayscale);
        // 0.2125 * 200 + 0.7154 * 50 + 0.0721 * 100 = 85.5
        int c = grey.getPixel(2, 2);
        // A tolerance of 1 lets 85.5 land on either 85 or 86.
        assertEquals(85.5, Color.red(c), 1);
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        // The weights add up to 1.0, so a pixel with equal channels, such as the page's 200, keeps
        // its value.
        assertEquals(Color.rgb(200, 200, 200), grey.getPixel(0, 0));

        // gamma 2, then + 0.3, then * 2^0.3: 100 -> 142.5, 40 -> 101.9, 200 -> clipped white
        Bitmap light = FilterFactory.filter(page(), R.id.ll_lighten_up);
        assertEquals(142.5, Color.red(light.getPixel(57, 37)), 1);
        assertEquals(102, Color.red(light.getPixel(20, 20)), 1);
        assertEquals(Color.WHITE, light.getPixel(0, 0));

        // Dark strokes come out white on black.
        Bitmap bw = FilterFactory.filter(page(), R.id.ll_black_white);
        assertEquals(Color.WHITE, bw.getPixel(20, 20));
        assertEquals(Color.BLACK, bw.getPixel(30, 5));

        Bitmap auto = FilterFactory.filter(page(), R.id.ll_auto);
        // Auto is checked only for brightening: the mid-grey must end above 100 and the stroke
        // above 40.
        assertTrue(Color.red(auto.getPixel(57, 37)) > 100);
        assertTrue(Color.red(auto.getPixel(20, 20)) > 40);

        Bitmap original = page();
        // The original filter returns the same Bitmap object, not a copy.
        assertSame(original, FilterFactory.filter(original, R.id.ll_original));
    }

    @Test
    public void aGreyMatBecomesThreeEqualChannels() {
        Mat grey = new Mat(4, 6, CvType.CV_8UC1, new Scalar(77));
        Mat three = FilterFactory.convertTo3Channels(grey);
        assertEquals(3, three.channels());
        assertEquals(grey.size(), three.size());
        // (3, 5) is the last row and column, and all three channels must equal 77 exactly.
        assertArrayEquals(new double[]{77, 77, 77}, three.get(3, 5), 0);
    }
}
