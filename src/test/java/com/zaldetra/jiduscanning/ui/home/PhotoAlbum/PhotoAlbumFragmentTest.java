/*
 * Tests the album tab's gallery against a content provider registered under the MediaStore
 * authority, which serves the paths in IMAGES. The settings and PDF tests reuse its helpers. image
 * writes a small JPEG under external storage, startApp starts MainActivity past the privacy
 * dialog, and layout and click give a RecyclerView a fixed size so its rows exist and can be
 * tapped. The one test fills IMAGES, starts the app and filters the grid by folder through the
 * popup. It then checks that one picked image opens the result screen and two open the batch
 * screen and save a history record.
 */
package com.zaldetra.jiduscanning.ui.home.PhotoAlbum;

import static com.zaldetra.jiduscanning.ui.ScreenTestSupport.waitFor;
import butterknife.internal.DebouncingOnClickListener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.ui.cameraresult.CameraIdentifyResultActivity;
import com.zaldetra.jiduscanning.ui.home.MainActivity;
import com.zaldetra.jiduscanning.ui.multiple.MultipleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumFragmentTest {

    @Before
    public void enableClicks() {
        // ButterKnife drops a click until the main looper runs; a test that ended right after one leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
    /**
     * Static list that MediaProvider reads on every query. Because it outlives a test, tests clear
     * and refill it before startApp.
     */
    public static final List<String> IMAGES = new ArrayList<>();

    /** MediaStore's image table: row i has _ID i + 1 and the path IMAGES[i]. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returns every row when the URI's last segment is not a number, otherwise only the row
         * whose _ID equals it. For example, a segment of 2 yields just IMAGES[1] with _ID 2.
         * Projection, selection and sort are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            String last = uri.getLastPathSegment();
            for (int i = 0; i < IMAGES.size(); i++) {
                if (!last.matches("\\d+") || Integer.parseInt(last) == i + 1) {
                    cursor.addRow(new Object[]{i + 1, IMAGES.get(i)});
                }
            }
            return cursor;
        }

        /**
         * Only queries are answered; writes and type lookups do nothing and return null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }


    /**
     * Measures and lays out the list at 1080 x 1920 so the RecyclerView creates holders for the
     * visible positions. Without a layout pass, findViewHolderForAdapterPosition finds no holder.
     */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Lays out first so the holder for the position exists, then idles the main looper so the work
     * the click posts has run before the caller asserts.
     */
    public static void click(RecyclerView list, int position) {
        layout(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes a 40 x 30 JPEG at quality 90 to folder/name under external storage, creating the
     * parent folders, and returns its path for IMAGES.
     */
    public static String image(String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Starts the app past its privacy dialog with storage granted; it opens on the album tab. */
    public static MainActivity startApp() {
        // The provider is registered before the activity is built so the album's MediaStore
        // queries reach it. Pact is written with commit, which stores it synchronously, so it is
        // in place before setup reads it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("config", 0).edit().putBoolean("Pact", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mediaStoreImagesShowFilterByFolderAndOpenTheResultOrBatchScreen() throws Exception {
        // Two of the three images sit in DCIM/Camera and one in Download, so the full grid shows 3
        // and the Camera filter leaves 2.
        IMAGES.clear();
        IMAGES.add(image("DCIM/Camera", "a.jpg"));
        IMAGES.add(image("Download", "b.jpg"));
        IMAGES.add(image("DCIM/Camera", "c.jpg"));
        MainActivity activity = startApp();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PhotoAlbumFragment));
        PhotoAlbumFragment album = (PhotoAlbumFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoAlbumFragment).findFirst().get();
        RecyclerView grid = album.findViewById(R.id.showImages);
        // the grid's scan list is static, so earlier starts in this JVM may have left paths in it
        waitFor(() -> grid.getAdapter().getItemCount() >= 3 && album.list.size() == 3);
        album.selectImage.performClick();
        ShadowLooper.idleMainLooper();
        // Picking popup row 0 must leave exactly the three provider images in the grid.
        click((RecyclerView) album.photoAlbumPopup.getContentView(), 0);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        album.selectImage.performClick();
        ShadowLooper.idleMainLooper();
        // The Camera row is found by its name in album.list, so its position does not matter. The
        // grid then holds a.jpg and c.jpg only.
        click((RecyclerView) album.photoAlbumPopup.getContentView(), album.list.indexOf("Camera"));
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Camera", album.selectText.getText().toString());

        // Selecting one image makes next visible, and with one image selected, next starts
        // CameraIdentifyResultActivity.
        click(grid, 0);
        assertEquals(View.VISIBLE, album.next.getVisibility());
        album.next.performClick();
        Intent result = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraIdentifyResultActivity.class.getName(), result.getComponent().getClassName());

        // Idles first so the work posted by the first launch finishes. Selecting the second Camera
        // image then makes two picks, which next sends to MultipleActivity under key_list.
        ShadowLooper.idleMainLooper();
        click(grid, 1);
        album.next.performClick();
        Intent batch = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MultipleActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals(2, batch.getStringArrayListExtra("key_list").size());
        // The batch is also saved as a HistoryEO whose filePath joins the paths with '*'.
        // IMAGES.get(2) is c.jpg, the second Camera image.
        HistoryEO saved = LitePal.findLast(HistoryEO.class);
        assertEquals(2, saved.getFilePath().split("\\*").length);
        assertTrue(saved.getFilePath().contains(IMAGES.get(2)));
    }
}
