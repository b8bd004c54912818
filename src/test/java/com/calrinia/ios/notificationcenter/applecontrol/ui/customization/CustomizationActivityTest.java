/*
 * Checks CustomizationActivity's three lists of panel items and how each change is saved. Setup
 * waits until the include list's adapter exists, because the lists are filled after launch. The
 * press helper lays out the window and clicks a button in a row, and saved reads the list_key_app
 * JSON back. An add or remove is saved each time and sends updatedata only while overlay drawing
 * is allowed. The action-1032 item joins only after its dialog is confirmed and then opens
 * RecordSettingActivity, and dragging a row by its handle moves it and rewrites the saved order.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ScrollListBinding;
import app.model.ActionItem;

import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import prefs.PreferenceHelper;

/**
 * The customization screen: each change is saved and sent to the service; rows are reordered by their handle;
 * the screen-record tool joins after its setup dialog. (The add and remove rules: app.ui.list.ActionClickListenerTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every test and set again in open before each one.
     */
    private CustomizationActivity activity;
    private ScrollListBinding binding;

    @Before
    public void open() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(CustomizationActivity.class).setup().get();
        binding = (ScrollListBinding) activity.getBinding();
        // Polls up to 1000 times, 10 ms apart, idling the main looper, until the include list has
        // an adapter.
        for (int i = 0; i < 1000 && binding.getIncludeRecycler().getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("the lists are filled", binding.getIncludeRecycler().getAdapter());
    }

    @Test
    public void eachSavedChangeReachesTheServiceOnlyWhileTheBarMayBeDrawn() {
        // The test takes hidden item 0 to be the item behind the app list's first add button, so
        // its package name must appear in the saved JSON.
        ActionItem item = activity.getHiddenItems().get(0);

        press(binding.getAppRecycler(), 0, R.id.add_button);
        assertTrue(saved().contains("\"" + item.getPackageName() + "\""));
        assertEquals("com.control.iso.action.updatedata", shadowOf(app).getNextStartedService().getAction());

        // With overlay drawing refused, removing the first active item still saves the list
        // without action 1010, but no service start follows.
        ShadowSettings.setCanDrawOverlays(false);
        press(binding.getIncludeRecycler(), 0, R.id.remove_button);
        assertFalse(saved().contains("\"action\":1010,"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theScreenRecordToolAsksFirstThenOpensTheRecordSettings() {
        int at = indexOfAction(activity.getAvailableItems(), 1032);

        press(binding.getUtilitiesRecycler(), at, R.id.add_button);
        // Straight after the add click the item is not active yet; it joins only when the dialog's
        // ok button is pressed.
        assertEquals(-1, indexOfAction(activity.getActiveItems(), 1032));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();

        assertTrue(indexOfAction(activity.getActiveItems(), 1032) >= 0);
        assertTrue(saved().contains("\"action\":1032"));
        assertEquals(RecordSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draggingARowByItsHandleReordersAndSaves() {
        RecyclerView list = binding.getIncludeRecycler();
        ActionItem first = activity.getActiveItems().get(0);
        View row = layout(list, 0);
        View handle = row.findViewById(R.id.drag_handle);
        long t = SystemClock.uptimeMillis();
        // The handle gets its own down event first, as a finger on it would, and the list then
        // receives the whole gesture near the row's right edge.
        float x = row.getWidth() - 5, y = row.getHeight() / 2f;

        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of a third of a row each carry the finger two rows down, idling after each
        // step; with a 90 px row the moves land at +30, +60 … +180, and the up lands at +180.
        for (int step = 1; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x, y + step * row.getHeight() / 3f, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 2 * row.getHeight(), 0));
        idle();

        // The first item ends up second, and in the saved JSON its action now appears after the
        // new first item's action.
        assertEquals(first, activity.getActiveItems().get(1));
        assertTrue(saved().indexOf("\"action\":" + first.getAction() + ",")
                > saved().indexOf("\"action\":" + activity.getActiveItems().get(0).getAction() + ","));
    }

    @Test
    public void backClosesTheScreen() {
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the position of the first item with the given action, or -1 if there is none, so a
     * missing item is an ordinary value to assert on.
     */
    private static int indexOfAction(java.util.List<ActionItem> items, int action) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAction() == action) return i;
        }
        return -1;
    }

    private String saved() {
        return new PreferenceHelper(app).getPreferences().getString("list_key_app", "");
    }

    /**
     * Laying out a fixed 720×1280 window makes the RecyclerView create its rows, so the position
     * must be one that fits on that screen.
     */
    private View layout(RecyclerView list, int position) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void press(RecyclerView list, int position, int id) {
        layout(list, position).findViewById(id).performClick();
        // Runs posted work, such as the save, before the caller checks.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
