/*
 * An adapter whose behaviour depends on the kind code and on the object stored in delegate. Each
 * interface method casts delegate to the type it needs, so a method only works on an instance
 * built with the matching delegate. The kind-only constructor creates an empty container; the
 * other constructors wrap a given object, a gesture detector, an emoji helper, content info, a
 * task handle or a byte buffer. The largest path, onCodecsLoaded, starts or stops a screen
 * recording on a service. Other methods proxy WebView provider calls, stream data to files, route
 * activity results, handle overlay events and build model loaders.
 */
package app.library;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodecInfo;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import fragments.LaunchedFragmentInfo;
import fragments.FragmentManagerState;
import fragments.FinishCallback;
import recorder.AudioEncodeConfig;
import androidx.viewpager2.widget.ViewPager2;

import boundary.BoundaryProxies;

import com.bumptech.glide.load.model.ModelCache;

import cached.CachedLoader;

import callbacks.EventCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.ScreenRecorderService;
import com.google.android.gms.internal.ads.Fz;
import com.google.android.gms.internal.ads.o8_2;

import app.common.RecordingState;

import app.animation.callback.HandlerHolder;

import app.parcel.FlagsConfig;

import controls.BackButtonListener;
import controls.Dispatchable;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import app.handlers.AppEventHandler;

import holder.ControlCenterHolder;

import app.inputcontent.InputContentInfoWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.AssetUriLoader;
import loaders.HolderLoader;
import loaders.LoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import output.ScreenRecorderCallback;

import overlay.OverlayEventListener;

import pager.PageAccessibilityProvider;

import panel.WebViewProviderFactory;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import app.codec.CodecCallback;
import app.codec.CodecQuery;
import recorder.VideoEncodeConfig;
import app.recorder.ScreenRecorder;

import store.FragmentStore;

import strings.HashAndAppendUtil;

import tasks.TaskHandle;
import request.ProjectionRequest;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

import app.validation.Checks;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

import app.controlcenter.ui.SliderChangeListener;

public final class MultiDelegate implements Dispatchable, BackButtonListener, ActivityResultCallback, AccessibilityViewCommand, WebViewProviderFactory, EventCallback, LoaderFactory, AssetFetcherFactory, Encoder, SliderChangeListener, CodecCallback {

    public static volatile MultiDelegate instance;
    /**
     * Read by onActivityResult and build to choose a branch; the constructors set it, and as a
     * public field it can be changed later.
     */
    public int kind;
    /**
     * Untyped backing object. A method called on an instance holding another type fails with
     * ClassCastException.
     */
    public Object delegate;

    // The kind selects which container backs this delegate
    public MultiDelegate(int kind) {
        this.kind = kind;
        // Kinds 2 and 18 get an ArrayDeque, 13 a LinkedHashMap, 22 a ModelCache, 27 a
        // ConcurrentHashMap and 28 no delegate. Any other kind, for example 5, gets a HashSet,
        // which is the shape LibraryVersionSet.describe() reads.
        switch (kind) {
            case 2:
                this.delegate = new ArrayDeque<>();
                break;
            case 13:
                this.delegate = new LinkedHashMap<>();
                break;
            case 18:
                this.delegate = new ArrayDeque<>();
                break;
            case 20:
                // The holder receives this object while construction is still running, so it must
                // not rely on fields set later.
                this.delegate = new ControlCenterHolder(this, 17);
                break;
            case 22:
                this.delegate = new ModelCache();
                break;
            case 27:
                this.delegate = new ConcurrentHashMap<>();
                break;
            case 28:
                this.delegate = null;
                break;
            default:
                this.delegate = new HashSet<>();
                break;
        }
    }

    /**
     * Stores the object without any check, so the caller must pair kind with an object of the
     * matching type.
     */
    public MultiDelegate(Object instance, int kind) {
        this.kind = kind;
        this.delegate = instance;
    }

    /**
     * Forwards to the two-argument constructor, which sets kind to 7 whatever value is passed
     * here.
     */
    public MultiDelegate(Context context, GestureDetector.OnGestureListener gestureListener, int kind) {
        this(context, gestureListener);
    }

    public MultiDelegate(Context context, GestureDetector.OnGestureListener gestureListener) {
        this.kind = 7;
        this.delegate = new GestureDetector(context, gestureListener, null);
    }

    public MultiDelegate(TextView textView) {
        this.kind = 10;
        // Fails on a null view before the helper is built.
        Checks.checkNotNull(textView, "textView cannot be null");
        this.delegate = new EmojiTextViewHelper(textView);
    }

    public MultiDelegate(Uri uri, ClipDescription description, Uri linkUri) {
        this.kind = 8;
        // API 25 and above use the wrapper. Older levels store the same three values in a
        // HandlerHolder built with the extra arguments 6 and 0.
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new InputContentInfoWrapper(uri, description, linkUri);
        } else {
            this.delegate = new HandlerHolder(uri, description, linkUri, 6, 0);
        }
    }

    public MultiDelegate(TaskHandle instance) {
        this.kind = 5;
        this.delegate = instance;
    }

    /**
     * Wraps the array without copying it, reads big-endian, and caps reads at the first length
     * bytes. The cast to Buffer calls the base-class limit(), whose signature is the same on every
     * Java version.
     */
    public MultiDelegate(byte[] bytes, int length) {
        this.kind = 23;
        this.delegate = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes)
                .order(ByteOrder.BIG_ENDIAN))
                .limit(length);
    }

    /**
     * Requires a FinishCallback delegate and forwards the call to it.
     */
    @Override
    public final void dispatchFinish() {
        ((FinishCallback) this.delegate).finish();
    }

    /**
     * Works as a toggle. If the service already has a recording, it stops the recording and the
     * service. Otherwise it builds video and audio settings from preferences, prepares an output
     * folder and file, creates or resizes the virtual display, and starts the recorder thread when
     * permissions allow.
     */
    @Override
    public final void onCodecsLoaded(MediaCodecInfo[] mediaCodecInfos) {
        // The delegate must be a ProjectionRequest carrying the service plus the result code and
        // data from the projection consent screen.
        ProjectionRequest payload = (ProjectionRequest) delegate;
        ScreenRecorderService service = payload.context;
        int resultCode = payload.resultCode;
        Intent data = payload.data;
        // A non-null recording means capture is running, so this call stops it. stopForeground is
        // only called on API 26 and above.
        if (service.recording != null) {
            service.finishRecording();
            if (Build.VERSION.SDK_INT >= 26) {
                service.stopForeground(true);
            }
            service.stopSelf();
            return;
        }
        ControlCenterService controlCenter = ControlCenterService.instance;
        // Marks the shared control center as recording and updates its panel before the projection
        // is obtained.
        RecordingState state = controlCenter.recordingState = RecordingState.RECORDING;
        controlCenter.controlPanel.setRecordingView(state);
        (service.mediaProjection = service.projectionManager.getMediaProjection(resultCode, data)).registerCallback(service.projectionCallback, new Handler());
        MediaProjection projection = service.mediaProjection;
        String videoEncoder = service.settings.getPreferences().getString("video_encoder", "");
        VideoEncodeConfig videoConfig;
        if (videoEncoder == null) {
            videoConfig = null;
        } else {
            // Resolution is stored as WIDTHxHEIGHT, so the default "640x480" gives width 640 and
            // height 480. A value that does not split into exactly two parts throws
            // IllegalArgumentException, and non-numeric parts throw NumberFormatException.
            String[] resolution = service.settings.getPreferences().getString("value_video_res", "640x480").split("x");
            if (resolution.length != 2) {
                throw new IllegalArgumentException();
            }
            int[] size = {Integer.parseInt(resolution[0]), Integer.parseInt(resolution[1])};
            int height = size[1];
            int width = size[0];
            int bitrate = service.settings.getPreferences().getInt("value_video_bitrate", 3670016);
            int frameRate = service.settings.getPreferences().getInt("value_video_frame", 15);
            // Arguments are passed in height, width order.
            videoConfig = new VideoEncodeConfig(height, width, bitrate, frameRate, videoEncoder);
        }
        AudioEncodeConfig audioConfig;
        String audioEncoder;
        // An audio config is built only when settings enable audio; otherwise audioConfig stays
        // null.
        if (service.settings.isAudioEnabled() && (audioEncoder = service.settings.getPreferences().getString("audio_encoder", "")) != null) {
            int bitRate = service.settings.getPreferences().getInt("value_audio_bit_rate", 44100);
            int sampleRate = service.settings.getPreferences().getInt("value_audio_rate", 44100);
            String profileName = service.settings.getPreferences().getString("value_audio_profile", "");
            SparseArray avcProfiles = CodecQuery.avcProfiles;
            int profileCount = avcProfiles.size();
            SparseArray aacProfiles = CodecQuery.aacProfiles;
            SparseArray avcLevels = CodecQuery.avcLevels;
            // Fills the shared name tables on first use when any of them is empty, before the
            // profile setting is parsed.
            if (profileCount == 0 || avcLevels.size() == 0 || aacProfiles.size() == 0) {
                CodecQuery.load();
            }
            // The profile setting has the form "profile-level"
            int separator = profileName.indexOf('-');
            String levelName;
            // Only a dash after the first character splits the value. For example, "2-1" gives
            // profile "2" and level "1", while "-1" or "2" leaves the level null.
            if (separator > 0) {
                String profilePart = profileName.substring(0, separator);
                levelName = profileName.substring(separator + 1);
                profileName = profilePart;
            } else {
                levelName = null;
            }
            MediaCodecInfo.CodecProfileLevel profileLevel = new MediaCodecInfo.CodecProfileLevel();
            boolean parsed = true;
            // Names starting with AVC or AAC are looked up in the matching table. Anything else
            // must be a plain integer, or the parse is marked as failed.
            if (profileName.startsWith("AVC")) {
                profileLevel.profile = CodecQuery.parseName(avcProfiles, profileName);
            } else if (profileName.startsWith("AAC")) {
                profileLevel.profile = CodecQuery.parseName(aacProfiles, profileName);
            } else {
                try {
                    profileLevel.profile = Integer.parseInt(profileName);
                } catch (NumberFormatException e) {
                    parsed = false;
                }
            }
            if (parsed && levelName != null) {
                // Level names starting with AVC are looked up in the level table; any other level
                // must be an integer.
                if (levelName.startsWith("AVC")) {
                    profileLevel.level = CodecQuery.parseName(avcLevels, levelName);
                } else {
                    try {
                        profileLevel.level = Integer.parseInt(levelName);
                    } catch (NumberFormatException e) {
                        parsed = false;
                    }
                }
            }
            // A failed parse, a non-positive profile or a negative level discards the result, and
            // the profile falls back to 1. Trace for the default "": there is no dash and no AVC
            // or AAC prefix, parseInt("") throws, parsed becomes false, so the profile is 1.
            if (!parsed || profileLevel.profile <= 0 || profileLevel.level < 0) {
                profileLevel = null;
            }
            int profile = profileLevel == null ? 1 : profileLevel.profile;
            audioConfig = new AudioEncodeConfig(audioEncoder, bitRate, sampleRate, profile);
        } else {
            audioConfig = null;
        }
        Log.d("ntt", "startCapturing: " + videoConfig);
        // Without a video config nothing is recorded; only a short toast is shown.
        if (videoConfig == null) {
            Toast.makeText(service, service.getText(2131951989), Toast.LENGTH_SHORT).show();
            return;
        }
        File directory;
        // Up to API 29 the folder goes under shared external storage; later levels use the app's
        // own Movies directory.
        if (Build.VERSION.SDK_INT <= 29) {
            String path = HashAndAppendUtil.appendAndBuild(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "Control Center");
            directory = new File(path);
        } else {
            String path = HashAndAppendUtil.appendAndBuild(new StringBuilder().append(service.getExternalFilesDir(Environment.DIRECTORY_MOVIES)), File.separator, "Control Center");
            directory = new File(path);
        }
        // mkdir creates only the last path level. If it returns false or throws, directory becomes
        // null and the next check reports the failure to the service.
        if (!directory.exists()) {
            try {
                if (!directory.mkdir()) {
                    directory = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                directory = null;
            }
        }
        if (directory == null || (!directory.exists() && !directory.mkdirs())) {
            service.onRecordingFailed();
            return;
        }
        StringBuilder nameBuilder = new StringBuilder("MagiController_Record-");
        Locale locale = Locale.US;
        // Locale.US keeps the timestamp digits ASCII on any device locale. The name ends in a
        // yyyyMMdd-HHmmss stamp and the size, for example "-1280x720.mp4".
        StringBuilder dateBuilder = nameBuilder.append(new SimpleDateFormat("yyyyMMdd-HHmmss", locale).format(new Date())).append("-");
        int width = videoConfig.width;
        StringBuilder sizeBuilder = dateBuilder.append(width).append("x");
        int height = videoConfig.height;
        String fileName = HashAndAppendUtil.appendIntAndBuild(sizeBuilder, height, ".mp4");
        File outputFile = new File(directory, fileName);
        // The virtual display is created once and then reused. On later recordings it is resized
        // only when its current size differs from the configured width and height.
        if (service.virtualDisplay == null) {
            service.virtualDisplay = projection.createVirtualDisplay("ScreenRecorder-display0", videoConfig.width, videoConfig.height, 1, 1, null, null, null);
        } else {
            Point point = new Point();
            service.virtualDisplay.getDisplay().getSize(point);
            if (point.x != width || point.y != height) {
                service.virtualDisplay.resize(width, height, 1);
            }
        }
        VirtualDisplay display = service.virtualDisplay;
        String absolutePath = outputFile.getAbsolutePath();
        ScreenRecorder screenRecorder = new ScreenRecorder(videoConfig, audioConfig, display, absolutePath);
        screenRecorder.callback = new ScreenRecorderCallback(service, outputFile);
        // The recorder is stored on the service before the permission check, so the next call to
        // this method takes the stop branch.
        service.recording = screenRecorder;
        PackageManager packageManager = service.getPackageManager();
        String packageName = service.getPackageName();
        boolean granted;
        // On API 33 and above, only the audio permission is checked, and only when audio is
        // enabled. Earlier levels also require storage write permission. Results are compared with
        // 0 (PERMISSION_GRANTED), and the OR is 0 only when both are 0; for example, -1 | 0 = -1
        // means denied.
        if (Build.VERSION.SDK_INT >= 33) {
            granted = !(service.settings.isAudioEnabled() && packageManager.checkPermission("android.permission.RECORD_AUDIO", packageName) != 0);
        } else {
            int audioPermission = service.settings.isAudioEnabled() ? packageManager.checkPermission("android.permission.RECORD_AUDIO", packageName) : 0;
            granted = (packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName) | audioPermission) == 0;
        }
        if (granted) {
            ScreenRecorder current = service.recording;
            if (current != null) {
                // Starting a recorder twice throws. Otherwise a new named HandlerThread is
                // started, and an empty message is posted to its handler to begin work on that
                // thread.
                if (current.workerThread != null) {
                    throw new IllegalStateException();
                }
                (current.workerThread = new HandlerThread("ScreenRecorder")).start();
                Looper looper = current.workerThread.getLooper();
                (current.handler = new AppEventHandler(current, looper, 2)).sendEmptyMessage(0);
            }
            return;
        }
        // A missing permission hands control to the service's failure handler.
        service.onRecordingFailed();
    }

    /**
     * Requires a WebViewProviderFactoryBoundaryInterface delegate, as do createWebView and
     * getStatics. Those two pass the returned object through BoundaryProxies.castTo so it can be
     * used as the named boundary interface.
     */
    @Override
    public final String[] getWebViewFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) BoundaryProxies.castTo(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    /**
     * Reads a big-endian short at an absolute index without moving the position. It returns -1
     * when fewer than two bytes remain past offset: with 10 remaining, offset 8 reads bytes 8 and
     * 9, while offset 9 returns -1.
     */
    public final short readShort(int offset) {
        Object instance = this.delegate;
        return ((ByteBuffer) instance).remaining() - offset >= 2 ? ((ByteBuffer) instance).getShort(offset) : (short) -1;
    }

    /**
     * Moves back one page, but only while user input is enabled. The action is always reported as
     * handled.
     */
    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        ViewPager2 pager = (ViewPager2) view;
        PageAccessibilityProvider provider = (PageAccessibilityProvider) delegate;
        // The target comes from the view passed in, but the move is applied to the provider's own
        // pager. On the first page the target is -1.
        int previousItem = pager.getCurrentItem() - 1;
        ViewPager2 viewPager2 = provider.viewPager;
        if (viewPager2.isUserInputEnabled()) {
            viewPager2.setCurrentItem(previousItem);
        }
        return true;
    }

    /**
     * Copies the stream into the file through a 64 KiB (65536-byte) buffer borrowed from the
     * ArrayPool delegate. An IOException yields false and is logged only when debug logging is on
     * for the tag. Any other throwable closes the stream, returns the buffer and is rethrown. On
     * every path the buffer goes back to the pool.
     */
    @Override
    public final boolean encode(Object o, File file, Options options) {
        InputStream inputStream = (InputStream) o;
        boolean success;
        OutputStream os = null;
        byte[] buffer = (byte[]) ((ArrayPool) delegate).get(65536, byte[].class);
        success = false;
        try {
            try {
                os = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    os.write(buffer, 0, read);
                }
                // Closing inside the try means a failed close counts as a failed encode. The later
                // close in cleanup then acts on a stream that is already closed.
                os.close();
                success = true;
            } catch (IOException e) {
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
            }
        } catch (Throwable th) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) delegate).put(buffer);
            throw th;
        }
        if (os != null) {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
        ((ArrayPool) delegate).put(buffer);
        return success;
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryProxies.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public final void onActivityResult(Object o) {
        // Kind 11 handles a permission result map for the fragment manager. Every other kind
        // treats the argument as an ActivityResult from a billing proxy activity's external offer
        // dialog.
        switch (kind) {
            case 11:
                Map map = (Map) o;
                // Keys become permission names and values become grant codes, 0 for true and -1
                // for false. The two arrays line up because keySet and values of one map iterate
                // in the same order.
                String[] permissionResult = (String[]) map.keySet().toArray(new String[0]);
                ArrayList resultValues = new ArrayList<>(map.values());
                int[] grantResults = new int[resultValues.size()];
                for (int i = 0; i < resultValues.size(); i++) {
                    grantResults[i] = ((Boolean) resultValues.get(i)).booleanValue() ? 0 : -1;
                }

                FragmentManagerState fm = ((FragmentManagerState) delegate);
                // Pending requests are consumed first in, first out. An empty queue means a result
                // arrived with no request, so it is logged and dropped.
                LaunchedFragmentInfo pendingRequest = (LaunchedFragmentInfo) fm.launchedFragments.pollFirst();
                if (pendingRequest == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this);
                    return;
                }
                String who = pendingRequest.who;
                FragmentStore fragmentStore = fm.fragmentStore;
                // If the fragment that made the request can no longer be found, only a warning is
                // logged.
                Fragment fragment = fragmentStore.findByWho(who);
                if (fragment == null) {
                    Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
                    return;
                }
                fragment.onRequestPermissionsResult(pendingRequest.requestCode, permissionResult, grantResults);
                break;
            default:
                ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) delegate;

                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) o;
                Intent data = result.getData();

                // Missing data or extras give response code 6. Otherwise the RESPONSE_CODE extra
                // is used, which reads as 0 when absent.
                int responseCode = data == null || data.getExtras() == null ? 6 : data.getExtras().getInt("RESPONSE_CODE");

                // Forwards the code and extras to the result receiver passed in the launching
                // intent, if there is one.
                ResultReceiver resultReceiver = activity.getIntent().getParcelableExtra("external_payment_dialog_result_receiver");
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, data == null ? null : data.getExtras());
                }

                int resultCode = result.getResultCode();
                // Logs unless the result code is -1 (RESULT_OK) and the response code is 0. The
                // activity finishes in every case.
                if (resultCode != -1 || responseCode != 0) {
                    Log.w("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
                }
                activity.finish();
        }
    }

    public final void handleOverlayEvent(Fz fz) {
        OverlayEventListener listener = (OverlayEventListener) delegate;
        String token = fz.b;
        // Requires an OverlayEventListener delegate. A non-empty string from the event replaces
        // the stored token, unless the flag stored under o8_2.Pa in FlagsConfig is true.
        if (!TextUtils.isEmpty(token) && !((Boolean) FlagsConfig.instance.flags.get(o8_2.Pa)).booleanValue()) {
            listener.overlayToken = token;
        }
        int message = fz.a;
        // Three codes fire named events with empty parameters. One code clears the token, the data
        // and the shown state. Three more fire a failure event carrying the code as text, so 8161
        // gives error "8161". Any other code does nothing.
        switch (message) {
            case 8152:
                listener.fireEvent("onLMDOverlayOpened", new HashMap());
                return;
            case 8153:
                listener.fireEvent("onLMDOverlayClicked", new HashMap());
                return;
            case 8155:
                listener.fireEvent("onLMDOverlayClose", new HashMap());
                return;
            case 8157:
                listener.overlayToken = null;
                listener.overlayData = null;
                listener.overlayShown = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap map = new HashMap();
                map.put("error", String.valueOf(message));
                listener.fireEvent("onLMDOverlayFailedToOpen", map);
                return;
            default:
        }
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory registry) {
        // The loader type follows kind. Kind 19 needs an AssetManager delegate, 20 a
        // ControlCenterHolder, and all others a ModelCache.
        switch (kind) {
            case 19:
                // Passes this object as the fetcher factory, so the asset loader gets its fetchers
                // through buildFetcher.
                return new AssetUriLoader((AssetManager) delegate, this);
            case 20:
                return new HolderLoader((ControlCenterHolder) delegate, 1);
            default:
                return new CachedLoader((ModelCache) delegate);
        }
    }

    /**
     * Builds a new stream fetcher for each asset path requested.
     */
    @Override
    public final com.bumptech.glide.load.data.StreamAssetPathFetcher buildFetcher(AssetManager assetManager, String assetPath) {
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, assetPath);
    }
}
