/*
 * Checks that ActivityChooseFromGallery queries the media store newest first, shows the images in
 * a two-column grid and sends a tapped image's path to EditPhotoActivity. The nested Images
 * provider is registered under the media authority. It answers every query with two fixed paths
 * and records the sort order it was given, so the test can check both the query and which row
 * carried which path.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.chooseGallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListCardBinding;

import com.calrinia.ios.notificationcenter.applecontrol.ui.editPhoto.EditPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gallery grid: the device's images, newest first, two to a row; a tapped one opens in the photo editor. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChooseFromGalleryTest {

    /** The media store, holding two images. */
    public static class Images extends ContentProvider {
        /**
         * Static, so the test can read after the activity has run the order the last query asked
         * for.
         */
        static String order;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            order = sortOrder;
            // Each row holds one value, so the activity's projection must have exactly one column,
            // or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/new.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/old.jpg"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aTappedImageOpensInTheEditor() {
        // Registering under the "media" authority routes the activity's MediaStore queries to
        // Images.
        Robolectric.setupContentProvider(Images.class, "media");
        ActivityChooseFromGallery activity = Robolectric.buildActivity(ActivityChooseFromGallery.class).setup().get();
        RecyclerView grid = ((ListCardBinding) activity.getBinding()).list;
        // The fixed 720×1280 layout makes the grid create its rows, so position 1 has a view
        // holder.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);

        // Position 1 is the second row, the older image, so the check shows that the tapped row's
        // own path is passed on and not simply the first one.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the sort order string is checked; the provider ignores the selection and returns
        // rows in its own order.
        assertEquals("date_added DESC", Images.order);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/old.jpg", editor.getStringExtra("imagePath"));
    }
}
