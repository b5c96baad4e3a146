package com.zaldetra.jiduscanning.ui.multiple;

import butterknife.internal.DebouncingOnClickListener;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.click;
import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;
import com.lowagie.text.pdf.PdfReader;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.constant.Constant;
import com.zaldetra.jiduscanning.ui.home.MainActivity;
import com.zaldetra.jiduscanning.ui.member.buy.BuyActivity;
import com.zaldetra.jiduscanning.ui.translation.TranslationActivity;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultipleActivityTest {

    @Before
    public void setUp() {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // as MainActivity does at the app's start; the pages' corners are found with OpenCV
        assertTrue(OpenCVLoader.initDebug());
        // Robolectric's native graphics abort when their first decodes run on several threads at
        // once (the pager decodes its pages in parallel): decode once on this thread first
        BitmapFactory.decodeFile(page("WARM"));
    }

    /** A portrait page with one printed word, a JPEG like the camera's shots. */
    private static String page(String word) {
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        paint.setAntiAlias(true);
        new Canvas(page).drawText(word, 60, 300, paint);
        String path = FileUtils.getImageDirectory() + "/" + word + ".jpg";
        FileUtils.saveJpgBitmap(page, path);
        return path;
    }

    private static MultipleActivity open(String... words) {
        ArrayList<String> paths = new ArrayList<>();
        for (String word : words) paths.add(page(word));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleActivity.class)
                .putStringArrayListExtra("key_list", paths);
        return Robolectric.buildActivity(MultipleActivity.class, intent).setup().get();
    }


    @Test
    public void ocrGivesEveryPagesTextToTheTranslationScreen() throws Exception {
        MultipleActivity activity = open("HELLO", "WORLD");
        ShadowActivity shadow = shadowOf(activity);
        click(activity.findViewById(R.id.ll_ocr));
        // batch OCR is for members
        assertEquals(BuyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        SPUtils.getSP().put("SP_VIP_TIME", String.valueOf(System.currentTimeMillis() + 86_400_000L));
        click(activity.findViewById(R.id.ll_ocr));
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent translation = shadow.getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), translation.getComponent().getClassName());
        String text = translation.getStringExtra("KEY_VALUE");
        assertTrue(text, text.indexOf("HELLO") >= 0 && text.indexOf("WORLD") > text.indexOf("HELLO"));

        // a page that can't be sent fails the batch with a message
        new File(ReflectionHelpers.<List<String>>getField(activity, "imagePathList").get(1)).delete();
        click(activity.findViewById(R.id.ll_ocr));
        waitFor(() -> activity.getString(R.string.toast_ocr_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineOcrStillReadsThePagesAfterTheMainScreenIsMadeAgain() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("Pact", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPUtils.getSP().put(Constant.SP_OFFLINE_OCR, true);
        // the theme switch recreates the main screen, whose end releases the offline engine
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // each start signs in and stores the server's answer, a user who is no member
        long signedIn = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > signedIn);
        SPUtils.getSP().put("SP_VIP_TIME", String.valueOf(System.currentTimeMillis() + 86_400_000L));
        MultipleActivity activity = open("OFFLINE");
        click(activity.findViewById(R.id.ll_ocr));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String text = shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_VALUE");
        assertTrue(text, text.contains("OFFLINE"));
    }

    @Test
    public void afterASortEveryPageKeepsItsOwnOriginal() throws Exception {
        MultipleActivity activity = open("ALPHA", "BETA", "GAMMA");
        List<String> pages = new ArrayList<>(ReflectionHelpers.<List<String>>getField(activity, "imagePathList"));
        click(activity.findViewById(R.id.tv_sort));
        // the grid's drag of the first page past the second to the third place: the pages between shift
        ((OnItemMovedListener) activity.handyGridView.getAdapter()).onItemMoved(0, 2);
        shadowOf(activity).clickMenuItem(R.id.menu_confirm);
        click(activity.findViewById(R.id.ll_original));
        assertEquals(List.of(pages.get(1), pages.get(2), pages.get(0)), ReflectionHelpers.getField(activity, "imagePathList"));
    }

    @Test
    public void pdfExportWritesOnePageForEveryPage() throws Exception {
        String[] words = {"ONE", "TWO", "THREE"};
        MultipleActivity activity = open(words);
        try {
            click(activity.findViewById(R.id.ll_export));
            Dialog format = ShadowDialog.getLatestDialog();
            click(format.findViewById(R.id.ll_export_pdf));
            click(format.findViewById(R.id.tv_confirm));
            Dialog folder = ShadowDialog.getLatestDialog();
            click(folder.findViewById(R.id.ll_export_default_path));
            click(folder.findViewById(R.id.tv_confirm));
            File data = FileUtils.getDataDirectory();
            waitFor(() -> pages(data) == words.length);
        } finally {
            // the presenter also writes each JPEG page as a PNG into the working directory
            for (String word : words) new File(word + ".png").delete();
        }
    }

    /** The page count of the one PDF in the folder, or -1 while there is none or it is unfinished. */
    private static int pages(File folder) {
        File[] pdfs = folder.listFiles((dir, name) -> name.endsWith(".pdf"));
        if (pdfs == null || pdfs.length != 1) return -1;
        try {
            PdfReader reader = new PdfReader(pdfs[0].getPath());
            int pages = reader.getNumberOfPages();
            reader.close();
            return pages;
        } catch (Exception e) {
            return -1;
        }
    }
}
