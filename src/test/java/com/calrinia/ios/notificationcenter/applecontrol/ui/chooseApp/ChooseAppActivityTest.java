/*
 * Checks ChooseAppActivity, which loads the launcher apps and lets a tapped row fill a panel slot.
 * The open helper starts it with a title and a slot index, waits until the progress view hides,
 * and requires a non-empty list. The pick helper lays out the window so the RecyclerView has rows
 * and clicks one of them. With slot 2 the pick is saved to list_key_app as JSON and the service
 * gets the updatedata action; with -1 nothing is saved or sent, though the screen still closes.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.chooseApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ProgressCardBinding;
import app.model.AppInfo;

import com.calrinia.ios.notificationcenter.applecontrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import prefs.PreferenceHelper;

/** The app picker a panel slot opens: the picked launcher app goes into slot index_click, is saved and sent to the service. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void permissions() {
        // Granted before each test, so a saved pick is also sent on to the service.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void thePickedAppFillsTheTappedSlot() throws Exception {
        ChooseAppActivity activity = open(2);
        // Read before the click, so the saved JSON can be matched against this exact app.
        AppInfo picked = activity.getAdapterItems().get(0);

        pick(activity, 0);

        String saved = new PreferenceHelper(app).getPreferences().getString("list_key_app", "");
        // The saved JSON must hold the picked app's entry with action 1028 and its fields in this
        // order; the message argument prints the whole saved string if the check fails.
        assertTrue(saved, saved.contains("{\"action\":1028,\"activityLaunch\":\"" + picked.getActivityLaunch()
                + "\",\"packageName\":\"" + picked.getPackageName() + "\"}"));
        assertEquals("com.control.iso.action.updatedata", shadowOf(app).getNextStartedService().getAction());
        assertTrue(activity.isFinishing());
        // The toolbar title is choose_x_items formatted with the all_app_title extra.
        assertEquals(app.getString(R.string.choose_x_items, "Camera"),
                ((ProgressCardBinding) activity.getBinding()).getToolbarTitle().getText().toString());
    }

    @Test
    public void withoutASlotThePickClosesTheScreenAndSavesNothing() throws Exception {
        ChooseAppActivity activity = open(-1);
        // The value before the pick is kept, so the test doesn't depend on what the activity
        // stores at start.
        String before = new PreferenceHelper(app).getPreferences().getString("list_key_app", "");

        pick(activity, 0);

        assertEquals(before, new PreferenceHelper(app).getPreferences().getString("list_key_app", ""));
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(activity.isFinishing());
    }

    private ChooseAppActivity open(int slot) throws InterruptedException {
        Intent intent = new Intent(app, ChooseAppActivity.class).putExtra("all_app_title", "Camera").putExtra("index_click", slot);
        ChooseAppActivity activity = Robolectric.buildActivity(ChooseAppActivity.class, intent).setup().get();
        View progress = ((ProgressCardBinding) activity.getBinding()).getProgressView();
        // The app list loads asynchronously; this polls up to 1000 times, 10 ms apart, idling the
        // main looper, until the progress view is no longer visible.
        for (int i = 0; i < 1000 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.getAdapterItems().isEmpty());
        return activity;
    }

    private static void pick(ChooseAppActivity activity, int row) {
        RecyclerView list = ((ProgressCardBinding) activity.getBinding()).getSnapRecycler();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out a fixed 720×1280 window makes the RecyclerView create its rows,
        // so findViewHolderForAdapterPosition returns a holder for the row.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
