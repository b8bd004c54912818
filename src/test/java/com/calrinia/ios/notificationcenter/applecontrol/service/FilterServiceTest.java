/*
 * Starts the filter service with stored colour temperature, darkness and opacity, then reads the
 * FilterView it adds to the window manager. The expected red, green and blue values are fixed
 * results of the service's conversion, so changing that conversion means updating them. Destroying
 * the service must take the overlay away again.
 */
package com.calrinia.ios.notificationcenter.applecontrol.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import base.FilterView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import prefs.PreferenceHelper;

/** The night light's overlay: its tint follows the stored colour temperature, darkness and opacity, and goes with the service. */
@RunWith(RobolectricTestRunner.class)
public class FilterServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theWarmestSettingTintsTheScreenRedWithoutBlueUntilTheServiceStops() {
        new PreferenceHelper(app).getPreferences().edit().putInt("KEY_COLOR_TEMP", 200).putInt("KEY_DARKNESS", 20)
                .putInt("KEY_OPACITY", 90).commit();
        // The service is created and then given startId 1, as the system does for startService.
        ServiceController<FilterService> service = Robolectric.buildService(FilterService.class).create().startCommand(0, 1);

        // The first window is taken as the filter, so no other view may be in the window manager
        // before it.
        FilterView filter = (FilterView) overlays().get(0);
        assertEquals(90, filter.opacity);
        assertEquals(204, filter.red);
        assertEquals(53, filter.green);
        assertEquals(0, filter.blue);
        // touches still reach the apps below
        assertTrue(((WindowManager.LayoutParams) filter.getLayoutParams()).alpha <= 0.8f);
        service.destroy();
        assertTrue(overlays().isEmpty());
    }

    private List<android.view.View> overlays() {
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }
}
