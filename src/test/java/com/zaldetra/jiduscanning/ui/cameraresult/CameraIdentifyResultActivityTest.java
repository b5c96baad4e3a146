/*
 * Exercises CameraIdentifyResultActivity on a picture, fed either through start(host, bitmap) or
 * through an ACTION_SEND image intent. The tests cover crop, filter, share, rotate, export, OCR
 * routing and language codes. setUp re-enables ButterKnife clicks, initialises LitePal, the filter
 * factory and OpenCV, grants storage permissions and clears the VIP time, so every test starts as
 * a non-member. open stores the controller so that tearDown can pause, stop and destroy the
 * screen. The local click and exportTo helpers idle the main looper after each tap, so a dialog
 * opened by one tap exists before the next tap looks for its views.
 */
package com.zaldetra.jiduscanning.ui.cameraresult;

import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import butterknife.internal.DebouncingOnClickListener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.dao.HistoryDao;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.factory.FilterFactory;
import com.zaldetra.jiduscanning.ui.adapter.TLAdapter;
import com.zaldetra.jiduscanning.ui.member.buy.BuyActivity;
import com.zaldetra.jiduscanning.ui.translation.TranslationActivity;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.opencv.android.OpenCVLoader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraIdentifyResultActivityTest {
    private Application app;
    /**
     * Kept only so that tearDown can drive the screen through pause, stop and destroy.
     */
    private ActivityController<CameraIdentifyResultActivity> controller;
    private CameraIdentifyResultActivity activity;

    @Before
    public void setUp() {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        // what MainActivity starts before any screen opens
        LitePal.initialize(app);
        FilterFactory.init(app);
        OpenCVLoader.initDebug();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null VIP time leaves the user without membership; only
        // aSharedImageOfAMemberIsReadByTheOcrSdk stores a future time.
        SPUtils.getSP().put("SP_VIP_TIME", (String) null);
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before any screen was opened.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A white sheet with large printed words on a dark desk. */
    private static Bitmap page() {
        // The geometry that the crop assertions rely on: a 1000 x 800 dark-grey desk holding a
        // white rectangle from (150,100) to (850,700), which is a 700 x 600 sheet, with two 90-px
        // words on baselines 350 and 500.
        Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(150, 100, 850, 700, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        canvas.drawText("HELLO", 250, 350, paint);
        canvas.drawText("WORLD", 250, 500, paint);
        return bitmap;
    }

    /** The album hands the screen its bitmap from an activity. */
    private void openWith(Bitmap bitmap) {
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain activity plays the album's part: start builds the intent, and the intent the
        // host started is then opened as the real screen.
        CameraIdentifyResultActivity.start(album, bitmap);
        open(shadowOf(album).getNextStartedActivity());
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(CameraIdentifyResultActivity.class, intent).setup();
        activity = controller.get();
        // Runs the work the screen posted while it was set up.
        ShadowLooper.idleMainLooper();
    }


    /**
     * Ids are tapped in order, all looked up under the same root, with the looper idled after each
     * tap.
     */
    private static void click(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Export is two dialogs in a row: the first takes the format row and its confirm, then the
     * path dialog, by then the newest, takes the path row and its confirm.
     */
    private void exportTo(int format, int path) {
        click(activity.getWindow().getDecorView(), R.id.ll_export);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), format, R.id.tv_confirm);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), path, R.id.tv_confirm);
    }

    private Intent nextStarted() throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it took: getNextStartedActivity removes
        // the intent, so it has to be captured inside the polled condition itself.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void cropsFiltersSharesExportsAndRecognisesText() throws Exception {
        openWith(page());
        View root = activity.getWindow().getDecorView();
        int[] previews = {R.id.iv_auto, R.id.iv_black_white, R.id.iv_grayscale, R.id.iv_lighten_up, R.id.iv_original};
        // Waits until all five filter previews hold a drawable, so the filter work has finished
        // before the crop is read.
        waitFor(() -> {
            for (int id : previews) if (((ImageView) activity.findViewById(id)).getDrawable() == null) return false;
            return true;
        });

        // the sheet's corners are found: the crop holds the white sheet alone
        Bitmap crop = activity.Crop();
        // The 8-px tolerance allows for edge detection that lands a few pixels off the drawn 700 x
        // 600 rectangle.
        assertEquals(700, crop.getWidth(), 8);
        assertEquals(600, crop.getHeight(), 8);
        click(root, R.id.ll_crop);
        // The first tap on ll_crop shows the whole picture in iv_image and sets the label to
        // crop_reduction; the second tap brings iv_crop back.
        assertEquals(activity.getString(R.string.crop_reduction), ((TextView) activity.findViewById(R.id.corpText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_image).getVisibility());
        click(root, R.id.ll_crop);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_crop).getVisibility());

        // black-white: white paper turns black, the strokes white, nothing in between
        click(root, R.id.ll_filter, R.id.ll_black_white);
        // Pixel (5,5) lies on the white sheet, so the black-white result is ready once that pixel
        // has turned black.
        waitFor(() -> activity.copyBitmap != null && activity.copyBitmap.getPixel(5, 5) == Color.BLACK);
        Bitmap filtered = activity.copyBitmap;
        // Every third pixel in each direction is sampled; its red channel must be exactly 0 or
        // 255, and red / 255 adds 1 only for white pixels, so more than 100 white samples shows
        // that the letter strokes survived.
        int white = 0;
        for (int x = 0; x < filtered.getWidth(); x += 3) {
            for (int y = 0; y < filtered.getHeight(); y += 3) {
                int red = Color.red(filtered.getPixel(x, y));
                assertTrue(red == 0 || red == 255);
                white += red / 255;
            }
        }
        assertTrue(white > 100);

        click(root, R.id.ll_share);
        // Sharing opens a chooser whose wrapped intent carries the image in EXTRA_STREAM.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        exportTo(R.id.ll_export_png, R.id.ll_export_default_path);
        exportTo(R.id.ll_export_jpg, R.id.ll_export_default_path);
        exportTo(R.id.ll_export_pdf, R.id.ll_export_default_path);
        File[] exported = FileUtils.getDataDirectory().listFiles();
        // The count of 3 needs the data directory to hold only these three exports, one for each
        // format.
        assertEquals(3, exported.length);
        for (File file : exported) {
            if (file.getName().endsWith(".pdf")) {
                // The first four bytes, read as ISO-8859-1, must be the PDF header; the PNG and
                // JPG files must decode to the filtered bitmap's width.
                assertEquals("%PDF", new String(Files.readAllBytes(file.toPath()), 0, 4, "ISO-8859-1"));
            } else {
                assertEquals(filtered.getWidth(), BitmapFactory.decodeFile(file.getPath()).getWidth());
            }
        }
        // a picked folder: the picker's open folder, shared storage
        exportTo(R.id.ll_export_png, R.id.ll_export_equipment_path);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        File[] picked = new File(FileUtils.internal()).listFiles((d, name) -> name.endsWith(".png"));
        assertEquals(1, picked.length);

        // a new user is no member: the server's general OCR reads the cropped sheet; text is chosen from the start
        click(root, R.id.ll_ocr);
        // nextStarted waits, because the OCR result arrives after the tap rather than at once.
        Intent translation = nextStarted();
        assertEquals(TranslationActivity.class.getName(), translation.getComponent().getClassName());
        String text = translation.getStringExtra("KEY_VALUE");
        assertTrue(text, text.contains("HELLO") && text.contains("WORLD"));
        // The recognised text is also saved once in history, with a file that exists on disk.
        List<HistoryEO> history = new HistoryDao().findAll();
        assertEquals(1, history.size());
        assertEquals(text, history.get(0).getData());
        assertTrue(new File(history.get(0).getFilePath()).exists());
    }

    @Test
    public void anExportAfterAShareAndATurnHoldsTheTurnedPage() {
        openWith(page());
        click(activity.getWindow().getDecorView(), R.id.ll_share);
        // The turn is chosen from the options menu after a share, and the looper is idled so it
        // takes effect before the export.
        shadowOf(activity).clickMenuItem(R.id.menu_spin);
        ShadowLooper.idleMainLooper();
        exportTo(R.id.ll_export_png, R.id.ll_export_default_path);
        // the sheet, 700 x 600 before the turn
        Bitmap exported = BitmapFactory.decodeFile(FileUtils.getDataDirectory().listFiles()[0].getPath());
        // The 700 x 600 sheet comes back 600 wide and 700 high, which shows the export carries the
        // turn.
        assertEquals(600, exported.getWidth(), 8);
        assertEquals(700, exported.getHeight(), 8);
    }

    @Test
    public void aPageWithNoVisibleEdgeIsKeptWhole() {
        // A 600 x 800 white picture with a single 80-px letter gives no sheet edge to find.
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        new Canvas(page).drawText("I", 280, 400, paint);
        openWith(page);
        // one letter is no page: the crop keeps the picture whole
        Bitmap crop = activity.Crop();
        // No tolerance here: the crop must keep the exact original size.
        assertEquals(600, crop.getWidth());
        assertEquals(800, crop.getHeight());
    }

    @Test
    public void aSharedImageOfAMemberIsReadByTheOcrSdk() throws Exception {
        // membership is set by the test alone
        SPUtils.getSP().put("SP_VIP_TIME", String.valueOf(System.currentTimeMillis() + 86_400_000L));
        File image = new File(app.getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            page().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen is opened straight from an ACTION_SEND intent with a file URI to a PNG of the
        // same page, with no host activity.
        open(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image)));

        // Text extraction is selected first, then OCR is started.
        click(activity.getWindow().getDecorView(), R.id.ccb_text_extract, R.id.ll_ocr);
        Intent translation = nextStarted();
        assertEquals(TranslationActivity.class.getName(), translation.getComponent().getClassName());
        assertTrue(translation.getStringExtra("KEY_VALUE").contains("HELLO"));
    }

    @Test
    public void formHandwritingAndFormulaWithoutMembershipOpenTheBuyScreen() {
        openWith(page());
        // Each OCR type is tried in turn; getNextStartedActivity takes each intent, so every pass
        // checks only the screen that its own tap started.
        for (int type : new int[]{R.id.ccb_form_deal, R.id.handwriting, R.id.formula}) {
            click(activity.getWindow().getDecorView(), type, R.id.ll_ocr);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(BuyActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void eachLanguageNameSendsItsOwnCodes() {
        openWith(page());
        int[] names = {R.string.translation_language_english, R.string.translation_language_fra, R.string.translation_language_deu};
        String[][] codes = {{"ENG", "en"}, {"FRE", "fra"}, {"GER", "de"}};
        for (int i = 0; i < names.length; i++) {
            // The spinner position is found by the language's display name through TLAdapter, and
            // both spinners are set to that position, so one name yields both codes, for example
            // French gives "FRE" and "fra".
            int position = ((TLAdapter) activity.spinnerBefore.getAdapter()).getPosition(activity.getString(names[i]));
            activity.spinnerBefore.setSelection(position);
            activity.spinnerAfter.setSelection(position);
            assertEquals(codes[i][0], activity.getLanguageType());
            assertEquals(codes[i][1], activity.getTranslationLanguage());
        }
    }
}
