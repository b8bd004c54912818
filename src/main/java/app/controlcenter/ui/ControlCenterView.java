/*
 * Builds and runs a full-screen overlay panel for the service that creates it. The constructor
 * sizes reusable WindowManager params from the real display size and inflates one layout at that
 * size. It then looks up the child views, wires the shared touch, click, long-click and seek
 * listeners to them, loads the panel animations, and fills the twelve control tiles from the
 * service's action items, the system screen timeout and the current track info. State is shared
 * through public fields that the listener objects and the status task receive through this view.
 * When the display rotation changes, relayout repeats params, inflation, view lookup and state
 * refresh in that order.
 */
package app.controlcenter.ui;

import app.animation.callback.ControlClickListener;
import app.animation.callback.SwitchingReceiver;
import app.common.AppUtils;
import app.common.RecordingState;
import app.controlcenter.AdSignalFactory;
import app.controlcenter.StatusRefreshTask;
import app.database.AppInitializer;
import app.library.MultiDelegate;
import app.model.ActionItem;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import app.toggle.PanelControl;
import prefs.PreferenceHelper;
import app.controlcenter.ui.PanelTouchListener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrinia.ios.notificationcenter.applecontrol.MyApplication;
import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.customview.VerticalSeekBar;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.ScreenRecorderService;
import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseApp.ChooseAppActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionInAppActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.ScreenRecordActivity;

import java.util.ArrayList;

/**
 * A RelativeLayout whose public fields are the shared state: the listener objects below are built
 * with this view, and bindViews and refreshState reassign many of these fields, so any holder of a
 * view reference must read it again after a relayout.
 */
public final class ControlCenterView extends RelativeLayout {
    /**
     * Set only by the constructor, and only while it is still null, so it keeps the first view
     * ever built; later views do not replace it and nothing here clears it.
     */
    public static ControlCenterView instance;
    public View dimOverlay;
    public VerticalSeekBar brightnessSlider;
    public VerticalSeekBar volumeSlider;
    public VerticalSeekBar ringerSlider;
    public VerticalSeekBar alarmSlider;
    public VerticalSeekBar musicSlider;
    public VerticalSeekBar notificationSlider;
    public ImageView playPauseIcon;
    public TextView titleText;
    public TextView subtitleText;
    public final MyApplication appState;
    public final ControlCenterService service;
    public final ControlCenterListener callback;
    public final AdSignalFactory controller;
    /**
     * Slot in panelGroups and iconViews of the action with code 1032, or -1 when there is none;
     * refreshState resets it before each scan, and setRecordingView returns early while it is -1.
     */
    public int recordingViewIndex = -1;
    public ViewGroup animatedPanel;
    /**
     * Slot of the action with code 1993, or -1 before any is found; refreshState sets it when it
     * meets that code but does not reset it first, so it keeps the last slot found.
     */
    public int wifiViewIndex = -1;
    /**
     * Slot of the action with code 1997; like wifiViewIndex it is only set when that code is met,
     * never reset to -1.
     */
    public int powerSaveViewIndex = -1;
    /**
     * Filled by Display.getMetrics, so it may leave out system decorations; the window and content
     * sizes come from realMetrics instead.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Filled by Display.getRealMetrics: the full physical display in pixels, used for window
     * width, height and the off-screen start offsets.
     */
    public DisplayMetrics realMetrics;
    /**
     * A Surface rotation constant, starting at 0 (ROTATION_0) and updated only by
     * onConfigurationChanged after it has relaid out the view.
     */
    public int lastRotation = 0;
    public boolean silentModeOn;
    public TextView timeoutTextOne;
    public TextView timeoutTextTwo;
    public TextView timeoutTextThree;
    public TextView timeoutTextFour;
    public TextView timeoutTextFive;
    public TextView timeoutTextSix;
    public LinearLayout iconRow;
    public final PreferenceHelper settingsStore;
    public int screenBrightness;
    public final Typeface regularTypeface;
    public final Typeface boldTypeface;
    /**
     * Created once by initWindowParams and reused on every later call, and buildLayoutParams edits
     * and returns this same object, so its values are whatever the last of those two methods
     * wrote.
     */
    public WindowManager.LayoutParams windowParams;
    public int lastPushedProgress;
    public int downY;
    public int rotationLocked;
    public int scrollOffset;
    public int flingVelocity;
    public int dragOffset = 0;
    public ViewGroup brightnessButton;
    public final SwitchingReceiver volumeReceiver;
    /**
     * One listener instance shared by almost every view bindViews finds, and also set on this view
     * in the constructor.
     */
    public final PanelTouchListener touchListener = new PanelTouchListener(this, 1);
    /**
     * Starts true and is set true again in onAttachedToWindow; nothing in this class sets it
     * false.
     */
    public boolean attached = true;
    /**
     * Copied from windowParams by inflateContent, so both hold real display pixels and become the
     * inflated root's size.
     */
    public int contentWidth;
    public int contentHeight;
    /**
     * Set by inflateContent from the content size each time the layout is inflated.
     */
    public final Rect displayRect = new Rect();
    /**
     * Obtained the first time refreshState runs and cleared on later runs, so one tracker is
     * reused instead of obtaining a new one per refresh.
     */
    public VelocityTracker velocityTracker = null;
    public int mobileDataOn;
    public ViewGroup silentButton;
    public ViewGroup silentButton2;
    public ViewGroup mobileDataPanel;
    public ViewGroup recordButton;
    public ViewGroup softbootPanel;
    public ViewGroup soundPanel;
    public ViewGroup timerPanel;
    public ViewGroup calculatorPanel;
    public ViewGroup clockPanel;
    public ViewGroup torchPanel;
    public ViewGroup coldbootPanel;
    public ImageView volumeSliderIcon;
    public ImageView brightnessSliderIcon;
    public ImageView soundButton;
    public ImageView flashlightIcon;
    public ImageView rotationLockIcon;
    public ImageView dndIcon;
    public ImageView silentIcon;
    /**
     * Twelve icons built in bindViews; index i pairs with panelGroups[i], and refreshState indexes
     * both by an item's position in actionItems, so it relies on that list holding at most twelve
     * entries.
     */
    public ImageView[] iconViews;
    public ImageView ringerSliderIcon;
    public TextView batteryText;
    public TextView silentLabel;
    public ImageView notificationSliderIcon;
    public ImageView bluetoothStateIcon;
    public ImageView rotationStateIcon;
    public ImageView airplaneStateIcon;
    public ImageView mobileDataStateIcon;
    public ImageView musicSliderIcon;
    public ImageView wifiStateIcon;
    public ViewGroup bottomPanel;
    /**
     * Twelve tile groups, controlButton1 to controlButton12 in order; refreshState shows entry i
     * only when i is below actionItems.size().
     */
    public ViewGroup[] panelGroups;
    public Animation fadeInAnim;
    public Animation panelOutBottomAnim;
    public Animation panelOutFadeAnim;
    public Animation panelOutLeftAnim;
    public Animation panelOutRightAnim;
    public Animation wallpaperOutAnim;
    public Animation bounceAnim;
    public Animation portraitInAnim;
    public Animation landscapeInAnim;
    public Animation sheetPopAnim;
    public Animation expandInAnim;
    public Animation expandInSideAnim;
    public Animation expandPopAnim;
    public Animation widgetInAnim;
    public Animation widgetOutAnim;
    public Animation overshootAnim;
    public Animation statusShowAnim;
    public Animation statusHideAnim;
    public Animation swingAnim;
    public Animation leftInAnim;
    public Animation rightInAnim;
    public Animation leftOutAnim;
    public ImageView rotationArrowIcon;
    public ImageView brightnessIcon;
    public ViewGroup screenTimeoutPanel;
    public ViewGroup sidePanel;
    public ViewGroup lowerPanel;
    public ViewGroup mediaPanel;
    public ViewGroup recordRingPanel;
    public VerticalSeekBar recordRingSlider;
    public ViewGroup screenRecordPanel;
    /**
     * The names ControlClickListener uses for views and animations this class already holds: each
     * is the same object as the field named beside it.
     */
    public ImageView[] shortcutIcons; // iconViews
    public View screenTimeoutDimOverlay; // dimOverlay
    public LinearLayout mIconCheckLayout; // iconRow
    public ImageView brightnessModeIcon; // brightnessIcon
    public ImageView silentModeIcon; // silentIcon: the silent toggle's icon
    public TextView silentModeLabel; // silentLabel: the silent toggle's label
    public ViewGroup silentModeButton; // silentButton2: the silent toggle
    public Animation timeoutPopAnim; // sheetPopAnim
    public Animation timeoutLandscapeAnim; // landscapeInAnim
    public Animation timeoutPortraitAnim; // portraitInAnim
    /** Filled by StatusRefreshTask: music level for ringerSlider, airplane, Bluetooth, Wi-Fi states. */
    public int musicVolumeLevel;
    public int airplaneModeOn;
    public int bluetoothOn;
    public int wifiOn;

    // ====================== Internal Listeners ======================

    public final VisibilityAnimationListener animationListener = new VisibilityAnimationListener(this, 0);

    /**
     * One instance is the click listener for the tiles, timeout texts, media controls and several
     * single buttons, so it must tell views apart by the view it is given.
     */
    public final ControlClickListener clickListener = new ControlClickListener(this, 3);

    /**
     * Set on the twelve tiles, four of the named panels and the media header.
     */
    public final ControlPanelLongClickListener longClickListener = new ControlPanelLongClickListener(this);

    /**
     * Set only on brightnessSlider and ringerSlider.
     */
    public final SliderLongPressListener longPressListener = new SliderLongPressListener(this, 23);

    /**
     * Seek-bar change listener shared by all six volume and brightness sliders.
     */
    public final MultiDelegate seekBarListener = new MultiDelegate(this, 25);

    /**
     * Returns the first view constructed, or null if none has been built yet.
     */
    public static ControlCenterView getInstance() {
        return instance;
    }

    private static void setInstance(ControlCenterView ControlCenterView) {
        instance = ControlCenterView;
    }

// ====================== Initialization ======================

    public ControlCenterView(ControlCenterService context, ControlCenterListener callback, PreferenceHelper store) {
        // The service is this view's Context, so getContext() here returns the same service as the
        // service field.
        super(context);
        new Handler();

        // Only the first view becomes the static instance; a second view leaves the first one
        // registered.
        if (getInstance() == null) {
            setInstance(this);
        }

        service = context;
        settingsStore = store;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Runs before inflateContent, so whatever it applies to the service context is already in
        // place when the layout is inflated.
        AppUtils.applyLanguage(context);
        MyApplication application = MyApplication.instance;
        appState = AppInitializer.getInstance();
        this.callback = callback;
        // Must come before inflateContent, which reads windowParams.width and height; without it
        // windowParams would still be null.
        initWindowParams();
        inflateContent();

        // Must be set before refreshState, which reads controller.clientProvider to find the
        // timeout list.
        controller = AdSignalFactory.getInstance(context);

        // Falls back to Typeface.DEFAULT when the asset cannot be loaded, so the final field is
        // always assigned exactly once and setScreenTimeoutView never gets a null face from here.
        Typeface tempRegular;
        try {
            tempRegular = Typeface.createFromAsset(service.getAssets(), "fonts/sf_pro_display_regular.ttf");
            if (tempRegular == null) {
                tempRegular = Typeface.DEFAULT;
            }
        } catch (Exception e) {
            tempRegular = Typeface.DEFAULT;
        }
        // Assigned through a temporary because a final field cannot be set inside both the try and
        // the catch.
        regularTypeface = tempRegular;

        Typeface tempBold;
        try {
            tempBold = Typeface.createFromAsset(service.getAssets(), "fonts/sf_pro_display_bold.ttf");
            if (tempBold == null) {
                tempBold = Typeface.DEFAULT;
            }
        } catch (Exception e) {
            tempBold = Typeface.DEFAULT;
        }
        boldTypeface = tempBold;

        // Needs the inflated layout, since every lookup searches the current children, and must
        // run before refreshState, which uses the views it stores.
        bindViews();

        // In a new object fadeInAnim is always null, so this whole block runs on every
        // construction.
        if (fadeInAnim == null) {
            fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
            AnimationUtils.loadAnimation(getContext(), R.anim.panel_in_bottom);
            AnimationUtils.loadAnimation(getContext(), R.anim.panel_in_side);
            panelOutBottomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out_bottom);
            panelOutFadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out_fade);
            panelOutLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out_left);
            panelOutRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out_right);
            wallpaperOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.wallpaper_out);
            bounceAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
            leftInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
            rightInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
            leftOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
            portraitInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sheet_in_bottom);
            landscapeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sheet_in_side);
            sheetPopAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sheet_pop);
            widgetInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.widget_in);
            widgetOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.widget_out);
            swingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.swing);
            expandInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.expand_in);
            expandInSideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.expand_in_side);
            expandPopAnim = AnimationUtils.loadAnimation(getContext(), R.anim.expand_pop);

            // The same listener receives the callbacks of every animation given it here;
            // fadeInAnim, the slide-in/out, widget and swing animations get no listener.
            panelOutBottomAnim.setAnimationListener(animationListener);
            panelOutFadeAnim.setAnimationListener(animationListener);
            panelOutLeftAnim.setAnimationListener(animationListener);
            panelOutRightAnim.setAnimationListener(animationListener);
            wallpaperOutAnim.setAnimationListener(animationListener);
            bounceAnim.setAnimationListener(animationListener);
            portraitInAnim.setAnimationListener(animationListener);
            landscapeInAnim.setAnimationListener(animationListener);
            sheetPopAnim.setAnimationListener(animationListener);
            expandInAnim.setAnimationListener(animationListener);
            expandInSideAnim.setAnimationListener(animationListener);
            expandPopAnim.setAnimationListener(animationListener);
            // Loaded with the service rather than getContext(), which is the same object for this
            // view.
            statusShowAnim = AnimationUtils.loadAnimation(service, R.anim.status_show);
            statusHideAnim = AnimationUtils.loadAnimation(service, R.anim.status_hide);
            statusShowAnim.setAnimationListener(animationListener);
            statusHideAnim.setAnimationListener(animationListener);
            overshootAnim = AnimationUtils.loadAnimation(service, R.anim.overshoot);
            overshootAnim.setAnimationListener(animationListener);
        }
        // The aliases are set after the block so they point at the animations just loaded.
        timeoutPopAnim = sheetPopAnim;
        timeoutLandscapeAnim = landscapeInAnim;
        timeoutPortraitAnim = portraitInAnim;

        // Runs last among the setup steps because it needs the views, controller and both
        // typefaces; setScreenTimeoutView applies boldTypeface and regularTypeface.
        refreshState();
        setOnTouchListener(touchListener);
        // The final receiver field is assigned at the end of the constructor, after the view is
        // fully built.
        volumeReceiver = new SwitchingReceiver(this, 5);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Registered on the service's context for the system volume-change broadcast, so its
        // lifetime is tied to the service rather than to this view's attachment.
        service.registerReceiver(volumeReceiver, intentFilter);
    }

    /**
     * Fades the dim overlay from 0 to 1 with a listener and starts an entry animation on
     * animatedPanel chosen by the device configuration.
     */
    public final void fadeInPanel() {
        // Alpha is reset to 0 before showing, so each call fades in from fully transparent even if
        // the overlay was left visible.
        dimOverlay.setAlpha(0f);
        dimOverlay.setVisibility(View.VISIBLE);
        // A ViewPropertyAnimator fade with default duration; FadeAnimatorListener gets this view
        // and the value 1.
        dimOverlay.animate().alpha(1f).setListener(new FadeAnimatorListener(this, 1)).start();
        ControlCenterService context = service;
        if (context.getResources().getBoolean(2131034118)) {
            animatedPanel.startAnimation(sheetPopAnim);
        }
        // In landscape landscapeInAnim is started and the method returns, so portraitInAnim starts
        // only for any other orientation.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            animatedPanel.startAnimation(landscapeInAnim);
            return;
        }
        animatedPanel.startAnimation(portraitInAnim);
    }

    /**
     * animate() returns the view's one ViewPropertyAnimator, so the X and Y scale set by the two
     * calls run together over 250 ms with an overshoot at the end.
     */
    public static void scaleView(View view, float scale) {
        view.animate().scaleX(scale).setDuration(250L).setInterpolator(new OvershootInterpolator()).start();
        view.animate().scaleY(scale).setDuration(250L).setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Returns the view to its normal size in 150 ms, faster than the 250 ms scale-up.
     */
    public static void resetScale(View view) {
        // Cancelling first stops any running scale, so the animation back to 1 starts from
        // wherever the view currently is.
        view.animate().cancel();
        view.animate().scaleX(1f).setDuration(150L).setInterpolator(new OvershootInterpolator()).start();
        view.animate().scaleY(1f).setDuration(150L).setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Scales the view to 1.08 on both axes, that is 8 percent larger, over 250 ms with overshoot.
     */
    public static void enlargeView(View view) {
        view.animate().scaleX(1.08f).setDuration(250L).setInterpolator(new OvershootInterpolator()).start();
        view.animate().scaleY(1.08f).setDuration(250L).setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Turns the reused windowParams into an on-screen, full-size layout: x and y zeroed, gravity
     * set from rotation, flags replaced.
     */
    public final WindowManager.LayoutParams buildLayoutParams() {
        ControlCenterService context = service;
        windowParams.height = realMetrics.heightPixels;
        windowParams.width = realMetrics.widthPixels;
        // Only ROTATION_90 anchors the window to the right; ROTATION_0, 180 and 270 all anchor it
        // to the left, and both are combined with BOTTOM.
        int gravity = context.windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90 ? Gravity.RIGHT : Gravity.LEFT;
        windowParams.gravity = gravity | Gravity.BOTTOM;
        windowParams.y = 0;
        windowParams.x = 0;
        // Unlike initWindowParams this set leaves out FLAG_NOT_FOCUSABLE, so a window using these
        // params can take key focus and get key events.
        windowParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // The same object as the windowParams field is returned, so changes made later through the
        // result also change the field.
        return windowParams;
    }

    /**
     * Starts a background status refresh, fills the tiles from the service's action items,
     * highlights the current screen timeout and updates the media title and play icon.
     */
    public final void refreshState() {
        System.currentTimeMillis();
        ControlCenterService context = service;
        AppUtils.applyLanguage(context);

        // Refresh status in the background
        StatusRefreshTask networkTask = new StatusRefreshTask(this);
        // The task is given an empty Void array, and its results are not awaited, so the fields it
        // fills are not yet current when this method returns.
        Void[] params = new Void[]{};
        networkTask.execute(params);

        // Load control item state; stops at the first missing item
        int actionCode;
        ActionItem item;
        // A null item stops the loop. Slots after it keep whatever icon they had, but the
        // visibility loop below still shows them if they fall within actionItems.size().
        // The recording slot is found again, so a moved or removed one is not kept.
        recordingViewIndex = -1;
        // Each index is a tile slot: for example an item at index 4 uses panelGroups[4] and
        // iconViews[4].
        for (int index = 0; index < context.actionItems.size(); ++index) {
            item = (ActionItem) context.actionItems.get(index);
            if (item == null) {
                break;
            }
            actionCode = item.getAction();
            // The recording tile only records its slot here; setRecordingView chooses the tile's
            // look from the service's current recording state.
            if (actionCode == 1032) {
                recordingViewIndex = index;
                setRecordingView(context.recordingState);
            } else if (actionCode == 1993) {
                // The Wi-Fi tile's look depends on the night-mode bits, not on the Wi-Fi state.
                wifiViewIndex = index;
                if (wifiViewIndex != -1) {
                    // Day mode (UI_MODE_NIGHT_NO) gets one background, icon and a colour filter;
                    // night mode (UI_MODE_NIGHT_YES) gets another pair without a filter; an
                    // undefined night mode leaves the tile as it was.
                    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        panelGroups[wifiViewIndex].setBackgroundResource(2131231104);
                        iconViews[wifiViewIndex].setImageResource(2131231184);
                        iconViews[wifiViewIndex].getDrawable().setColorFilter(context.getResources().getColor(2131100557), PorterDuff.Mode.SRC_ATOP);
                    } else if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        panelGroups[wifiViewIndex].setBackgroundResource(2131231108);
                        iconViews[wifiViewIndex].setImageResource(2131231185);
                    }
                }
            } else if (actionCode == 1997) {
                // The power-save tile reflects PowerManager.isPowerSaveMode at the moment of
                // refresh.
                powerSaveViewIndex = index;
                if (powerSaveViewIndex != -1) {
                    // A null PowerManager is treated like power save being off, so the first
                    // branch is used.
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (pm == null || !pm.isPowerSaveMode()) {
                        panelGroups[powerSaveViewIndex].setBackgroundResource(2131231104);
                        iconViews[powerSaveViewIndex].setImageResource(2131231220);
                        iconViews[powerSaveViewIndex].getDrawable().setColorFilter(context.getResources().getColor(2131100557), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        panelGroups[powerSaveViewIndex].setBackgroundResource(2131231108);
                        iconViews[powerSaveViewIndex].setImageResource(2131231147);
                    }
                }
            } else {
                // Any other action shows the item's own icon.
                ImageView icon = iconViews[index];
                icon.setImageDrawable(item.getIcon());
                // The background goes on the icon's direct parent, which need not be the same
                // object as panelGroups[index].
                View parent = (View) iconViews[index].getParent();
                parent.setBackgroundResource(2131231104);
            }
        }

        // Display active controls
        for (int i = 0; i < 12; i++) {
            // Twelve matches the array lengths; a list of five items shows tiles 0 to 4 and hides
            // 5 to 11, whatever the loop above stopped at.
            if (i < context.actionItems.size()) {
                panelGroups[i].setVisibility(View.VISIBLE);
            } else {
                panelGroups[i].setVisibility(View.GONE);
            }
        }

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // Highlight the current screen timeout
        PanelControl clientProvider = (PanelControl) controller.clientProvider;
        // Reads the system timeout in milliseconds, 30000 when the setting is missing; an exact
        // match in screenTimeouts gives its index, otherwise -1. For example 60000 found at
        // position 2 bolds the third timeout text, while a value not in the list leaves all six
        // regular.
        int currentTimeout = Settings.System.getInt(((Context) clientProvider.context).getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        int timeoutIndex = -1;
        for (int i = 0; i < ((int[]) clientProvider.screenTimeouts).length; i++) {
            if (currentTimeout == ((int[]) clientProvider.screenTimeouts)[i]) {
                timeoutIndex = i;
                break;
            }
        }
        // An index of 6 or more, from a list longer than six entries, highlights nothing, because
        // setScreenTimeoutView only visits six texts.
        setScreenTimeoutView(timeoutIndex);

        updateTitles();
        updatePlayState();

        // Reused across refreshes; the first call obtains it and later calls only clear its
        // collected motion.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Sizes windowParams to the real display, places it just off screen on the side given by the
     * service's barPosition, and sets type, flags, format, gravity, system UI and animation style.
     */
    public final void initWindowParams() {
        // Each object is created only once, so relayout updates the same params and metrics
        // objects instead of replacing them.
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams();
        }
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
        }
        if (realMetrics == null) {
            realMetrics = new DisplayMetrics();
        }

        ControlCenterService context = service;
        // Both metrics are re-read on every call so a rotation swaps width and height before the
        // layout is rebuilt.
        context.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        context.windowManager.getDefaultDisplay().getRealMetrics(realMetrics);

        // The window covers the whole physical display, including any area that getMetrics would
        // leave out.
        windowParams.height = realMetrics.heightPixels;
        windowParams.width = realMetrics.widthPixels;

        // Start position off screen, on the side the panel comes from
        int orientation = context.barPosition;
        if (orientation == 1) {
            windowParams.x = -realMetrics.widthPixels;
            windowParams.y = 0;
        } else if (orientation == 2) {
            windowParams.x = realMetrics.widthPixels;
            windowParams.y = 0;
        } else {
            windowParams.x = 0;
            // Integer arithmetic: a 2400-pixel-tall display gives 2400 * 12 / 10 = 2880.
            windowParams.y = (realMetrics.heightPixels * 12) / 10;
        }

        // From Android 8.0 (API 26) apps can only add overlay windows with
        // TYPE_APPLICATION_OVERLAY; older releases use TYPE_PRIORITY_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        }

        // NOT_FOCUSABLE keeps key events going to other windows, NOT_TOUCH_MODAL lets touches
        // outside this window reach windows behind it, and LAYOUT_NO_LIMITS allows the off-screen
        // start position set above.
        windowParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        // A transparent format lets whatever the layout does not paint show the screen beneath.
        windowParams.format = PixelFormat.TRANSPARENT;

        // Gravity follows barPosition: 1 left and vertically centred, 2 right, 3 top, and anything
        // else bottom, each centred on the other axis.
        if (orientation == 1) {
            windowParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if (orientation == 2) {
            windowParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        } else if (orientation == 3) {
            windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        // Hides the status and navigation bars in sticky immersive mode while this window is
        // shown, with stable layout so content does not jump when bars reappear.
        windowParams.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // A style resource id that the window manager uses for the window's enter and exit
        // animations.
        windowParams.windowAnimations = 2132017479;
    }

    /**
     * Logs each key event's action and leaves all handling to the superclass; with the params from
     * initWindowParams the window is not focusable, so key events reach it only under params
     * without FLAG_NOT_FOCUSABLE, such as those from buildLayoutParams.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("ControlCenterView", "dispatchKeyEvent " + event.getAction());
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int code = event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Looks up every child view in the current inflated layout, stores them in fields and attaches
     * the shared listeners; it must run after each inflateContent because the old children are
     * gone.
     */
    public final void bindViews() {
        coldbootPanel = (ViewGroup) findViewById(R.id.coldboot_panel);
        softbootPanel = (ViewGroup) findViewById(R.id.softboot_panel);
        ViewGroup recoveryPanel = (ViewGroup) findViewById(R.id.recovery_panel);
        ViewGroup downloadPanel = (ViewGroup) findViewById(R.id.download_panel);
        ViewGroup fastbootPanel = (ViewGroup) findViewById(R.id.fastboot_panel);
        // Found by raw resource ids; findViewById returns null when an id is absent from the
        // layout, and the listener calls below would then throw.
        ViewGroup shortcutPanel = (ViewGroup) findViewById(2131362113);
        ViewGroup shortcutPanel2 = (ViewGroup) findViewById(2131362114);
        silentButton = (ViewGroup) findViewById(2131362115);
        silentButton2 = (ViewGroup) findViewById(2131362116);
        mobileDataPanel = (ViewGroup) findViewById(2131362918);

        ViewGroup control1 = (ViewGroup) findViewById(R.id.controlButton1);
        ViewGroup control2 = (ViewGroup) findViewById(R.id.controlButton2);
        ViewGroup control3 = (ViewGroup) findViewById(R.id.controlButton3);
        ViewGroup control4 = (ViewGroup) findViewById(R.id.controlButton4);
        ViewGroup control5 = (ViewGroup) findViewById(R.id.controlButton5);
        ViewGroup control6 = (ViewGroup) findViewById(R.id.controlButton6);
        ViewGroup control7 = (ViewGroup) findViewById(R.id.controlButton7);
        ViewGroup control8 = (ViewGroup) findViewById(R.id.controlButton8);
        ViewGroup control9 = (ViewGroup) findViewById(R.id.controlButton9);
        ViewGroup control10 = (ViewGroup) findViewById(R.id.controlButton10);
        ViewGroup control11 = (ViewGroup) findViewById(R.id.controlButton11);
        ViewGroup control12 = (ViewGroup) findViewById(R.id.controlButton12);

        // The dim overlay takes the shared touch listener, so touches on the dimmed area go to the
        // same handler as the tiles.
        dimOverlay = findViewById(R.id.dim_panel);
        dimOverlay.setOnTouchListener(touchListener);
        // Starts transparent; fadeInPanel fades it in and closeExpandedPanel sets it opaque
        // directly.
        dimOverlay.setAlpha(0f);

        ViewGroup mainContainer = (ViewGroup) findViewById(R.id.main_container);
        mainContainer.setOnTouchListener(touchListener);

        // Touch listeners go on these panels and all twelve tiles; the order of the calls does not
        // matter since each view has its own listener slot.
        recoveryPanel.setOnTouchListener(touchListener);
        mobileDataPanel.setOnTouchListener(touchListener);
        downloadPanel.setOnTouchListener(touchListener);
        fastbootPanel.setOnTouchListener(touchListener);
        softbootPanel.setOnTouchListener(touchListener);
        shortcutPanel.setOnTouchListener(touchListener);
        shortcutPanel2.setOnTouchListener(touchListener);
        silentButton.setOnTouchListener(touchListener);
        silentButton2.setOnTouchListener(touchListener);
        control1.setOnTouchListener(touchListener);
        control2.setOnTouchListener(touchListener);
        control3.setOnTouchListener(touchListener);
        control4.setOnTouchListener(touchListener);
        control5.setOnTouchListener(touchListener);
        control6.setOnTouchListener(touchListener);
        control7.setOnTouchListener(touchListener);
        control9.setOnTouchListener(touchListener);
        control10.setOnTouchListener(touchListener);
        control11.setOnTouchListener(touchListener);
        control12.setOnTouchListener(touchListener);
        control8.setOnTouchListener(touchListener);

        // These four panels get click and long-click; the tiles below get the same pair of
        // listeners.
        recoveryPanel.setOnClickListener(clickListener);
        mobileDataPanel.setOnClickListener(clickListener);
        downloadPanel.setOnClickListener(clickListener);
        fastbootPanel.setOnClickListener(clickListener);

        // Long clicks go to the shared long-click listener, which receives the pressed view.
        recoveryPanel.setOnLongClickListener(longClickListener);
        mobileDataPanel.setOnLongClickListener(longClickListener);
        downloadPanel.setOnLongClickListener(longClickListener);
        fastbootPanel.setOnLongClickListener(longClickListener);

        shortcutPanel.setOnClickListener(clickListener);
        shortcutPanel2.setOnClickListener(clickListener);
        silentButton.setOnClickListener(clickListener);
        silentButton2.setOnClickListener(clickListener);
        control1.setOnClickListener(clickListener);
        control2.setOnClickListener(clickListener);
        control3.setOnClickListener(clickListener);
        control4.setOnClickListener(clickListener);
        control5.setOnClickListener(clickListener);
        control6.setOnClickListener(clickListener);
        control7.setOnClickListener(clickListener);
        control8.setOnClickListener(clickListener);
        control9.setOnClickListener(clickListener);
        control10.setOnClickListener(clickListener);
        control11.setOnClickListener(clickListener);
        control12.setOnClickListener(clickListener);

        control1.setOnLongClickListener(longClickListener);
        control2.setOnLongClickListener(longClickListener);
        control3.setOnLongClickListener(longClickListener);
        control4.setOnLongClickListener(longClickListener);
        control5.setOnLongClickListener(longClickListener);
        control6.setOnLongClickListener(longClickListener);
        control7.setOnLongClickListener(longClickListener);
        control8.setOnLongClickListener(longClickListener);
        control9.setOnLongClickListener(longClickListener);
        control10.setOnLongClickListener(longClickListener);
        control11.setOnLongClickListener(longClickListener);
        control12.setOnLongClickListener(longClickListener);

        // The three main sliders each get the seek-bar, touch and long-press wiring further down;
        // the three set just after get only the seek-bar listener.
        brightnessSlider = (VerticalSeekBar) findViewById(R.id.sb_brightness);
        volumeSlider = (VerticalSeekBar) findViewById(R.id.sb_volume);
        ringerSlider = (VerticalSeekBar) findViewById(R.id.sb_ringer);
        brightnessButton = (ViewGroup) findViewById(R.id.record_panel);
        brightnessButton.setOnClickListener(clickListener);

        notificationSlider = (VerticalSeekBar) findViewById(R.id.sb_notification);
        musicSlider = (VerticalSeekBar) findViewById(R.id.sb_music);
        alarmSlider = (VerticalSeekBar) findViewById(R.id.sb_alarm);

        musicSliderIcon = (ImageView) findViewById(R.id.tv_rotation);
        notificationSliderIcon = (ImageView) findViewById(R.id.tv_brightness);
        bluetoothStateIcon = (ImageView) findViewById(R.id.tv_sound);

        notificationSlider.setOnSeekBarChangeListener(seekBarListener);
        musicSlider.setOnSeekBarChangeListener(seekBarListener);
        alarmSlider.setOnSeekBarChangeListener(seekBarListener);

        torchPanel = (ViewGroup) findViewById(R.id.torch_panel);
        clockPanel = (ViewGroup) findViewById(R.id.control_clock);
        soundPanel = (ViewGroup) findViewById(R.id.control_sound);
        calculatorPanel = (ViewGroup) findViewById(R.id.control_calculator);
        bottomPanel = (ViewGroup) findViewById(R.id.control_option);
        timerPanel = (ViewGroup) findViewById(2131362992);

        volumeSliderIcon = (ImageView) findViewById(R.id.wifi_img);
        brightnessSliderIcon = (ImageView) findViewById(R.id.rotation_img);
        soundButton = (ImageView) findViewById(R.id.sound_img);
        ringerSliderIcon = (ImageView) findViewById(R.id.screen_record_img);
        iconRow = (LinearLayout) findViewById(R.id.control_button_row);

        soundButton.setOnClickListener(clickListener);
        soundButton.setOnTouchListener(touchListener);

        brightnessSlider.setOnSeekBarChangeListener(seekBarListener);
        volumeSlider.setOnSeekBarChangeListener(seekBarListener);
        ringerSlider.setOnSeekBarChangeListener(seekBarListener);

        brightnessSlider.setOnTouchListener(touchListener);
        volumeSlider.setOnTouchListener(touchListener);
        ringerSlider.setOnTouchListener(touchListener);

        // Only these two sliders get long-press handling.
        brightnessSlider.setOnLongPressListener(longPressListener);
        ringerSlider.setOnLongPressListener(longPressListener);

        flashlightIcon = (ImageView) findViewById(R.id.control_flashlight_img);
        airplaneStateIcon = (ImageView) findViewById(R.id.control_wake_up_img);
        mobileDataStateIcon = (ImageView) findViewById(R.id.control_sleep_img);
        wifiStateIcon = (ImageView) findViewById(R.id.control_brightness_img);
        rotationStateIcon = (ImageView) findViewById(R.id.control_volume_img);

        // Order matters: entry i is control_button_img(i+1), matching panelGroups[i] =
        // controlButton(i+1), the pairing refreshState relies on.
        iconViews = new ImageView[]{
                (ImageView) findViewById(R.id.control_button_img1),
                (ImageView) findViewById(R.id.control_button_img2),
                (ImageView) findViewById(R.id.control_button_img3),
                (ImageView) findViewById(R.id.control_button_img4),
                (ImageView) findViewById(R.id.control_button_img5),
                (ImageView) findViewById(R.id.control_button_img6),
                (ImageView) findViewById(R.id.control_button_img7),
                (ImageView) findViewById(R.id.control_button_img8),
                (ImageView) findViewById(R.id.control_button_img9),
                (ImageView) findViewById(R.id.control_button_img10),
                (ImageView) findViewById(R.id.control_button_img11),
                (ImageView) findViewById(R.id.control_button_img12)
        };

        // Built from the local tile references found above, in the same order as iconViews.
        panelGroups = new ViewGroup[]{
                control1, control2, control3, control4, control5, control6,
                control7, control8, control9, control10, control11, control12
        };

        rotationLockIcon = (ImageView) findViewById(R.id.epcl_torch);
        dndIcon = (ImageView) findViewById(R.id.epcl_silent);
        silentIcon = (ImageView) findViewById(R.id.epcl_apm);

        View musicSeekBar = findViewById(R.id.seeker_music);
        musicSeekBar.setOnTouchListener(touchListener);

        View header = (RelativeLayout) findViewById(R.id.cuc_header);
        titleText = (TextView) findViewById(R.id.tv_title);
        subtitleText = (TextView) findViewById(R.id.tv_resolution);
        playPauseIcon = (ImageView) findViewById(R.id.tv_play);

        View prevContainer = (LinearLayout) findViewById(R.id.ll_prev);
        View nextContainer = (LinearLayout) findViewById(R.id.ll_next);
        View playContainer = (LinearLayout) findViewById(R.id.ll_play);

        header.setOnTouchListener(touchListener);
        prevContainer.setOnTouchListener(touchListener);
        nextContainer.setOnTouchListener(touchListener);
        playContainer.setOnTouchListener(touchListener);

        header.setOnClickListener(clickListener);
        prevContainer.setOnClickListener(clickListener);
        nextContainer.setOnClickListener(clickListener);
        playContainer.setOnClickListener(clickListener);

        header.setOnLongClickListener(longClickListener);
        // A TextView marquee scrolls only while it is selected and single-line, so all three
        // settings are needed together.
        subtitleText.setSelected(true);
        subtitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        subtitleText.setSingleLine();

        // animatedPanel is the view that fadeInPanel runs the entry animations on.
        animatedPanel = (ViewGroup) findViewById(R.id.ll_show);
        recordButton = (ViewGroup) findViewById(R.id.ll_record);
        recordButton.setOnClickListener(clickListener);

        timeoutTextOne = (TextView) findViewById(R.id.tv_time1);
        timeoutTextTwo = (TextView) findViewById(R.id.tv_time2);
        timeoutTextThree = (TextView) findViewById(R.id.tv_time3);
        timeoutTextFour = (TextView) findViewById(R.id.tv_time4);
        timeoutTextFive = (TextView) findViewById(R.id.tv_time5);
        timeoutTextSix = (TextView) findViewById(R.id.tv_time6);

        timeoutTextOne.setOnClickListener(clickListener);
        timeoutTextTwo.setOnClickListener(clickListener);
        timeoutTextThree.setOnClickListener(clickListener);
        timeoutTextFour.setOnClickListener(clickListener);
        timeoutTextFive.setOnClickListener(clickListener);
        timeoutTextSix.setOnClickListener(clickListener);

        timeoutTextOne.setOnTouchListener(touchListener);
        timeoutTextTwo.setOnTouchListener(touchListener);
        timeoutTextThree.setOnTouchListener(touchListener);
        timeoutTextFour.setOnTouchListener(touchListener);
        timeoutTextFive.setOnTouchListener(touchListener);
        timeoutTextSix.setOnTouchListener(touchListener);

        batteryText = (TextView) findViewById(R.id.tv_resolutionsub);

        ImageView networkIcon = (ImageView) findViewById(R.id.network_icon);
        ImageView btIcon = (ImageView) findViewById(R.id.bt_icon);
        ImageView gpsIcon = (ImageView) findViewById(R.id.gps_icon);
        ImageView rotationSmallIcon = (ImageView) findViewById(R.id.rotation_iconn);

        silentLabel = (TextView) findViewById(R.id.tv_unlock);
        Context context = service;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        rotationArrowIcon = (ImageView) findViewById(R.id.rotation_arrow);
        brightnessIcon = (ImageView) findViewById(R.id.auto_brightness);
        brightnessIcon.setOnClickListener(clickListener);
        screenTimeoutPanel = (ViewGroup) findViewById(R.id.timeout_panel);
        sidePanel = (ViewGroup) findViewById(R.id.side_panel);
        lowerPanel = (ViewGroup) findViewById(R.id.lower_panel);
        mediaPanel = (ViewGroup) findViewById(R.id.media_panel);
        recordRingPanel = (ViewGroup) findViewById(R.id.record_ring_panel);
        recordRingSlider = (VerticalSeekBar) findViewById(R.id.sb_record_ring);
        screenRecordPanel = (ViewGroup) findViewById(R.id.screen_record_panel);
        // The aliases are reset on each bind so they point at the views of the current layout and
        // not at the children a relayout removed.
        shortcutIcons = iconViews;
        screenTimeoutDimOverlay = dimOverlay;
        mIconCheckLayout = iconRow;
        brightnessModeIcon = brightnessIcon;
        silentModeIcon = silentIcon;
        silentModeLabel = silentLabel;
        silentModeButton = silentButton2;
    }

    /**
     * Closes the screen-timeout choice and brings back what the brightness and sound panels hid.
     */
    public final void closeExpandedPanel() {
        // Only the timeout panel is hidden; the ten groups and two icons below are made visible
        // whether or not they were hidden before.
        screenTimeoutPanel.setVisibility(View.GONE);
        // A fixed list of ten groups; a view added to the layout and hidden elsewhere stays hidden
        // unless it is added here.
        ViewGroup[] hidden = {brightnessButton, calculatorPanel, bottomPanel, clockPanel, soundPanel, sidePanel, lowerPanel, timerPanel, mediaPanel, iconRow};
        for (ViewGroup group : hidden) {
            group.setVisibility(View.VISIBLE);
        }
        musicSliderIcon.setVisibility(View.VISIBLE);
        brightnessSliderIcon.setVisibility(View.VISIBLE);
        // Opacity is set directly, with no animation, so the dimmed background stays as the
        // timeout choice closes.
        dimOverlay.setAlpha(1f);
    }

    public final void openApp(String packageName, String activityName) {
        ((ControlPanel) callback).dismiss();
        // The panel is dismissed first, through the callback cast to ControlPanel, so the callback
        // must be a ControlPanel or the cast throws.
        PanelControl tool = (PanelControl) controller.appLauncher;
        tool.getClass();
        try {
            // A package name containing com.android.contacts is launched by its explicit
            // component, with FLAG_ACTIVITY_NEW_TASK since the context is not an Activity; every
            // other package goes through launchApp with only the package name.
            if (packageName.contains("com.android.contacts")) {
                Intent intent = new Intent();
                intent.setClassName(packageName, activityName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) tool.context).startActivity(intent);
            } else {
                tool.launchApp(packageName);
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; it shows a short toast and the panel stays
            // dismissed.
            Toast.makeText((Context) tool.context, ((Context) tool.context).getString(2131952103), Toast.LENGTH_SHORT).show();
        }
    }

    public final void startScreenRecord() {
        int sdk = Build.VERSION.SDK_INT;
        ControlCenterListener callback = this.callback;
        ControlCenterService context = service;

        // From API 33 the storage check is skipped; below it both READ and WRITE external storage
        // must be granted, 0 being PackageManager.PERMISSION_GRANTED.
        if (sdk >= 33 ||
                (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0
                        && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)) {

            ((ControlPanel) callback).dismiss();
            // While recording, the service is sent command 1; otherwise ScreenRecordActivity is
            // opened, and the panel is dismissed beforehand in both cases.
            if (context.recordingState == RecordingState.RECORDING) {
                // Any exception from starting the service is printed and swallowed, so the panel
                // is already dismissed even if the command was not delivered.
                try {
                    Intent intent = new Intent(context, ScreenRecorderService.class);
                    intent.putExtra("com.control.iso.screen.record.COMMAND", 1);
                    // API 26 and later need startForegroundService for a service started from the
                    // background; older releases use startService.
                    if (sdk >= 26) {
                        ContextCompat.startForegroundService(context, intent);
                    } else {
                        context.startService(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent(context, ScreenRecordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }

        // Without storage permission the overlay views are removed and the permission screen
        // opened; here the dismiss comes after the activity start.
        context.removeOverlayViews();
        Intent intent = new Intent(context, PermissionInAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((ControlPanel) callback).dismiss();
    }

    /**
     * Replaces all children with a freshly inflated layout sized to windowParams, so windowParams
     * must already be set.
     */
    public final void inflateContent() {
        contentWidth = windowParams.width;
        contentHeight = windowParams.height;
        // The rect is built with top = contentHeight and bottom = 0, from the current content
        // size.
        displayRect.set(0, contentHeight, contentWidth, 0);
        Log.e("ControlCenterView", "Set layout content " + contentWidth);
        // Removing the old children first keeps repeated calls from stacking one layout on
        // another.
        removeAllViews();

        // Inflated with a null root, so the layout's own root params are dropped and must be set
        // explicitly on the next line.
        View inflated = View.inflate(getContext(), 2131558540, null);
        // Fixes the inflated root to the window size in pixels: for example 1080 by 2400 on a
        // display of that real size.
        inflated.setLayoutParams(new ViewGroup.LayoutParams(contentWidth, contentHeight));
        addView(inflated);
    }

    public final void openChooseApp(int index, String title) {
        ((ControlPanel) callback).dismiss();
        // Dismisses the panel and opens ChooseAppActivity as a new task, passing the tile index
        // and title as extras.
        ControlCenterService context = service;
        Intent intent = new Intent(context, ChooseAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras use the keys all_app_title and index_click, which the receiving activity must
        // read by the same names.
        intent.putExtra("all_app_title", title);
        intent.putExtra("index_click", index);
        context.startActivity(intent);
    }

    /**
     * Repeats the constructor's order: params, layout, view lookup, then state. bindViews is
     * needed because inflateContent replaced every child. The page keeps the pager's layout
     * params: it is not a window of its own.
     */
    public final void relayout() {
        initWindowParams();
        inflateContent();
        bindViews();
        refreshState();
    }

    /**
     * Switches the recording tile between its recording and idle look; it does nothing while no
     * recording tile was found.
     */
    public void setRecordingView(RecordingState payload) {
        Log.e("ControlCenterView", "setRecordingView: 1");
        // Depends on refreshState having set recordingViewIndex, so calls made before a refresh or
        // after the tile was removed are ignored.
        if (recordingViewIndex == -1) {
            return;
        }
        Log.e("ControlCenterView", "setRecordingView: 2");
        ControlCenterService context = service;
        // Only RecordingState.RECORDING selects the active look; any other value, including null,
        // selects the idle one.
        if (payload == RecordingState.RECORDING) {
            Log.e("ControlCenterView", "setRecordingView: 3");
            panelGroups[recordingViewIndex].setBackgroundResource(2131231108);
            iconViews[recordingViewIndex].setImageResource(2131231134);
            // A new blink animation is loaded on each call and replaces any animation already on
            // the icon.
            iconViews[recordingViewIndex].startAnimation(AnimationUtils.loadAnimation(context, R.anim.recording_blink));
        } else {
            Log.e("ControlCenterView", "setRecordingView: 4");
            panelGroups[recordingViewIndex].setBackgroundResource(2131231104);
            iconViews[recordingViewIndex].setImageResource(2131231133);
            // Clearing the animation stops the blink started in the recording branch.
            iconViews[recordingViewIndex].clearAnimation();
        }
    }

    /**
     * Shows the timeout at position in bold 20 sp and the other five in regular 17 sp; any
     * position outside 0 to 5, such as -1, leaves all six regular.
     */
    public void setScreenTimeoutView(int position) {
        TextView[] textViews = new TextView[]{
                timeoutTextOne, timeoutTextTwo, timeoutTextThree,
                timeoutTextFour, timeoutTextFive, timeoutTextSix
        };

        // All six texts are set each call, so the previous highlight is always removed.
        for (int i = 0; i < 6; i++) {
            if (i == position) {
                textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                textViews[i].setTypeface(boldTypeface);
            } else {
                textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                textViews[i].setTypeface(regularTypeface);
            }
        }
    }

    /**
     * Fills the media title and subtitle from the service's trackInfo, using string resources when
     * a value is empty.
     */
    public final void updateTitles() {
        // Skips the update while either view is missing, as before bindViews has run.
        if (!(titleText == null || subtitleText == null)) {
            ControlCenterService context = service;
            // equals("") is called on the values, so trackInfo.title and artist must not be null
            // or this throws.
            if (context.trackInfo.title.equals("")) {
                titleText.setText(context.getString(2131952014));
            } else {
                titleText.setText(context.trackInfo.title);
            }

            if (context.trackInfo.artist.equals("")) {
                subtitleText.setText(context.getString(2131952029));
            } else {
                subtitleText.setText(context.trackInfo.artist);
            }
            // Reselecting restarts the marquee after the text changes.
            subtitleText.setSelected(true);
        }
    }

    /**
     * Picks the pause or play icon from trackInfo.playing; unlike updateTitles it does not check
     * the view for null.
     */
    public final void updatePlayState() {
        ControlCenterService context = service;
        Log.d("music", "ControlCenter updatePlayingState: " + context.trackInfo.playing);
        if (context.trackInfo.playing) {
            playPauseIcon.setImageResource(2131231247);
        } else {
            playPauseIcon.setImageResource(2131231250);
        }
    }

    /**
     * Sets attached back to true each time the view is attached to a window.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("ControlCenterView", "onAttachedToWindow ");
        attached = true;
    }

    /**
     * Rebuilds the layout only when the display rotation differs from the last seen one; other
     * changes such as night mode wait for the next refreshState.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("UDLay", "ControlCenterView onConfigurationChanged " + newConfig.orientation);
        // lastRotation starts at 0, so a view built in ROTATION_90 relays out on its first
        // configuration change even if the rotation has not moved since.
        int rotation = lastRotation;
        ControlCenterService context = service;
        int newRotation = context.windowManager.getDefaultDisplay().getRotation();
        if (rotation != newRotation) {
            relayout();
            // Read after relayout, so the stored value matches the rotation the new layout was
            // built for.
            lastRotation = context.windowManager.getDefaultDisplay().getRotation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setBackButtonListener(null);
    }

    public void setBackButtonListener(BackButtonListener listener) {
    }

    /**
     * After each draw and layout the view asks the system not to treat gestures inside the overlay
     * view's rect as system navigation gestures; the platform applies this from API 29, and
     * ViewCompat does nothing on older releases.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ArrayList<Rect> rects = new ArrayList<>();
        // A new one-item list is passed each time, replacing any rects set before for this view.
        rects.add(service.overlayView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, rects);
    }

    /**
     * Layout repeats the draw-time update so the exclusion also follows bound changes.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ArrayList<Rect> rects = new ArrayList<>();
        rects.add(service.overlayView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, rects);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setShowed(boolean z) {
    }
}
