/*
 * Robolectric tests for the bar position screen, driven through its binding and read back from
 * shared preferences, text colours and started intents. Before each test, `open` grants the
 * overlay permission through ShadowSettings, stores a width of 40 and builds the activity through
 * setup, which sends the setup-on action to the bar service. Most tests first clear the started
 * services, so the next started service can only come from the click or touch under test. The
 * slider and colour-wheel tests give those views a layout by hand and send them a single
 * ACTION_DOWN event, and `find` searches the dialog's view tree for the wheel.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.binding.ActivityPositionBinding;
import app.floating.FloatingView;
import colorpicker.ColorPickerView;

import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import prefs.PreferenceHelper;

/** The bar position screen: edge, size and opacity sliders, colour; the bar shows each change in setup mode. */
@RunWith(RobolectricTestRunner.class)
public class PositionActivityTest {
    /**
     * The action sent to the bar service after every change, and when the screen appears, so that
     * the bar shows the new setting.
     */
    private static final String SETUP_ON = "com.control.iso.setup.mode.on";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests read the same preference store through PreferenceHelper and check the keys the screen
     * writes.
     */
    private final SharedPreferences prefs = new PreferenceHelper(app).getPreferences();
    private ActivityController<PositionActivity> controller;
    private PositionActivity activity;
    private ActivityPositionBinding binding;

    @Before
    public void open() {
        ShadowSettings.setCanDrawOverlays(true);
        // The width is stored before the activity is created, so the width slider opens at 40 / 5
        // = 8, as aSliderStepIsStoredAsFivePercent checks.
        prefs.edit().putInt("floatingview_width", 40).commit();
        controller = Robolectric.buildActivity(PositionActivity.class).setup();
        activity = controller.get();
        binding = activity.getBinding();
    }

    @Test
    public void theBarIsInSetupModeWhileTheScreenIsShown() {
        assertEquals(SETUP_ON, shadowOf(app).getNextStartedService().getAction());

        // Pausing and stopping the screen sends a separate off action, so the bar leaves setup
        // mode when the screen is no longer shown.
        controller.pause().stop();

        assertEquals("com.control.iso.setup.mod.off", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void withoutTheOverlayPermissionTheBarIsLeftAlone() {
        ShadowSettings.setCanDrawOverlays(false);
        // The setup-on action sent when the screen opened is cleared, so the null check below
        // covers only the stop, the restart and the click.
        shadowOf(app).clearStartedServices();

        // The lifecycle is run again with the permission withdrawn, and neither the stop nor the
        // new start may send an action to the service.
        controller.pause().stop().start();
        binding.floating.performClick();

        // The floating card still stores its position, 3, even though the bar is not told about
        // it.
        assertEquals(3, prefs.getInt("bar_position", -1));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aPickedEdgeIsStoredHighlightedAndShown() {
        shadowOf(app).clearStartedServices();

        binding.bottomSelected.performClick();

        // The bottom card stores position 1.
        assertEquals(1, prefs.getInt("bar_position", -1));
        // After the bottom card is picked, the textViewFloatingView label is drawn in #007AFF and
        // textViewFloatingViewSelected in #85858B.
        assertEquals(Color.parseColor("#007AFF"), binding.textViewFloatingView.getCurrentTextColor());
        assertEquals(Color.parseColor("#85858B"), binding.textViewFloatingViewSelected.getCurrentTextColor());
        assertEquals(SETUP_ON, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void theTopAndBottomCardsNameAndDrawTheEdgeTheBarTakes() {
        // the Bottom card's small bar lies in the lower half of its picture
        View picture = binding.imageViewBottom;
        assertTrue(binding.imageViewTopControls.getTop() > (picture.getTop() + picture.getBottom()) / 2);
        // Each card is clicked, and PanelHost is then reset and started again, so the overlay is
        // rebuilt from the position that card just stored.
        for (ViewGroup card : new ViewGroup[]{binding.bottom, binding.floating}) {
            card.performClick();
            PanelHost.reset();
            FloatingView bar = PanelHost.start().overlayView;
            // the bar's window is placed from the bottom edge
            boolean low = bar.getWindowLayoutParams().y < bar.displayMetrics.heightPixels / 2;
            // The label checked is always the card's last child.
            TextView label = (TextView) card.getChildAt(card.getChildCount() - 1);
            assertEquals(app.getString(low ? R.string.position_bottom : R.string.position_top), label.getText().toString());
        }
    }

    @Test
    public void aSliderStepIsStoredAsFivePercent() {
        assertEquals(8f, binding.widthSeekbar.getProgress(), 0f);
        shadowOf(app).clearStartedServices();
        // Robolectric runs no layout pass, so the seek bar gets a 220-pixel width by hand; a touch
        // at x 210 then falls near its right end.
        binding.heightSeekbar.layout(0, 0, 220, 30);
        long t = SystemClock.uptimeMillis();

        // A single ACTION_DOWN is enough to move the progress and store it, with no move or up
        // events.
        binding.heightSeekbar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 210, 15, 0));

        // The touch near the end is stored as 100, which is 20 steps of five percent.
        assertEquals(100, prefs.getInt("floatingview_height", 0));
        assertEquals(SETUP_ON, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void aPickedColourIsStoredAndShown() {
        shadowOf(app).clearStartedServices();
        binding.colorPicker.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel sits somewhere inside the dialog's decor view, so `find` searches for it, and
        // it is given a 200 by 200 size because no layout runs.
        ColorPickerView wheel = find((ViewGroup) dialog.getWindow().getDecorView());
        wheel.layout(0, 0, 200, 200);
        long t = SystemClock.uptimeMillis();

        // The touch lands at the rightmost point of the wheel's horizontal centre line.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 199, 100, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so that work posted after OK has run before the preference and the
        // swatch are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected colour has hue 0 and full saturation from that touch, with a value of
        // 0xAA/255.
        int red = Color.HSVToColor(new float[]{0f, 1f, 0xAA / 255f});
        assertEquals(red, prefs.getInt("floatingview_color", 0));
        // The swatch on the screen is redrawn with the stored colour.
        assertEquals(red, binding.colorPicker.circlePaint.getColor());
        assertEquals(SETUP_ON, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void backLeavesForTheMainScreen() {
        binding.backButton.performClick();
        // Work posted by the back click has to run before the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Searches depth first and returns the first ColorPickerView found, or null when the tree has
     * none; a subgroup that holds one is searched a second time to return it.
     */
    private static ColorPickerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ColorPickerView) return (ColorPickerView) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }
}
