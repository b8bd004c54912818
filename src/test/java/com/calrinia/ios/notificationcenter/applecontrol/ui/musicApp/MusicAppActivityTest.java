/*
 * Checks the music app picker: a package is installed through PanelHost, the screen loads the
 * installed apps and lists them, and tapping the row whose text contains "music" saves that
 * package under music_app_package and finishes the screen.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicAppActivityTest {
    @Test
    public void listsTheAppsAndSavesTheOneChosen() throws InterruptedException {
        PanelHost.install("com.example.music", true);
        MusicAppActivity activity = Robolectric.buildActivity(MusicAppActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the apps load in the background, then the list fills on the main thread
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            PanelHost.idle();
        }
        assertTrue(list.getAdapter().getItemCount() > 0);
        // A RecyclerView makes no child rows until it is measured and laid out, so the list is
        // given a 480 by 800 box by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches part of a row's text without regard to case, so only the
            // row naming the installed app is clicked.
            row.findViewsWithText(found, "music", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) row.performClick();
        }
        assertTrue(activity.isFinishing());
        // The empty default makes a missing save fail the compare.
        assertEquals("com.example.music", prefs().getString("music_app_package", ""));
    }
}
