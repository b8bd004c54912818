/*
 * Runs one of four jobs in an AsyncTask background step and hands the result to onPostExecute on
 * the main thread. Action 0 checks the MediaController given to execute and marks the service's
 * track as playing. Action 1 flips Wi-Fi or opens the system Wi-Fi panel. Action 2 finds encoders
 * for the type string given to execute and passes them to a CodecCallback. Action 3 waits for the
 * loader's future, builds a query URL and loads it into the loader's WebView.
 */
package app.controlcenter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import app.music.MusicController;
import app.toggle.PanelControl;

import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.google.android.gms.internal.ads.E8;
import com.google.android.gms.internal.ads.j5_2;
import com.google.android.gms.internal.ads.zzavo;

import app.codec.CodecCallback;
import app.codec.CodecQuery;

import app.logging.AdLog;

import app.util.HashAndAppendUtil;

import app.adweb.AdWebLoader;

import app.library.MultiDelegate;

import request.ProjectionRequest;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// action: 0 checks music playback, 1 toggles Wi-Fi, 2 looks up codecs, any other builds the ad URL.
public final class AsyncWorker extends AsyncTask {
    public final int action;
    public final Object source;

    /**
     * The source must match the action: a MusicController for 0 and a PanelControl for 1. The
     * casts below rely on this.
     */
    public AsyncWorker(Object obj, int i) {
        action = i;
        source = obj;
    }

    public AsyncWorker(CodecCallback codecCallback) {
        action = 2;
        source = codecCallback;
    }

    /**
     * Looks up the AVC encoders, then starts the screen capture the request carries
     * (MultiDelegate.onCodecsLoaded).
     */
    public AsyncWorker(ProjectionRequest request) {
        action = 2;
        source = new MultiDelegate(request, 24);
    }

    public AsyncWorker(AdWebLoader adWebLoader) {
        action = 3;
        source = adWebLoader;
    }

    /**
     * Reads only the first controller; a null playback state counts as not playing.
     */
    private Boolean checkPlaying(MediaController[] mediaControllerArr) {
        Boolean valueOf = Boolean.valueOf(mediaControllerArr[0].getPlaybackState() != null && mediaControllerArr[0].getPlaybackState().getState() == PlaybackState.STATE_PLAYING);
        Log.d("music", "MusicController - doInBackground: " + valueOf);
        return valueOf;
    }

    /**
     * Only a true result changes the service; false leaves trackInfo.playing as it was, so this
     * path never clears the flag.
     */
    private void onPostInternal(Boolean bool) {
        super.onPostExecute(bool);
        Log.d("music", "MusicController - onPostExecute: " + bool);
        if (bool.booleanValue()) {
            ((ControlCenterService) ((MusicController) source).service).trackInfo.playing = true;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (action) {
            case 0:
                return checkPlaying(new MediaController[]{(MediaController) objArr[0]});
            case 1:
                if (Build.VERSION.SDK_INT < 29) {
                    WifiManager wifiManager = (WifiManager) ((PanelControl) source).source;
                    // XOR with true inverts the current state, turning Wi-Fi off when it is on and
                    // on when it is off.
                    wifiManager.setWifiEnabled(wifiManager.isWifiEnabled() ^ true);
                } else {
                    // From API 29 on, apps cannot switch Wi-Fi directly, so the settings panel is
                    // shown instead; NEW_TASK is needed when an activity is started from a
                    // non-Activity context.
                    Intent intent = new Intent("android.settings.panel.action.WIFI");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Context) ((PanelControl) source).context).startActivity(intent);
                }
                return null;
            case 2:
                return CodecQuery.findEncodersByType((String) objArr[0]);
            default:
                // Waits at most 1000 ms for the future; on interruption, failure or timeout the
                // error is logged and result keeps its prior value, possibly null, so the URL is
                // then built without the extra step below.
                try {
                    ((AdWebLoader) source).result = (j5_2) ((AdWebLoader) source).future.get(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    AdLog.error("", e);
                } catch (ExecutionException e2) {
                    AdLog.error("", e2);
                } catch (TimeoutException e3) {
                    AdLog.error("", e3);
                }
                AdWebLoader adWebLoader = (AdWebLoader) source;
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) E8.d.m());
                builder.appendQueryParameter("query", (String) adWebLoader.params.query);
                builder.appendQueryParameter("pubId", (String) adWebLoader.params.pubId);
                builder.appendQueryParameter("mappver", (String) adWebLoader.params.version);
                Map map = (Map) adWebLoader.params.extras;
                // Extras follow the three fixed parameters in the map's key order; every key and
                // value must be a String or the casts throw.
                for (Object next : map.keySet()) {
                    builder.appendQueryParameter((String) next, (String) map.get(next));
                }
                Uri build = builder.build();
                if (adWebLoader.result != null) {
                    try {
                        // If this throws zzavo, the error is logged and the unprocessed Uri is
                        // kept.
                        build = j5_2.d(build, adWebLoader.result.b.c(adWebLoader.context));
                    } catch (zzavo e4) {
                        AdLog.error("Unable to process ad data", e4);
                    }
                }
                // Only the encoded query of the built Uri is used: HashAndAppendUtil joins it to
                // the loader's base URL with "#".
                return HashAndAppendUtil.hashAndAppend(adWebLoader.getBaseUrl(), "#", build.getEncodedQuery());
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // default covers action 1 and any other action not listed.
        switch (action) {
            case 0:
                onPostInternal((Boolean) obj);
                return;
            default:
                super.onPostExecute(obj);
                return;
            case 2:
                MediaCodecInfo[] mediaCodecInfoArr = (MediaCodecInfo[]) obj;
                ((CodecCallback) source).onCodecsLoaded(mediaCodecInfoArr);
                return;
            case 3:
                AdWebLoader adWebLoader = (AdWebLoader) source;
                String url = (String) obj;
                WebView webView = adWebLoader.webView;
                // A null URL or a WebView that is not yet set skips loading.
                if (!(webView == null || url == null)) {
                    webView.loadUrl(url);
                }
                break;
        }
    }
}
