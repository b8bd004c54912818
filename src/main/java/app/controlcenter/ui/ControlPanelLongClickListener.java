/*
 * Handles long presses on the control center's tiles, chosen by view id. The music tile opens the
 * music app picker, and four connectivity tiles open their system settings screens. Twelve app
 * slots look up an ActionItem in the service's action list by slot index. A slot whose action code
 * is known either opens the screen recording settings or opens the app chooser with a title
 * string, and other codes do nothing. Every path returns false, so the long press is never
 * reported as consumed.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.controlcenter.BluetoothController;
import app.controlcenter.SystemSettingsController;
import app.model.ActionItem;
import app.toggle.PanelControl;
import com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp.MusicAppActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity;

public final class ControlPanelLongClickListener implements View.OnLongClickListener {
    public final ControlCenterView panel;

    public ControlPanelLongClickListener(ControlCenterView panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onLongClick(View view) {
        int n;
        int id = view.getId();
        // This branch does not return. Control falls into the final else below, which sets n to
        // -1, so the method then returns false.
        if (id == 2131362625) {
            Intent intent = new Intent(panel.service, MusicAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            panel.service.startActivity(intent);
            panel.callback.dismiss();
        }

        // App slots map to indexes into the service's action list
        if (id == 2131362003) {
            n = 0;
        }
        else if (id == 2131362004) {
            n = 1;
        }
        else if (id == 2131362005) {
            n = 2;
        }
        else if (id == 2131362006) {
            n = 3;
        }
        else if (id == 2131362007) {
            n = 4;
        }
        else if (id == 2131362008) {
            n = 5;
        }
        else if (id == 2131362009) {
            n = 6;
        }
        else if (id == 2131362010) {
            n = 7;
        }
        else if (id == 2131362011) {
            n = 8;
        }
        else if (id == 2131362012) {
            n = 9;
        }
        else if (id == 2131362013) {
            n = 10;
        }
        else if (id == 2131362014) {
            n = 11;
        }
        else {
            // Each of these four ids opens a settings screen and dismisses the panel. Any id not
            // listed here only reaches n = -1.
            if (id == 2131362917) {
                ((SystemSettingsController) panel.controller.systemSettings).openAirplaneModeSettings();
                panel.callback.dismiss();
            }
            else if (id == 2131362918) {
                app.controlcenter.NetworkState fragmentHost = (app.controlcenter.NetworkState) panel.controller.fragmentHost;
                Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) fragmentHost.context).startActivity(intent);
                panel.callback.dismiss();
            }
            else if (id == 2131362919) {
                PanelControl wifiContext = (PanelControl) panel.controller.wifiContext;
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) wifiContext.context).startActivity(intent);
                panel.callback.dismiss();
            }
            else if (id == 2131362920) {
                ((BluetoothController) panel.controller.bluetooth).openBluetoothSettings();
                panel.callback.dismiss();
            }
            // -1 marks a press that is not an app slot, so no ActionItem is read.
            n = -1;
        }

        int totalApps;

        // A slot index at or past the end of the action list plays panelOutBottomAnim
        // on the overlay instead.
        if (n == -1 || n < (totalApps = panel.service.actionItems.size())) {
            // Reached with n either -1 or a valid index below the list size. An n of -1 returns
            // false here, and a valid index goes on to read its ActionItem.
            if (n == -1 || (totalApps = panel.service.actionItems.size()) < n) {
                return false;
            }
        }
        else {
            panel.dimOverlay.startAnimation(panel.panelOutBottomAnim);
            return false;
        }
        int action = ((ActionItem) panel.service.actionItems.get(n)).getAction();
        // This action code leads to the screen recording settings instead of the app chooser, and
        // the panel is dismissed before the activity starts.
        if (action == 1032) {
            Log.d("ntt", "onLongClick: RecordSetting");
            panel.callback.dismiss();
            Intent intent = new Intent(panel.service, RecordSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            panel.service.startActivity(intent);
            return false;
        }
        // Each remaining known action code maps to a string resource used as the chooser's title.
        // An unknown code ends here without opening anything.
        int title;
        if (action == 1000) {
            title = 2131952049;
        }
        else if (action == 1001) {
            title = 2131952039;
        }
        else if (action == 1994) {
            title = 2131952107;
        }
        else if (action == 1997) {
            title = 2131952033;
        }
        else if (action == 1998) {
            title = 2131952140;
        }
        else if (action == 1999) {
            title = 2131952021;
        }
        else {
            return false;
        }
        // openChooseApp gets the slot index together with the resolved title text.
        panel.openChooseApp(n, panel.service.getString(title));
        return false;
    }
}
