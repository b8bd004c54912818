/*
 * Builds and holds one of three object graphs, picked by the constructor and recorded in mode. The
 * Context constructor (mode 0) creates the control panel's settings, Bluetooth, panel, network and
 * resource objects once and exposes each under several alias fields; getInstance keeps that
 * instance in a static. The two dh constructors (modes 1 and 2) chain ZJ.c, ProviderFactory, fK,
 * qx and Zt objects into the generic fields. buildService later reads those fields together with
 * the dh and the request to assemble an Xu, so it depends on the fields the matching constructor
 * filled.
 */
package app.controlcenter;

import app.provider.ProviderFactory;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.telephony.TelephonyManager;


import app.parcel.FlagsConfig;
import app.resource.ResourceHolder;
import app.toggle.PanelControl;

import com.google.android.gms.internal.ads.Bu;
import com.google.android.gms.internal.ads.Ge;
import com.google.android.gms.internal.ads.Hl;
import com.google.android.gms.internal.ads.Kl;
import com.google.android.gms.internal.ads.Oe;
import com.google.android.gms.internal.ads.Ue;
import com.google.android.gms.internal.ads.Us;
import com.google.android.gms.internal.ads.Ve;
import com.google.android.gms.internal.ads.Wu;
import com.google.android.gms.internal.ads.Xu;
import com.google.android.gms.internal.ads.ZA;
import com.google.android.gms.internal.ads.ZJ;
import com.google.android.gms.internal.ads.Zt;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.cK;
import com.google.android.gms.internal.ads.dh;
import com.google.android.gms.internal.ads.eK;
import com.google.android.gms.internal.ads.fK;
import com.google.android.gms.internal.ads.gd;
import com.google.android.gms.internal.ads.gx;
import com.google.android.gms.internal.ads.ht;
import com.google.android.gms.internal.ads.jo;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.mx;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.o8_2;
import com.google.android.gms.internal.ads.pv;
import com.google.android.gms.internal.ads.qx;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.sv;
import com.google.android.gms.internal.ads.xx;
import com.google.android.gms.internal.ads.yu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

// Which object each field holds depends on the constructor that ran; mode tells which one.
public final class AdSignalFactory {
    /**
     * Set by the first getInstance call and then returned unchanged, so the Context passed on any
     * later call is ignored.
     */
    public static AdSignalFactory instance;
    public Object tag;
    /**
     * 0 from the Context constructor, 1 from the sv constructor, 2 from the nv constructor;
     * buildService switches on it.
     */
    public final int mode;
    /**
     * A dh in modes 1 and 2 and a BluetoothController in mode 0; buildService casts it to dh in
     * both branches.
     */
    public final Object context;
    /**
     * The sv or nv request in modes 1 and 2 and a SystemSettingsController in mode 0; each
     * buildService branch casts it to its own request type.
     */
    public final Object source;
    /**
     * These generic slots hold different objects per mode; for example, signalsProvider is an Hl
     * over the request in mode 1, the ZJ.c result over an rv in mode 2, and the brightness
     * PanelControl in mode 0.
     */
    public final Object signalsProvider;
    public final Object sourceFactory;
    public final Object gmsSignalsProvider;
    public final Object buildUrlProvider;
    public final Object httpProvider;
    public final Object preProcessProvider;
    public final Object requestProvider;
    public final Object compositeProvider;
    public final Object wrappedProvider;
    public final Object taskProvider;
    /**
     * Mode 0 only (null in modes 1 and 2): the panel's controllers, typed, under the names their
     * callers read. Several names share one controller.
     */
    public SystemSettingsController systemSettings, airplaneMode, airplaneController, quickAction, rotation, rotationController, flashlightController;
    public BluetoothController bluetooth, bluetoothController;
    public PanelControl clientProvider, screenController, brightness, display;
    public PanelControl volume, volumeController, audio, audioHolder, audioHelper;
    public PanelControl wifi, wifiController, wifiContext, wrapProvider;
    public PanelControl appLauncher, musicContext, musicController, ringerController, statusToggle;
    public NetworkState fragmentHost, mobileData, mobileDataController;
    public ResourceHolder volumeReader;

    /**
     * Lazily creates a mode 0 instance; a later call with another Context returns the first
     * instance, whose controllers keep the first Context.
     */
    public static AdSignalFactory getInstance(Context context) {
        if (instance == null) {
            instance = new AdSignalFactory(context);
        }
        return instance;
    }

    /**
     * Mode 1 wraps each Kl value with ZJ.c, registers the four of them in a map under the mx keys
     * and feeds that map through ProviderFactory, fK, qx and Zt; the rv built from component.q
     * goes into taskProvider, which buildService reads as its callback.
     */
    public AdSignalFactory(dh component, sv request) {
        this.mode = 1;
        this.context = component;
        this.source = request;
        this.signalsProvider = new Hl(request, 2);
        this.sourceFactory = ZJ.c(Kl.m);
        this.gmsSignalsProvider = ZJ.c(Kl.l);
        this.buildUrlProvider = ZJ.c(Kl.n);
        this.httpProvider = ZJ.c(Kl.o);
        int expectedSize = cK.b;
        // Keys go in the order GMS_SIGNALS, BUILD_URL, HTTP, PRE_PROCESS, so here the Kl.m value
        // held in sourceFactory sits under GMS_SIGNALS and the Kl.o value in httpProvider sits
        // under PRE_PROCESS.
        LinkedHashMap map = gx.d0(4);
        gx.E((eK) this.sourceFactory, "provider");
        map.put(mx.GMS_SIGNALS, (eK) this.sourceFactory);
        gx.E((eK) this.gmsSignalsProvider, "provider");
        map.put(mx.BUILD_URL, (eK) this.gmsSignalsProvider);
        gx.E((eK) this.buildUrlProvider, "provider");
        map.put(mx.HTTP, (eK) this.buildUrlProvider);
        gx.E((eK) this.httpProvider, "provider");
        map.put(mx.PRE_PROCESS, (eK) this.httpProvider);
        // In this mode preProcessProvider holds the whole cK map, not a single entry.
        this.preProcessProvider = new cK(map);
        eK requestProvider = ZJ.c(new ProviderFactory((eK) this.signalsProvider, ((dh) this.context).h, (eK) this.preProcessProvider, 17, 0));
        int expectedSize2 = fK.c;
        List emptyList = Collections.emptyList();
        // Sized for the single ProviderFactory result it receives; fK gets it as its second list,
        // with an empty first list.
        List arrayList = new ArrayList<>(1);
        arrayList.add(requestProvider);
        this.requestProvider = new fK(emptyList, arrayList);
        this.compositeProvider = new qx((eK) this.requestProvider);
        dh holder = (dh) this.context;
        // The Zt over component.e and the qx is stored in wrappedProvider, which the mode 1 branch
        // of buildService does not read.
        this.wrappedProvider = ZJ.c(new Zt(holder.e, (eK) this.compositeProvider, 20, 0));
        // The buildService mode 1 branch unwraps this with a() to get the xx callback for the Xu.
        this.taskProvider = ZJ.c(new rv(holder.q, 8));
    }

    /**
     * Mode 0. context holds a BluetoothController, not a dh, so buildService would throw
     * ClassCastException on an instance built here.
     */
    public AdSignalFactory(Context context) {
        this.mode = 0;
        // source, buildUrlProvider and requestProvider are three separate SystemSettingsController
        // objects built with argument 0, while gmsSignalsProvider uses the one-argument
        // constructor.
        this.source = new SystemSettingsController(context, 0);
        this.context = new BluetoothController(context);
        this.signalsProvider = new PanelControl(context, 2);
        this.sourceFactory = new PanelControl(context, 3);
        this.gmsSignalsProvider = new SystemSettingsController(context);
        this.buildUrlProvider = new SystemSettingsController(context, 0);
        this.httpProvider = new PanelControl(context, 4);
        // The active network and its capabilities are read once here and stored; this class does
        // not refresh them.
        NetworkState networkState = new NetworkState();
        networkState.context = context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        networkState.connectivityManager = connectivityManager;
        // May be null when no network is connected, and is stored as it is.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        networkState.activeNetwork = activeNetwork;
        networkState.capabilities = ((ConnectivityManager) networkState.connectivityManager).getNetworkCapabilities(activeNetwork);
        networkState.telephonyManager = (TelephonyManager) ((Context) networkState.context).getSystemService("phone");
        this.preProcessProvider = networkState;
        this.requestProvider = new SystemSettingsController(context, 0);
        this.compositeProvider = new ResourceHolder(context, 1);
        this.wrappedProvider = new PanelControl(context, 5);
        this.taskProvider = new PanelControl(context, 6);
        // Aliasing puts the same object under several names, so state changed through airplaneMode
        // is seen through systemSettings and quickAction; rotation and flashlight get their own
        // controllers.
        systemSettings = airplaneMode = airplaneController = quickAction = (SystemSettingsController) source;
        rotation = rotationController = (SystemSettingsController) buildUrlProvider;
        flashlightController = (SystemSettingsController) gmsSignalsProvider;
        bluetooth = bluetoothController = (BluetoothController) this.context;
        clientProvider = screenController = brightness = display = (PanelControl) signalsProvider;
        volume = volumeController = audio = audioHolder = audioHelper = (PanelControl) sourceFactory;
        wifi = wifiController = wifiContext = wrapProvider = (PanelControl) httpProvider;
        appLauncher = musicContext = musicController = (PanelControl) wrappedProvider;
        ringerController = statusToggle = (PanelControl) taskProvider;
        // The single NetworkState serves all three network names.
        fragmentHost = mobileData = mobileDataController = networkState;
        volumeReader = (ResourceHolder) compositeProvider;
    }

    /**
     * Mode 2 builds the same map and provider chain as mode 1, one field further along: the rv
     * comes first in signalsProvider, Hl gets 1 instead of 2, and the final Zt ends up in
     * taskProvider.
     */
    public AdSignalFactory(dh component, nv request) {
        this.mode = 2;
        this.context = component;
        this.source = request;
        this.signalsProvider = ZJ.c(new rv(component.q, 8));
        this.sourceFactory = new Hl(request, 1);
        this.gmsSignalsProvider = ZJ.c(Kl.m);
        this.buildUrlProvider = ZJ.c(Kl.l);
        this.httpProvider = ZJ.c(Kl.n);
        this.preProcessProvider = ZJ.c(Kl.o);
        int expectedSize = cK.b;
        LinkedHashMap map = gx.d0(4);
        gx.E((eK) this.gmsSignalsProvider, "provider");
        map.put(mx.GMS_SIGNALS, (eK) this.gmsSignalsProvider);
        gx.E((eK) this.buildUrlProvider, "provider");
        map.put(mx.BUILD_URL, (eK) this.buildUrlProvider);
        gx.E((eK) this.httpProvider, "provider");
        map.put(mx.HTTP, (eK) this.httpProvider);
        gx.E((eK) this.preProcessProvider, "provider");
        map.put(mx.PRE_PROCESS, (eK) this.preProcessProvider);
        // Unlike in mode 1, the cK map is kept only in this local and passed to ProviderFactory;
        // no field stores it.
        cK providerMap = new cK(map);
        this.requestProvider = ZJ.c(new ProviderFactory((eK) this.sourceFactory, ((dh) this.context).h, providerMap, 17, 0));
        int expectedSize2 = fK.c;
        List emptyList = Collections.emptyList();
        List arrayList = new ArrayList<>(1);
        arrayList.add((eK) this.requestProvider);
        this.compositeProvider = new fK(emptyList, arrayList);
        this.wrappedProvider = new qx((eK) this.compositeProvider);
        this.taskProvider = ZJ.c(new Zt(((dh) this.context).e, (eK) this.wrappedProvider, 20, 0));
    }

    // Mode 1 builds from an sv request; every other mode takes the nv request path.
    public final Xu buildService() {
        switch (this.mode) {
            case 1:
                {
                    // The Xu gets a one-element HashSet with a single Bu over an empty yu with
                    // delay 0 and the component's executor, plus the callback from taskProvider
                    // and the settings from component.y.
                    dh component = (dh) this.context;
                    Context appContext = component.b.b;
                    gx.k0(appContext);
                    sv request = (sv) this.source;
                    Ue config = Ve.a;
                    gx.k0(config);
                    gx.k0(request.a.h);
                    yu emptySource = new yu();
                    ScheduledExecutorService executor = (ScheduledExecutorService) component.e.a();
                    xx callback = (xx) ((eK) this.taskProvider).a();
                    jo settings = (jo) component.y.a();
                    HashSet tasks = new HashSet<>();
                    tasks.add(new Bu(emptySource, 0L, executor));
                    return new Xu(appContext, config, tasks, callback, settings);
                }
            default:
                {
                    // Builds eleven sources for ZA.w in a fixed order: four Bu tasks (initial,
                    // timed, signal, config), then extraSource and defaultConfigSource, then
                    // listSource, nameSource, stateSource, the Wu from component.q0 and a second
                    // ht with its own provider and executor.
                    dh component = (dh) this.context;
                    Context appContext = component.b.b;
                    gx.k0(appContext);
                    nv request = (nv) this.source;
                    Ue config = Ve.a;
                    gx.k0(config);
                    gx.k0(request.a.c);
                    yu initialSource = new yu(0);
                    // component.e.a() is called for each executor this branch needs, eight times
                    // in all, instead of reusing one value.
                    ScheduledExecutorService initialExecutor = (ScheduledExecutorService) component.e.a();
                    Bu initialTask = new Bu(initialSource, 0L, initialExecutor);
                    ScheduledExecutorService sourceExecutor = (ScheduledExecutorService) component.e.a();
                    gx.k0(component.b.b);
                    Us executorSource = new Us(sourceExecutor);
                    ScheduledExecutorService timedExecutor = (ScheduledExecutorService) component.e.a();
                    // The timed task's delay is read from the o8_2.T3 flag on each build; the
                    // value is cast to Long and unboxed, so a null there throws
                    // NullPointerException.
                    long timeout = (Long) FlagsConfig.instance.flags.get(o8_2.T3);
                    Bu timedTask = new Bu(executorSource, timeout, timedExecutor);
                    Ge collector = new Ge();
                    Context collectorContext = component.b.b;
                    gx.k0(collectorContext);
                    ScheduledExecutorService signalExecutor = (ScheduledExecutorService) component.e.a();
                    int requestType = request.b;
                    gd info = request.a;
                    lv signalSource = new lv(collector, collectorContext, signalExecutor, config, requestType, info.k, info.j);
                    ScheduledExecutorService signalTaskExecutor = (ScheduledExecutorService) component.e.a();
                    Bu signalTask = new Bu(signalSource, 0L, signalTaskExecutor);
                    pv configSource = new pv(config, 0);
                    ScheduledExecutorService configExecutor = (ScheduledExecutorService) component.e.a();
                    Bu configTask = new Bu(configSource, 0L, configExecutor);
                    yu extraSource = new yu(2);
                    gx.k0(component.b.b);
                    pv defaultConfigSource = new pv(config);
                    List list = request.a.i;
                    gx.k0(list);
                    // listSource and nameSource are both bt objects over config: one takes the
                    // request's list i and the other its name f.
                    bt listSource = new bt(config, list);
                    String name = request.a.f;
                    gx.k0(name);
                    PackageInfo packageInfo = request.a.d;
                    bt nameSource = new bt(config, name);
                    int adType = request.b;
                    gx.k0(component.b.b);
                    Oe stateProvider = (Oe) component.O.a();
                    ScheduledExecutorService stateExecutor = (ScheduledExecutorService) component.e.a();
                    gx.k0(request.a.c);
                    ht stateSource = new ht(stateProvider, stateExecutor, config);
                    Wu sharedSource = (Wu) component.q0.a();
                    gx.k0(request.a.c);
                    Oe secondStateProvider = (Oe) component.O.a();
                    ScheduledExecutorService secondStateExecutor = (ScheduledExecutorService) component.e.a();
                    ZA tasks = ZA.w(initialTask, timedTask, signalTask, configTask, extraSource, defaultConfigSource, new Wu[]{listSource, nameSource, stateSource, sharedSource, new ht(secondStateProvider, secondStateExecutor, config, 0)});
                    // Mode 2 takes its callback from signalsProvider, where its constructor stored
                    // the rv; mode 1 reads taskProvider for the same purpose.
                    xx callback = (xx) ((eK) this.signalsProvider).a();
                    jo settings = (jo) component.y.a();
                    return new Xu(appContext, config, tasks, callback, settings);
                }
        }
    }
}
