/*
 * One Runnable type carries three posted jobs, told apart by kind, with owner cast to the object
 * that kind needs. Kind 18 posts itself again on the view's handler, so it keeps running until
 * removed from that handler; kinds 19 and 21 do their work once per post.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.View;

import app.floating.FloatingView;

/**
 * The app's posted view updates, by kind: 18 moves the music card's position bar and time once a
 * second, 19 shows the Wi-Fi signal in the panel's status row while Wi-Fi is the active network,
 * 21 places the edge bar again once it has been shown.
 */
public final class ViewRefreshTask implements Runnable {
    public final Object owner;
    public final int kind;

    public ViewRefreshTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18: {
                MusicControlView view = (MusicControlView) owner;
                MediaController controller = (MediaController) view.service.listenerController.mediaController;
                PlaybackState state = controller == null ? null : controller.getPlaybackState();
                if (state != null) {
                    long position = state.getPosition();
                    if (state.getState() == PlaybackState.STATE_PLAYING) {
                        // The state holds the position at its last update; while playing, the time
                        // since then times the speed is added. Example: 60000 ms, updated 1500 ms
                        // ago at speed 1.0, gives 61500 ms, shown as 01:01.
                        position += (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
                    }
                    view.binding.seekBar.setProgress((int) position);
                    // Minutes are not capped at 59: 3725000 ms shows as 62:05.
                    view.binding.txtCurrentTime.setText(String.format("%02d:%02d", position / 1000 / 60, position / 1000 % 60));
                }
                // Posted again even when nothing is playing, so playback that starts later is
                // picked up without a new post.
                view.handler.postDelayed(this, 1000L);
                break;
            }
            case 19: {
                ControlPanel panel = (ControlPanel) owner;
                Context context = panel.service;
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                // No capabilities counts as not on Wi-Fi.
                boolean onWifi = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                // lastState is 1 on Wi-Fi and 0 otherwise, and the Wi-Fi icon is hidden when off
                // Wi-Fi.
                panel.lastState = onWifi ? 1 : 0;
                panel.wifiIcon.setVisibility(onWifi ? View.VISIBLE : View.GONE);
                if (onWifi) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // getRssi gives the signal strength in dBm, taken from the application
                    // context's WifiManager.
                    panel.setStatusWifi(wifiManager.getConnectionInfo().getRssi());
                }
                break;
            }
            default:
                ((FloatingView) owner).updateLayoutPosition(false);
                break;
        }
    }
}
