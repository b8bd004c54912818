package app.controlcenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import prefs.PreferenceHelper;
import app.toggle.PanelControl;
import com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp.MusicAppActivity;

/**
 * Opens the saved music app. If none is saved, it opens the picker activity instead.
 */
public final class MusicAppClickListener implements View.OnClickListener {
    public final MusicControlView panel;
    public final PreferenceHelper prefs;
    public final ControlCenterListener navigator;

    public MusicAppClickListener(
      MusicControlView panel,
      PreferenceHelper prefs,
      ControlCenterListener navigator
    ) {
        this.panel = panel;
        this.prefs = prefs;
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences preferences = this.prefs.getPreferences();
        String musicApp = preferences.getString("music_app_package", "");

        // A missing key reads as the "" default, so unset and empty both open the picker. Both
        // paths dismiss the panel.
        // An app that can no longer be launched opens the picker too.
        if (musicApp == null || musicApp.equals("") || panel.service.getPackageManager().getLaunchIntentForPackage(musicApp) == null) {
            Intent intent = new Intent(panel.service, MusicAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            panel.service.startActivity(intent);
            navigator.dismiss();
        }
        else {
            ((PanelControl) panel.controller.musicContext).launchApp(musicApp);
            navigator.dismiss();
        }
    }
}
