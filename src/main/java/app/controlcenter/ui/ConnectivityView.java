/*
 * Builds the connectivity section of the overlay control panel inside ControlCenterService and
 * keeps it current. The constructor inflates the layout into binding and calls refreshStatus,
 * which reads airplane, Wi-Fi, Bluetooth, hotspot, VPN and mobile state from the AdSignalFactory
 * controllers and system services. It then attaches a ButtonClickListener with an action number to
 * each tile, and a GestureTouchListener to Wi-Fi. ButtonClickListener reads binding, service and
 * settings from this view and writes bluetoothEnabled back. A display rotation change repeats the
 * same inflate, refresh and wire sequence. Gesture exclusion rects are copied from the service's
 * overlay view on every layout and draw.
 */
package app.controlcenter.ui;

import androidx.core.view.ViewCompat;

import app.binding.ControlCenterBinding;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.LibraryHelpers;
import com.calrinia.ios.notificationcenter.applecontrol.MyApplication;
import com.calrinia.ios.notificationcenter.applecontrol.customview.imageview.ImageViewAirPlane;
import com.calrinia.ios.notificationcenter.applecontrol.customview.imageview.ImageViewSync;
import com.calrinia.ios.notificationcenter.applecontrol.customview.imageview.ImageViewWifi;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;

import app.common.AppUtils;
import app.controlcenter.AdSignalFactory;
import app.controlcenter.BluetoothController;
import app.controlcenter.SystemSettingsController;
import app.database.AppInitializer;
import app.toggle.PanelControl;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Overlay panel of six tiles: airplane, Wi-Fi, Bluetooth, mobile network, hotspot and VPN. Each
 * tile's on/off state is kept as 0 or 1 and used directly as the icon's image level.
 */
public final class ConnectivityView extends RelativeLayout {
    /**
     * This is set only by refreshStatus and passed straight to the airplane icon as its level. A
     * value of 1 also selects the on text.
     */
    public int airplaneMode;
    /**
     * binding is replaced on each inflate. removeAllViews detaches the views of the previous
     * binding from this layout.
     */
    public ControlCenterBinding binding;
    /**
     * The value is stored as isBluetoothEnabled returns it, unlike airplaneMode and wifiEnabled,
     * which are forced to 0 or 1. Only exactly 1 counts as on.
     */
    public int bluetoothEnabled;
    /**
     * This is false both when the hotspot is off and when the reflective call fails.
     */
    public boolean hotspotEnabled;
    /**
     * It starts null. The first refreshStatus obtains the tracker and later calls clear it.
     */
    public VelocityTracker velocityTracker;
    /**
     * Holds the display rotation recorded at the last rebuild, which onConfigurationChanged
     * compares against. The constructor does not set it, so it stays 0 even when the view is first
     * built at another rotation.
     */
    public int rotation = 0;
    /**
     * This is the shared holder from AdSignalFactory.getInstance. Its fields are cast to
     * SystemSettingsController, PanelControl or BluetoothController where they are read.
     */
    public final AdSignalFactory settings;
    /**
     * Shared handle set by the constructor. Only the first view built is stored; later instances
     * never replace it.
     */
    public static ConnectivityView instance;
    /**
     * The service supplies inflation, resources and system services. It also owns the
     * windowManager and overlayView read on rotation, layout and draw.
     */
    public final ControlCenterService service;
    /** The panel that the tiles report to; a rebuilt layout is wired to it again. */
    public final ControlCenterListener callback;

    /**
     * Order matters here. settings must be assigned before refreshStatus, which reads it.
     * inflateLayout must run before refreshStatus and the listener wiring, because both
     * dereference binding.
     */
    public ConnectivityView(ControlCenterService service, final ControlCenterListener controlCenterListener) {
        // The service becomes this view's Context, so getContext() and service are the same
        // object.
        super(service);
        Rect rect = new Rect();
        this.velocityTracker = null;
        new Handler();
        Log.d("ntt", "ControlCenterMusicView: ");
        // Only registers itself when no view has been stored yet, so the first view constructed
        // stays the shared one.
        if (getInstance() == null) {
            setInstance(this);
        }
        this.service = service;
        this.callback = controlCenterListener;
        AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        this.settings = AdSignalFactory.getInstance(service);
        AppUtils.applyLanguage(service);
        MyApplication application = MyApplication.instance;
        AppInitializer.initialize();
        // binding is null until this returns; everything below uses it.
        inflateLayout();
        refreshStatus();
        // The third argument tells the shared listener class which tile was clicked. The Wi-Fi
        // tile gets a touch listener instead of a click listener.
        binding.airplaneTile.setOnClickListener(new ButtonClickListener(this, controlCenterListener, 0));
        binding.vpnTile.setOnClickListener(new ButtonClickListener(this, controlCenterListener, 1));
        binding.mobileNetworkTile.setOnClickListener(new ButtonClickListener(this, controlCenterListener, 2));
        binding.bluetoothTile.setOnClickListener(new ButtonClickListener(this, controlCenterListener, 3));
        binding.hotspotTile.setOnClickListener(new ButtonClickListener(this, controlCenterListener, 4));
        binding.wifiTile.setOnTouchListener(new GestureTouchListener(this, controlCenterListener, 1));
    }

    /**
     * This is 1 when WifiManager reports Wi-Fi enabled, otherwise 0. It picks the Wi-Fi icon's
     * level, its drawable and its status text.
     */
    public int wifiEnabled;
    /**
     * It is fetched again on every refreshStatus and used only for the operator name on the mobile
     * tile.
     */
    public TelephonyManager telephony;


    /**
     * Returns the first view built, or null before any exists. Detaching does not clear it, so it
     * can still return a view that has left the window.
     */
    public static ConnectivityView getInstance() {
        return instance;
    }

    /**
     * This setter is private, so the constructor's null check is its only caller.
     */
    private static void setInstance(ConnectivityView controlCenterView2) {
        instance = controlCenterView2;
    }

    /**
     * Re-reads system state and rewrites every label, icon and status text. Labels are fetched
     * after applyLanguage so a language change shows on the next refresh.
     */
    public final void refreshStatus() {
        // All strings and system services below come from the service, which is the same object as
        // getContext().
        Context context = this.service;
        AppUtils.applyLanguage(context);
        binding.airplaneLabel.setText(context.getString(2131952020));
        binding.wifiLabel.setText(context.getString(2131952191));

        binding.mobileNetworkLabel.setText(context.getString(2131952042));
        binding.bluetoothLabel.setText(context.getString(2131952036));
        binding.hotspotLabel.setText(context.getString(2131952118));
        binding.vpnLabel.setText(context.getString(2131952189));

        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        AdSignalFactory settings = this.settings;
        // A missing setting counts as 0 (off). Any nonzero value becomes 1 so it can serve as an
        // image level.
        this.airplaneMode = Settings.System.getInt(((Context) ((SystemSettingsController) settings.systemSettings).context).getContentResolver(), "airplane_mode_on", 0) != 0 ? 1 : 0;
        // The Wi-Fi state comes from the WifiManager held in settings.wifi.source, not from this
        // context.
        this.wifiEnabled = ((WifiManager) ((PanelControl) settings.wifi).source).isWifiEnabled() ? 1 : 0;
        // Later compared against 1 to choose the icon and the on/off text.
        this.bluetoothEnabled = ((BluetoothController) settings.bluetoothController).isBluetoothEnabled();
        PanelControl wifi = (PanelControl) settings.wifi;
        boolean hotspotOn;
        // WifiManager.isWifiApEnabled is hidden, so it is called through reflection
        try {
            // getDeclaredMethod searches only the manager's runtime class, not its superclasses.
            // If that class does not declare the method, the catch below reports the hotspot as
            // off.
            Method isWifiApEnabled = ((WifiManager) wifi.source).getClass().getDeclaredMethod("isWifiApEnabled");
            isWifiApEnabled.setAccessible(true);
            // If invoke returns null, unboxing it throws NullPointerException, and the catch also
            // turns that into false.
            hotspotOn = (Boolean) isWifiApEnabled.invoke((WifiManager) wifi.source);
        } catch (Exception e) {
            // Failures are only printed, so the tile shows off rather than an unknown state.
            e.printStackTrace();
            hotspotOn = false;
        }
        this.hotspotEnabled = hotspotOn;

        // An ImageView keeps its level and applies it to any drawable set later, so the
        // setImageResource calls below keep these levels.
        binding.airplaneIcon.setImageLevel(this.airplaneMode);
        binding.wifiIcon.setImageLevel(this.wifiEnabled);
        binding.bluetoothIcon.setImageLevel(this.bluetoothEnabled);
        if (this.wifiEnabled == 1) {
            binding.wifiIcon.setImageResource(2131231332);
            binding.wifiStatus.setText(context.getString(2131952112));
        } else {
            binding.wifiIcon.setImageResource(2131231337);
            binding.wifiStatus.setText(context.getString(2131952109));
        }
        if (this.hotspotEnabled) {
            // The hotspot level is set here rather than with the three above, because its state is
            // a boolean and not an int.
            binding.hotspotIcon.setImageLevel(1);
            binding.hotspotIcon.setImageResource(2131231248);
            binding.hotspotStatus.setText(context.getString(2131952112));
        } else {
            binding.hotspotIcon.setImageLevel(0);
            binding.hotspotIcon.setImageResource(2131231249);
            binding.hotspotStatus.setText(context.getString(2131952109));
        }
        // Any value other than 1 takes the off drawable and text, even though the level set above
        // is the raw value.
        if (this.bluetoothEnabled == 1) {
            binding.bluetoothIcon.setImageResource(2131231149);
            // An id passed to setText is resolved through the TextView's context. Inflation used
            // the service, so that context is the service too.
            binding.bluetoothStatus.setText(2131952112);
        } else {
            binding.bluetoothIcon.setImageResource(2131231150);
            binding.bluetoothStatus.setText(context.getString(2131952109));
        }
        if (this.airplaneMode == 1) {
            binding.airplaneStatus.setText(context.getString(2131952112));
        } else {
            binding.airplaneStatus.setText(context.getString(2131952109));
        }
        // The active network's info and capabilities are read fresh on every refresh. VPN shows on
        // whenever the active network carries the VPN transport, whatever its other transports
        // are.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Null capabilities (no active network) show VPN as off.
        if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            binding.vpnIcon.setImageLevel(1);
            binding.vpnIcon.setImageResource(2131231331);
            binding.vpnStatus.setText(context.getString(2131952112));
        } else {
            binding.vpnIcon.setImageLevel(0);
            binding.vpnIcon.setImageResource(2131231330);
            binding.vpnStatus.setText(context.getString(2131952109));
        }
        // No active network means the mobile network tile shows off.
        if (activeNetworkInfo == null) {
            getContext().getString(2131952109);
            binding.mobileNetworkIcon.setImageLevel(0);
            binding.mobileNetworkIcon.setImageResource(2131231171);
            binding.mobileNetworkStatus.setText(context.getString(2131952109));
        } else {
            // This fetches the same service a second time, and a null result is treated like
            // having no active network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = cm != null ? cm.getActiveNetwork() : null;
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities2 = cm.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities2 != null && networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    // With cellular transport but not TYPE_MOBILE, that is with
                    // a different legacy type, nothing is written and the tile keeps its previous
                    // state.
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        binding.mobileNetworkIcon.setImageLevel(1);
                        binding.mobileNetworkIcon.setImageResource(2131231298);
                        // The operator name replaces the on/off text as the status.
                        String networkOperatorName = telephony.getNetworkOperatorName();
                        binding.mobileNetworkStatus.setText(networkOperatorName);
                    }
                } else {
                    // For example, when the active network is Wi-Fi, the capabilities lack the
                    // cellular transport and the tile shows off, even if mobile data is enabled.
                    binding.mobileNetworkIcon.setImageLevel(0);
                    binding.mobileNetworkIcon.setImageResource(2131231171);
                    binding.mobileNetworkStatus.setText(context.getString(2131952109));
                }
            } else {
                binding.mobileNetworkIcon.setImageLevel(0);
                binding.mobileNetworkIcon.setImageResource(2131231171);
                binding.mobileNetworkStatus.setText(context.getString(2131952109));
            }
        }
        // The tracker is obtained once per view and reused. Later refreshes only clear it.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            this.velocityTracker.clear();
        }
    }

    public void setShowed(boolean z) {
    }

    /**
     * Throws away all children and inflates the layout again, building a new binding. It throws
     * NullPointerException naming the first required view that is missing, and binding is left
     * unchanged in that case.
     */
    public final void inflateLayout() {
        Log.e("ControlCenterView", "Set layout content 0");
        // Clearing first keeps exactly one inflated root as this view's child.
        removeAllViews();
        // Inflated with attachToRoot false and then added explicitly, so the inflated root is the
        // view stored in the binding.
        View inflate = LayoutInflater.from(service).inflate(2131558563, this, false);
        addView(inflate);
        int id;
        // Every required child is looked up in turn; the first missing one is reported after the block
        lookup:
        {
            id = 2131362343;
            // Only a null result counts as missing. A view whose class differs from the cast
            // throws ClassCastException instead of the missing-view NullPointerException.
            ImageViewAirPlane airplaneIcon = (ImageViewAirPlane) LibraryHelpers.findChildViewById(id, inflate);
            if (airplaneIcon == null) break lookup;
            id = 2131362349;
            ImageViewWifi cellSignalIcon = (ImageViewWifi) LibraryHelpers.findChildViewById(id, inflate);
            if (cellSignalIcon == null) break lookup;
            id = 2131362351;
            ImageViewSync mobileNetworkIcon = (ImageViewSync) LibraryHelpers.findChildViewById(id, inflate);
            if (mobileNetworkIcon == null) break lookup;
            id = 2131362370;
            ImageViewSync hotspotIcon = (ImageViewSync) LibraryHelpers.findChildViewById(id, inflate);
            if (hotspotIcon == null) break lookup;
            id = 2131362400;
            ImageViewWifi vpnIcon = (ImageViewWifi) LibraryHelpers.findChildViewById(id, inflate);
            if (vpnIcon == null) break lookup;
            id = 2131362401;
            ImageViewWifi wifiIcon = (ImageViewWifi) LibraryHelpers.findChildViewById(id, inflate);
            if (wifiIcon == null) break lookup;
            id = 2131362498;
            ConstraintLayout airplaneTile = (ConstraintLayout) LibraryHelpers.findChildViewById(id, inflate);
            if (airplaneTile == null) break lookup;
            id = 2131362501;
            ConstraintLayout cellSignalTile = (ConstraintLayout) LibraryHelpers.findChildViewById(id, inflate);
            if (cellSignalTile == null) break lookup;
            id = 2131362503;
            ConstraintLayout mobileNetworkTile = (ConstraintLayout) LibraryHelpers.findChildViewById(id, inflate);
            if (mobileNetworkTile == null) break lookup;
            id = 2131362516;
            // These views are only checked for presence and are not kept in the binding. Removing
            // them from the layout still makes inflation fail.
            if ((LinearLayout) LibraryHelpers.findChildViewById(id, inflate) == null) break lookup;
            id = 2131362517;
            if ((LinearLayout) LibraryHelpers.findChildViewById(id, inflate) == null) break lookup;
            id = 2131362518;
            if ((LinearLayout) LibraryHelpers.findChildViewById(id, inflate) == null) break lookup;
            id = 2131362519;
            if ((LinearLayout) LibraryHelpers.findChildViewById(id, inflate) == null) break lookup;
            id = 2131362520;
            if ((LinearLayout) LibraryHelpers.findChildViewById(id, inflate) == null) break lookup;
            id = 2131362521;
            if ((LinearLayout) LibraryHelpers.findChildViewById(id, inflate) == null) break lookup;
            id = 2131362528;
            ConstraintLayout hotspotTile = (ConstraintLayout) LibraryHelpers.findChildViewById(id, inflate);
            if (hotspotTile == null) break lookup;
            id = 2131362548;
            // This view is also checked for presence only. It is typed as ConstraintLayout, cast
            // and then dropped.
            if ((ConstraintLayout) LibraryHelpers.findChildViewById(id, inflate) == null) break lookup;
            id = 2131362549;
            ConstraintLayout vpnTile = (ConstraintLayout) LibraryHelpers.findChildViewById(id, inflate);
            if (vpnTile == null) break lookup;
            id = 2131362756;
            if ((ConstraintLayout) LibraryHelpers.findChildViewById(id, inflate) == null) break lookup;
            id = 2131362757;
            ConstraintLayout wifiTile = (ConstraintLayout) LibraryHelpers.findChildViewById(id, inflate);
            if (wifiTile == null) break lookup;
            id = 2131362996;
            TextView airplaneStatus = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (airplaneStatus == null) break lookup;
            id = 2131362997;
            TextView cellSignalStatus = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (cellSignalStatus == null) break lookup;
            id = 2131362998;
            TextView mobileNetworkStatus = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (mobileNetworkStatus == null) break lookup;
            id = 2131362999;
            TextView hotspotStatus = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (hotspotStatus == null) break lookup;
            id = 2131363000;
            TextView vpnStatus = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (vpnStatus == null) break lookup;
            id = 2131363001;
            TextView wifiStatus = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (wifiStatus == null) break lookup;
            id = 2131363007;
            TextView airplaneLabel = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (airplaneLabel == null) break lookup;
            id = 2131363008;
            TextView cellSignalLabel = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (cellSignalLabel == null) break lookup;
            id = 2131363009;
            TextView mobileNetworkLabel = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (mobileNetworkLabel == null) break lookup;
            id = 2131363011;
            TextView hotspotLabel = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (hotspotLabel == null) break lookup;
            id = 2131363012;
            TextView vpnLabel = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (vpnLabel == null) break lookup;
            id = 2131363013;
            TextView wifiLabel = (TextView) LibraryHelpers.findChildViewById(id, inflate);
            if (wifiLabel == null) break lookup;
            // The root is cast to ConstraintLayout, so the layout's top-level view must be one.
            binding = new ControlCenterBinding((ConstraintLayout) inflate, airplaneIcon,
                    cellSignalIcon, mobileNetworkIcon, hotspotIcon, vpnIcon, wifiIcon, airplaneTile,
                    cellSignalTile, mobileNetworkTile, hotspotTile, vpnTile,
                    wifiTile, airplaneStatus, cellSignalStatus, mobileNetworkStatus, hotspotStatus,
                    vpnStatus, wifiStatus, airplaneLabel, cellSignalLabel, mobileNetworkLabel,
                    hotspotLabel, vpnLabel, wifiLabel);
            // This replaces the layout params of this view on every inflate, not those of the
            // inflated root.
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        // id still holds the last ID tried, which is the one that came back null.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only logs. The event is always passed on to the superclass unchanged.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Log.d("ControlCenterView", "dispatchKeyEvent " + keyEvent.getAction());
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            keyEvent.getKeyCode();
        }
        // The superclass result is returned, so BACK and every other key get their normal dispatch
        // to the children.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("ControlCenterView", "onAttachedToWindow ");
    }

    public void setBackButtonListener(BackButtonListener backButtonListener) {
    }

    /**
     * Rebuilds only when the display rotation differs from the last one recorded. rotation starts
     * at 0, so the first change to a nonzero rotation triggers it.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.e("UDLay", "ControlCenterView onConfigurationChanged " + configuration.orientation);
        // Only the rotation is compared, so a change of locale, density or size at the same
        // rotation rebuilds nothing. For example, a first turn to rotation 1 rebuilds and records
        // 1, and turning back to 0 rebuilds again and records 0.
        if (this.rotation != this.service.windowManager.getDefaultDisplay().getRotation()) {
            inflateLayout();
            // The new tiles show the current state and answer taps, as in the constructor.
            refreshStatus();
            // Each tile gets a fresh listener, because the old listeners went away with the old
            // binding's views.
            binding.airplaneTile.setOnClickListener(new ButtonClickListener(this, callback, 0));
            binding.vpnTile.setOnClickListener(new ButtonClickListener(this, callback, 1));
            binding.mobileNetworkTile.setOnClickListener(new ButtonClickListener(this, callback, 2));
            binding.bluetoothTile.setOnClickListener(new ButtonClickListener(this, callback, 3));
            binding.hotspotTile.setOnClickListener(new ButtonClickListener(this, callback, 4));
            binding.wifiTile.setOnTouchListener(new GestureTouchListener(this, callback, 1));
            ImageView imageView = (ImageView) findViewById(2131362371);
            Log.e("ControlCenterView", "Dismiss and remove");
            setBackButtonListener(null);
            Log.d("ControlCenterView", "updateViewLayout removefalse");
            try {
                // The view is hidden after reinflating, and the overlay's alpha is reset to fully
                // opaque.
                setVisibility(View.GONE);
            } catch (Exception e) {
                Log.e("ControlCenterView", e.toString());
            }
            // The overlay's alpha is reset even when hiding this view threw.
            this.service.overlayView.setAlpha(1.0f);
            // Recorded last, so further configuration changes at the same rotation do not inflate
            // again.
            this.rotation = this.service.windowManager.getDefaultDisplay().getRotation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setBackButtonListener(null);
    }

    /**
     * The overlay's current exclusion rect is applied again on every draw, so the exclusion
     * follows it as it changes.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ArrayList<Rect> arrayList = new ArrayList<>();
        arrayList.add(this.service.overlayView.getExclusionRect());
        // ViewCompat applies exclusion rects only on API 29 and up and does nothing on older
        // versions.
        ViewCompat.setSystemGestureExclusionRects(this, arrayList);
    }

    /**
     * Also set on layout, so the rect is in place before the first draw.
     */
    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // This uses the same single rect as onDraw, read from overlayView when layout happens.
        ArrayList<Rect> arrayList = new ArrayList<>();
        arrayList.add(this.service.overlayView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, arrayList);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
