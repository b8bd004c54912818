/*
 * Shows a full-screen overlay that the service drags in from one screen edge. It holds a vertical
 * pager of settings, music and connectivity pages above a fading wallpaper, with battery, Wi-Fi
 * and cellular icons. The constructor runs a fixed chain: initWindowParams sizes the window and
 * parks it off-screen, inflateContent builds the layout at that size, bindViews finds the views,
 * the animations load, and initData builds the pages and registers the receivers.
 * onConfigurationChanged runs the same chain again after a rotation. onTouchEvent moves the panel
 * with the finger according to service.barPosition, and on release either settles it or calls
 * dismissWithAnim, depending on fling velocity.
 */
package app.controlcenter.ui;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import prefs.PreferenceHelper;
import app.controlcenter.ui.PanelTouchListener;

import app.common.AppUtils;
import app.common.RecordingState;
import app.controlcenter.AdSignalFactory;
import app.database.AppInitializer;
import app.wallpaper.MultiTypeAdapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.calrinia.ios.notificationcenter.applecontrol.MyApplication;
import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Management control panel.<br/>
 */
public final class ControlPanel extends RelativeLayout implements ControlCenterListener{

	/**
	 * initData refreshes only the page whose index equals this value; a value outside 0 to 2
	 * refreshes no page.
	 */
	public int pageMode = 0;
	/**
	 * Comes from the constructor's context by a cast, so the panel must be built with a
	 * ControlCenterService as its context.
	 */
	public final ControlCenterService service;
	public final PreferenceHelper settings;
	public ImageView wallpaperView;
	public ImageView topImage;
	public ImageView shadowImage;
	public ImageView iconImage;
	public int lastState = -1;
	public LinearLayout contentLayout;
	public ConstraintLayout topLayout;

	/**
	 * Obtained by initData or by the first move of a gesture, then recycled and set to null on
	 * each release. A press released with no move in between therefore sees null, and the release
	 * always dismisses.
	 */
	public VelocityTracker velocityTracker = null;

	public ImageView batteryIcon;
	public ImageView wifiIcon;
	public ImageView signalIcon;
	public ImageView simIcon;
	public View panelView;
	public ViewPager2 viewPager;
	/**
	 * A non-null value tells initData that both receivers are already registered and must be
	 * unregistered before it registers them again.
	 */
	public BatteryWifiReceiver rssiReceiver;

	public TextView statusText;
	public TextView subtitleText;

	public TelephonyManager telephonyManager;


	public ConnectivityView connectivityPage;
	public ControlCenterView settingsPage;
	public MusicControlView musicPage;

	public BackButtonListener backButtonListener;

	/**
	 * Copied from windowParams in inflateContent, so this is the real display width in pixels; all
	 * the drag and fling arithmetic uses these two values.
	 */
	public int screenWidth;
	public int screenHeight;
	/**
	 * One shared object that initWindowParams and createWindowParams both change in place, so
	 * whichever runs last decides position, gravity and flags.
	 */
	public WindowManager.LayoutParams windowParams;
	public boolean attached = true;
	/**
	 * True while a drag is under way or the panel has settled open, false after either dismiss
	 * path; initData reloads the wallpaper only while this is true.
	 */
	public boolean showed = false;
	public DisplayMetrics displayMetrics;
	public DisplayMetrics realMetrics;
	/**
	 * Starts at 0, the value of Surface.ROTATION_0, so a configuration change in that rotation
	 * does not rebuild the panel.
	 */
	public int lastRotation = 0;

	/**
	 * Cached layout boundaries for quick access.<br/>
	 */
	public final Rect bounds = new Rect();

	/**
	 * Created with no looper argument, so it binds to the looper of the thread that builds the
	 * panel, and the refresh task posted by initData runs on that thread.
	 */
	public final Handler handler = new Handler();
	/**
	 * A single instance for the panel's whole life; initData unregisters it and registers it again
	 * on every call, while the Wi-Fi receiver is replaced each time.
	 */
	public final BatteryWifiReceiver batteryReceiver = new BatteryWifiReceiver(this, 0);


	/**
	 * Only the first panel constructed stores itself here; later panels leave the earlier
	 * reference in place.
	 */
	public static ControlPanel instance = null;

	public static ControlPanel getInstance() {
		return instance;
	}

	private static void setInstance(ControlPanel instance) {
		ControlPanel.instance = instance;
	}

	public ControlPanel(Context context, PreferenceHelper preferenceHelper) {
		super(context);
		// A single listener shared by every stored animation except openAnim, so it reacts to the
		// end of dismiss, status, sheet and expand animations alike.
		VisibilityAnimationListener visibilityListener = new VisibilityAnimationListener(this, 1);
		if (ControlPanel.getInstance() == null) {
			ControlPanel.setInstance(this);
		}
		service = (ControlCenterService) context;
		settings = preferenceHelper;
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		AppUtils.applyLanguage(service);
		MyApplication application = MyApplication.instance;
		AppInitializer.initialize();
		// The order matters: inflateContent reads the width and height that initWindowParams sets,
		// and bindViews can find views only after the layout is inflated.
		initWindowParams();
		inflateContent();
		AdSignalFactory.getInstance(service);
		bindViews();

		// The field is not yet set during construction, so this block loads and wires the
		// animations on each new panel.
		if (openAnim == null) {
			openAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
			AnimationUtils.loadAnimation(getContext(), R.anim.panel_in_bottom);
			AnimationUtils.loadAnimation(getContext(), R.anim.panel_in_side);

			dismissAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out_bottom);
			dismissFadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out_fade);
			dismissLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out_left);
			dismissRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_out_right);
			wallpaperOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.wallpaper_out);
			bounceAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
			AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
			AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
			AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
			sheetInBottomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sheet_in_bottom);
			sheetInSideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sheet_in_side);
			sheetPopAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sheet_pop);
			AnimationUtils.loadAnimation(getContext(), R.anim.widget_in);
			AnimationUtils.loadAnimation(getContext(), R.anim.widget_out);
			AnimationUtils.loadAnimation(getContext(), R.anim.swing);
			expandInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.expand_in);
			expandInSideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.expand_in_side);
			expandPopAnim = AnimationUtils.loadAnimation(getContext(), R.anim.expand_pop);

			dismissAnim.setAnimationListener(visibilityListener);
			dismissFadeAnim.setAnimationListener(visibilityListener);
			dismissLeftAnim.setAnimationListener(visibilityListener);
			dismissRightAnim.setAnimationListener(visibilityListener);
			wallpaperOutAnim.setAnimationListener(visibilityListener);
			bounceAnim.setAnimationListener(visibilityListener);
			sheetInBottomAnim.setAnimationListener(visibilityListener);
			sheetInSideAnim.setAnimationListener(visibilityListener);
			sheetPopAnim.setAnimationListener(visibilityListener);
			expandInAnim.setAnimationListener(visibilityListener);
			expandInSideAnim.setAnimationListener(visibilityListener);
			expandPopAnim.setAnimationListener(visibilityListener);

			// The status animations use the service as their context instead of getContext.
			showStatusAnim = AnimationUtils.loadAnimation(service, R.anim.status_show);
			hideStatusAnim = AnimationUtils.loadAnimation(service, R.anim.status_hide);

			showStatusAnim.setAnimationListener(visibilityListener);
			hideStatusAnim.setAnimationListener(visibilityListener);
			overshootAnim = AnimationUtils.loadAnimation(service, R.anim.overshoot);
			overshootAnim.setAnimationListener(visibilityListener);

		}

		Log.d("UDLay","ControlCenterView ControlCenterView(Context context): init data false");
		// With reloadEffect false the wallpaper is left alone, but the pages, adapter, receivers
		// and velocity tracker are all set up here for the first time.
		initData(false,true);
		setOnTouchListener(touchListener);

	}

	/**
	 * Sizes the window to the real display, which includes system bars, and places it one full
	 * screen off the edge the bar sits on. A rotation calls this again and reuses the objects
	 * created on the first call.
	 */
	public final void initWindowParams() {
		if (windowParams == null) {
			windowParams = new WindowManager.LayoutParams();
		}
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
		}
		if (realMetrics == null) {
			realMetrics = new DisplayMetrics();
		}

		service.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		service.windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
		windowParams.height = realMetrics.heightPixels;
		windowParams.width = realMetrics.widthPixels;
		// With a display of 1080 by 2400, position 1 gives x = -1080, position 2 gives x = 1080,
		// and any other position gives y = 2400*12/10 = 2880, just past the bottom edge.
		int pos = service.barPosition;
		if (pos == 1) {
			windowParams.x = -windowParams.width;
			windowParams.y = 0;

		} else if (pos == 2) {
			windowParams.x = windowParams.width;
			windowParams.y = 0;
		} else {
			windowParams.x = 0;
			windowParams.y = windowParams.height*12/10;
		}

		// From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
		// TYPE_SYSTEM_ALERT.
		if (Build.VERSION.SDK_INT >= 26) {
			windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}



		// NOT_FOCUSABLE keeps key events, back included, away from the window until
		// createWindowParams clears it. NOT_TOUCH_MODAL lets touches outside the window reach the
		// windows below it.
		windowParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		windowParams.format = PixelFormat.TRANSPARENT;
		// Position 3 gets top gravity here, but the offset above still uses the bottom-edge
		// branch.
		if (pos == 1) {
			windowParams.gravity = Gravity.START|Gravity.CENTER_VERTICAL;
		} else if (pos == 2) {
			windowParams.gravity = Gravity.END|Gravity.CENTER_VERTICAL;
		}  else if (pos == 3) {
			windowParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		} else {
			windowParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		}

		// Hides the status and navigation bars while the window is shown; sticky immersive mode
		// brings them back only for a moment after an edge swipe.
		windowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		windowParams.windowAnimations = R.style.style_wallpaper_animation;
	}

	/**
	 * touchListener is a field initializer, and those run before the constructor body, so it is
	 * already set when the constructor calls this method.
	 */
	public final void bindViews() {
		wallpaperView = findViewById(R.id.wallpaper);
		// The wallpaper and the panel frame start fully transparent; onTouchEvent raises their
		// alpha as the finger moves.
		wallpaperView.setAlpha(0f);
		topImage = findViewById(R.id.topimage);
		shadowImage = findViewById(R.id.shadowimage);
		iconImage = findViewById(R.id.icon);

		panelView = findViewById(R.id.frame);
		panelView.setOnTouchListener(touchListener);
		panelView.setAlpha(0f);

		ViewGroup frame = findViewById(R.id.trans);
		frame.setOnTouchListener(touchListener);

		contentLayout = findViewById(R.id.content);
		topLayout = findViewById(R.id.top_layout);
		findViewById(R.id.status).setOnTouchListener(touchListener);

		statusText = findViewById(R.id.content_status);
		subtitleText = findViewById(R.id.subtitle_status);
		batteryIcon = findViewById(R.id.battery_icon);
		wifiIcon = findViewById(R.id.wifi_icon);

		signalIcon = findViewById(R.id.signal_icon);
		simIcon = findViewById(R.id.sim_icon);

		TextView textViewName = findViewById(R.id.name);
		viewPager = findViewById(R.id.view_page);
		ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that getCellularSignalStrength can read the current level without looking up the
		// service each time.
		telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

	}

	public Animation openAnim;
	public Animation dismissAnim;
	public Animation dismissFadeAnim;
	public Animation dismissLeftAnim;
	public Animation dismissRightAnim;
	public Animation wallpaperOutAnim;

	public Animation bounceAnim;
	public Animation sheetInBottomAnim;
	public Animation sheetInSideAnim;
	public Animation sheetPopAnim;

	public Animation expandInAnim;
	public Animation expandInSideAnim;
	public Animation expandPopAnim;

	public Animation showStatusAnim;
	public Animation hideStatusAnim;
	public Animation overshootAnim;


	/**
	 * Called again after a rotation, so the size is read from the recalculated window params.
	 */
	public final void inflateContent() {
		screenWidth = windowParams.width;
		screenHeight = windowParams.height;
		bounds.set(0, screenHeight, screenWidth, 0);
		Log.e("ControlCenterView","Set layout content "+screenWidth);
		// Clears the previous content so a rebuild replaces the old layout instead of stacking a
		// second one on top of it.
		removeAllViews();
		View content = inflate(getContext(), R.layout.view_control_panel, null);
		// The inflated root gets the window size explicitly, because it is inflated with no parent
		// to supply layout params.
		content.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
		addView(content);
	}

	/**
	 * The same listener serves this view, the panel frame, the transparent frame and the status
	 * view, so touches on any of them go through one handler.
	 */
	public final PanelTouchListener touchListener = new PanelTouchListener(this, 2);

	/**
	 * Hides the panel at once with no animation, clears the back handler, makes the service's
	 * overlay opaque again and returns the pager to its first page.
	 */
	public final void dismiss() {
		Log.e("ControlCenterView", "Dismiss and remove");
		setBackButtonListener(null);
		Log.d("ControlCenterView","updateViewLayout removefalse");
		try {
			setVisibility(GONE);
			showed = false;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		service.overlayView.setAlpha(1f);
		if (viewPager != null) {
			viewPager.setCurrentItem(0);
		}
	}


	/**
	 * The animated counterpart of dismiss: it also resets the overlay and the pager, but it does
	 * not change visibility or clear the back handler.
	 */
	public final void dismissWithAnim() {
		Log.e("ControlCenterView", "dismissWithAnim "+panelView.getVisibility());
		if (panelView != null) {
			if (panelView.getVisibility() == View.GONE) {

			}
		}
		// Set before the animation starts, so a call to initData during the animation skips the
		// wallpaper reload.
		showed = false;

		// The controls vanish at once, so only the frame and its background are animated out.
		topLayout.setAlpha(0f);
		contentLayout.setAlpha(0f);
		// The exit animation follows the bar edge: 1 slides left, 2 slides right, 3 fades, and
		// anything else slides down.
		Animation anim = dismissAnim;
		int pos = service.barPosition;
		if (pos == 1) {
			anim = dismissLeftAnim;
		} else if (pos == 2) {
			anim = dismissRightAnim;
		} else if (pos == 3) {
			anim = dismissFadeAnim;
		} else {
			anim = dismissAnim;
		}

		panelView.startAnimation(anim);

		service.overlayView.setAlpha(1f);
		if (viewPager != null) {
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * Reuses windowParams to pin the window full-size on-screen at offset 0, anchored bottom-left,
	 * or bottom-right when the display is at ROTATION_90. The new flags drop NOT_FOCUSABLE, so the
	 * window can receive key events such as back.
	 */
	public final WindowManager.LayoutParams createWindowParams() {
		ControlCenterService service = this.service;
		WindowManager.LayoutParams p = windowParams;
		p.height = realMetrics.heightPixels;
		p.width = realMetrics.widthPixels;

		int rotation = service.windowManager.getDefaultDisplay().getRotation();
		int gravity = Gravity.LEFT;
		if(rotation == Surface.ROTATION_90) {
			gravity = Gravity.RIGHT;
		}
		windowParams.gravity = Gravity.BOTTOM | gravity;
		windowParams.y = 0;
		windowParams.x = 0;
		windowParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		return windowParams;
	}

	/**
	 * Handles the back button.<br/>
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		Log.d(TAG, "dispatchKeyEvent "+event.getAction());
		// Acts only on the release of back, and only when a back handler is set; otherwise the
		// event goes on to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (backButtonListener != null) {
					((ControlCenterService) backButtonListener).controlPanel.dismissWithAnim();
					setBackButtonListener(null);
					// Returning true consumes the back key, so it does not also go to the default
					// handling.
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * reloadEffect reloads the wallpaper, but only while the panel is shown; reLoadAllLayout
	 * rebuilds all three pages and the pager adapter. The current page refresh, the receiver
	 * registration, the tracker reset and the signal icon update run on every call.
	 */
	public final void initData(boolean reloadEffect,boolean reLoadAllLayout) {
		Log.d("UDLay", "initData load: "+reLoadAllLayout);
		AppUtils.applyLanguage(service);
		if (reloadEffect && showed == true) {
			// Wallpaper type 2 uses the service's bitmap, blurred or plain as isBlur says, and
			// only when that bitmap exists.
			if (service.wallpaperType == 2 && service.wallpaperBitmap != null) {
				if (service.isBlur == true) {
					wallpaperView.setImageBitmap(service.blurredWallpaperBitmap);
				} else {
					wallpaperView.setImageBitmap(service.wallpaperBitmap);
				}
			} else if (service.wallpaperType == 1) {
				try {
					wallpaperView.setImageResource(R.drawable.blur_1);
				} catch (SecurityException e) {
					wallpaperView.setImageResource(R.drawable.blur_1);
					dismiss();
					e.printStackTrace();
				}
			} else if (service.wallpaperType == 0) {
				// Picks a preset by the stored index, for example index 3 shows blur_4; an index
				// outside 0 to 7 leaves the image unchanged.
				int i = settings.getPreferences().getInt("wallpaper_num", 0);
				switch (i) {
					case 0:
						wallpaperView.setImageResource(R.drawable.blur_1);
						break;
					case 1:
						wallpaperView.setImageResource(R.drawable.blur_2);
						break;
					case 2:
						wallpaperView.setImageResource(R.drawable.blur_3);
						break;
					case 3:
						wallpaperView.setImageResource(R.drawable.blur_4);
						break;
					case 4:
						wallpaperView.setImageResource(R.drawable.blur_5);
						break;
					case 5:
						wallpaperView.setImageResource(R.drawable.blur_6);
						break;
					case 6:
						wallpaperView.setImageResource(R.drawable.blur_7);
						break;
					case 7:
						wallpaperView.setImageResource(R.drawable.blur_8);
						break;
				}
			} else if (service.wallpaperType == 3){
				wallpaperView.setImageResource(R.drawable.blur_live);
			} else if (service.wallpaperType == 4) {
				// Type 4 changes the image only while recording; in any other recording state the
				// previous image stays.
				if (service.recordingState.equals(RecordingState.RECORDING)) {
					wallpaperView.setImageResource(R.drawable.control_center_background_color);
				}
			} else {
				wallpaperView.setImageResource(R.drawable.control_center_background_color);
			}
		}

		// Page order is fixed: index 0 is settingsPage, 1 is musicPage, 2 is connectivityPage. pageMode
		// uses the same numbering, and dismiss resets the pager to index 0.
		if (reLoadAllLayout) {
			// The pages that are replaced stop listening for volume changes.
			if (settingsPage != null) service.unregisterReceiver(settingsPage.volumeReceiver);
			if (musicPage != null && musicPage.volumeReceiver != null) service.unregisterReceiver(musicPage.volumeReceiver);
			// The new pages replace the old ones, so their old references are dropped once the
			// adapter is replaced below.
			musicPage = new MusicControlView(service, this, settings);
			settingsPage = new ControlCenterView(service, this, settings);
			connectivityPage = new ConnectivityView(service, this);
			List<View> pages = Arrays.asList(new View[]{settingsPage, musicPage, connectivityPage});


			MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(pages);
			viewPager.setAdapter(multiTypeAdapter);
			viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
			// A page change callback is registered on each rebuild.
			viewPager.registerOnPageChangeCallback(new PanelPageCallback(this, 2));
		}

		// Only the page that matches pageMode is refreshed here; the other pages keep whatever
		// state they were built with.
		switch (pageMode) {
			case 0: {
				if (settingsPage != null) {
					settingsPage.refreshState();
					if (settingsPage.dimOverlay != null) {
						settingsPage.dimOverlay.setAlpha(1.0f);
					}
				}
			}
			break;
			case 1: {
				if (musicPage != null) {
					musicPage.refreshVolume();
					musicPage.updatePlayPauseIcon();
					musicPage.updateMusicInfo();
				}
			}
			break;
			case 2: {
				if (connectivityPage != null) {
					connectivityPage.refreshStatus();
				}
			}
			break;
		}
		// Posted, not run now, so the refresh task runs after the rest of this call and the
		// current layout pass are done.
		handler.post(new ViewRefreshTask(this, 19));

		final IntentFilter intent = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		ControlCenterService service = this.service;
		// The pair registered by the previous call is unregistered first.
		if (rssiReceiver != null) {
			service.unregisterReceiver(batteryReceiver);
			service.unregisterReceiver(rssiReceiver);
		}
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state at once, without waiting for a change.
		service.registerReceiver(batteryReceiver, intent);
		rssiReceiver = new BatteryWifiReceiver(this, 1);
		IntentFilter rssiFilter =
				new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
		service.registerReceiver(rssiReceiver, rssiFilter);


		if (velocityTracker == null) {
			// Retrieve a new VelocityTracker object to watch the velocity of a motion.
			velocityTracker = VelocityTracker.obtain();
		} else {
			// Reset the velocity tracker back to its initial state.
			velocityTracker.clear();
		}
		Log.d("music","setStatusInformationSim: ");
		// Check airplane mode status
		boolean isAirplaneModeEnabled = Settings.Global.getInt(
				service.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		if (isAirplaneModeEnabled) {
			signalIcon.setBackgroundResource(R.drawable.ic_baseline_airplanemode_active_24);
			simIcon.setVisibility(GONE);
		} else {
			// getSimCount returns 0 when READ_PHONE_STATE is not granted, so a missing permission
			// also shows the no-SIM icon.
			if (getSimCount() == 0) {
				signalIcon.setBackgroundResource(R.drawable.ic_baseline_signal_cellular_no_sim_24);
				simIcon.setVisibility(GONE);
			} else {
				// Each comparison below queries the signal level again. A level of 0, or -1 below
				// API 28, matches no branch and leaves the previous icon in place.
				if (getSimCount() == 1) {
					simIcon.setVisibility(GONE);
					if (getCellularSignalStrength() == 1) {
						signalIcon.setBackgroundResource(R.drawable.st_baseline_signal_cellular_connected_no_internet_1_bar_24);
					} else if (getCellularSignalStrength() == 2) {
						signalIcon.setBackgroundResource(R.drawable.st_baseline_signal_cellular_connected_no_internet_2_bar_24);
					} else if (getCellularSignalStrength() == 3) {
						signalIcon.setBackgroundResource(R.drawable.st_baseline_signal_cellular_connected_no_internet_3_bar_24);
					} else if (getCellularSignalStrength() == 4) {
						signalIcon.setBackgroundResource(R.drawable.st_baseline_signal_cellular_connected_no_internet_4_bar_24);
					}
				} else if (getSimCount() == 2) {
					simIcon.setVisibility(VISIBLE);
				}
			}
		}
	}


	public void setShowed(boolean showed) {
		this.showed = showed;
	}

	/**
	 * Returns the SignalStrength level, normally 0 to 4, or 0 when the system reports no strength,
	 * and -1 below API 28 where getSignalStrength does not exist.
	 */
	public  int getCellularSignalStrength() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			if (telephonyManager == null) {
				// Looked up lazily, in case this runs before bindViews has set the field.
				telephonyManager = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
			}
			SignalStrength signalStrength = telephonyManager.getSignalStrength();
			return signalStrength == null ? 0 : signalStrength.getLevel();
		} else {
			return -1; // Return -1 if the API level is less than 28
		}
	}

	/**
	 * Returns the number of active subscriptions when READ_PHONE_STATE is granted, and 0 when it
	 * is not or when no SubscriptionManager is available.
	 */
	public  int getSimCount() {
		ControlCenterService context = service;
		SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
		int simCount = 0;
		if (subscriptionManager != null) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				int count = subscriptionManager.getActiveSubscriptionInfoCount();
				int simCount2 = count;
				return simCount2;
			} else {
				return simCount;
			}
		}
		return simCount;
	}


	private void getSignalStrength() {
		ControlCenterService context = service;
		SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		for (SubscriptionInfo subscriptionInfo : subscriptionManager.getActiveSubscriptionInfoList()) {
			int subscriptionId = subscriptionInfo.getSimSlotIndex();
			SimSignalListener phoneStateListener = new SimSignalListener(this,subscriptionId);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		}

	}


	/**
	 * Passing null turns off back key handling in dispatchKeyEvent.
	 */
	public void setBackButtonListener(BackButtonListener listener) {
		backButtonListener = listener;
	}


	/**
	 * The strength is RSSI in dBm, in bands at -50, -70, -80 and -100. Example: -65 selects
	 * st_wifi_3. Below -100 the icon is unchanged.
	 */
	public void setStatusWifi(int strength) {
		if (strength >= -50) {
			wifiIcon.setBackgroundResource(R.drawable.st_wifi_4);
		} else if (strength >= -70) {
			wifiIcon.setBackgroundResource(R.drawable.st_wifi_3);
		} else if (strength >= -80) {
			wifiIcon.setBackgroundResource(R.drawable.st_wifi_2);
		} else if (strength >= -100) {
			wifiIcon.setBackgroundResource(R.drawable.st_wifi_1);
		}
	}

	/**
	 * A visible label plays the hide animation while a hidden one is shown and animated in, but
	 * the text is replaced either way; for example ("Wi-Fi", true) shows "Wi-Fi: On".
	 */
	public final void showStatusText(String text, boolean isActive) {
		if (statusText.getVisibility() == View.VISIBLE) {
			statusText.startAnimation(hideStatusAnim);
		} else {
			statusText.setVisibility(VISIBLE);
			statusText.startAnimation(showStatusAnim);
		}

		statusText.setText(text + ": " + (isActive ? "On" : "Off"));
	}

	/**
	 * Does nothing until initData has built the settings page.
	 */
	public void setRecordingView(RecordingState isRecording) {
		if (settingsPage != null) {
			settingsPage.setRecordingView(isRecording);
		}
	}


	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.e("ControlCenterView", "onAttachedToWindow ");
		attached = true;
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the back handler so that a detached panel no longer claims back key events.
		setBackButtonListener(null);
	}


	/**
	 * Acts only when the display rotation differs from the last one handled, so other
	 * configuration changes just log. The panel is rebuilt for the new size, then hidden. The
	 * pages are recreated in the new pager, because initData is called with reLoadAllLayout true.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("UDLay", "onConfigurationChanged: ");
		ControlCenterService service = this.service;
		if (lastRotation != service.windowManager.getDefaultDisplay().getRotation()) {
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Landscape sets the shared flag to false and portrait sets it to true; an
				// undefined orientation leaves it as it was.
				AppUtils.defaultEnabled = false;
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				AppUtils.defaultEnabled = true;
			}
			initWindowParams();
			inflateContent();
			bindViews();
			initData(true, true);
			try {
				// updateViewLayout throws IllegalArgumentException when this view is not attached
				// to the window manager; the rebuild above still stands in that case.
				service.windowManager.updateViewLayout(this, createWindowParams());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			// The rebuilt panel is hidden right away, so a rotation always closes it.
			dismiss();

			// Read again after the rebuild, so the next configuration change is compared with the
			// rotation handled here.
			lastRotation = service.windowManager.getDefaultDisplay().getRotation();

		}
		Log.d("UDLay", "onConfigurationChanged: "+AppUtils.defaultEnabled);
	}

	final static String TAG = "ControlCenterView";


	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		final ControlCenterService service = this.service;
		// Get the pointer ID
		int actionIndex = event.getActionIndex();
		final int orientation = service.getResources().getConfiguration().orientation;
		int actionMasked = event.getActionMasked();
		int pointerId = event.getPointerId(actionIndex);
		int pos = service.barPosition;
		// bindViews sets topLayout; should it be missing, it is looked up here and starts
		// transparent.
		if (topLayout == null) {
			topLayout = findViewById(R.id.top_layout);
			topLayout.setAlpha(0f);
		}
		if (contentLayout == null) {
			contentLayout = findViewById(R.id.content);
			contentLayout.setAlpha(0f);
		}
		// A press hides the frame and marks the panel shown. Each move adds to the velocity
		// tracker, whose unit of 1000 gives pixels per second.
		if (actionMasked == MotionEvent.ACTION_MOVE || actionMasked == MotionEvent.ACTION_DOWN) {
			if (actionMasked == MotionEvent.ACTION_DOWN) {
				panelView.setAlpha(0f);
				showed = true;
			} else {
				if (velocityTracker == null) {
					// Retrieve a new VelocityTracker object to watch the velocity of a motion.
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
			}

			// Raw coordinates are screen-based, so the finger position does not depend on where
			// this view or the panel has moved to.
			float x = event.getRawX();
			float y = event.getRawY();
			// Pulled from the left: in portrait with a width of 1080 and x = 540, the panel moves
			// to -540. The wallpaper alpha is (0.5 - 0.3) * 1.5 = 0.3. The controls stay at 0
			// until x/width passes 0.8 and are fully opaque at 0.9.
			if (pos == 1) {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					panelView.setTranslationX(x - screenWidth);
				} else {
					// In landscape the panel is narrower than the screen, so the integer half of
					// the spare width is taken off to keep the panel centered.
					Log.e("ControlCenterView", "Move "+(x - panelView.getWidth() - ((screenWidth - panelView.getWidth()) / 2)));
					panelView.setTranslationX(x - panelView.getWidth() - ((screenWidth - panelView.getWidth()) / 2));
				}
				panelView.setTranslationY(0);
				panelView.setAlpha(1f);
				float wallpaperAlpha = (float) ((Math.abs(x) / screenWidth) - 0.3) * (float) 1.5;
				if (wallpaperAlpha < 0) wallpaperAlpha = 0;
				if (wallpaperAlpha > 1) wallpaperAlpha = 1;
				wallpaperView.setAlpha(wallpaperAlpha);
				float controlsAlpha = (float) ((Math.abs(x) / screenWidth) - 0.8) * 10;

				if (controlsAlpha < 0) controlsAlpha = 0;
				if (controlsAlpha > 1) controlsAlpha = 1;
				topLayout.setAlpha(controlsAlpha);
				contentLayout.setAlpha(controlsAlpha);
			} else if (pos == 2) {

				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					panelView.setTranslationX(x);
				} else {
					panelView.setTranslationX(x - ((screenWidth - panelView.getWidth()) / 2));
				}
				panelView.setTranslationY(0);
				panelView.setAlpha(1f);
				//animation for wallpaper view
				float wallpaperAlpha = (float) ((Math.abs(screenWidth - x) / screenWidth) - 0.3) * (float) 1.5;
				if (wallpaperAlpha < 0) wallpaperAlpha = 0;
				if (wallpaperAlpha > 1) wallpaperAlpha = 1;
				wallpaperView.setAlpha(wallpaperAlpha);
				//animation for top and content layout
				float controlsAlpha = (float) ((Math.abs((screenWidth - x) / screenWidth) - 0.8) * 10);
				if (controlsAlpha < 0) controlsAlpha = 0;
				if (controlsAlpha > 1) controlsAlpha = 1;
				topLayout.setAlpha(controlsAlpha);
				contentLayout.setAlpha(controlsAlpha);
			} else if (pos == 0) {
				// Pulled from the bottom: with screenHeight 2400, a panel 1600 high and y = 1400,
				// the offset is 600 and is used as is. At y = 600 it is -200 and is halved to
				// -100, which resists dragging past the fully open point.
				float wheel = (y - screenHeight) + panelView.getHeight();
				if (wheel < 0) {
					panelView.setTranslationY(wheel / 2);
				} else {
					panelView.setTranslationY(wheel);
				}
				panelView.setTranslationX(0);
				panelView.setAlpha(1f);
				//animation for wallpaper view
				float wallpaperAlpha = (float) ((Math.abs(screenHeight - y) / panelView.getHeight()) - 0.3) * (float) 1.5;
				if (wallpaperAlpha < 0) wallpaperAlpha = 0;
				if (wallpaperAlpha > 1) wallpaperAlpha = 1;
				wallpaperView.setAlpha(wallpaperAlpha);
				//animation for top and content layout
				float controlsAlpha = (float) ((Math.abs(screenHeight - y) / panelView.getHeight() - 0.8) * 10);
				if (controlsAlpha < 0) controlsAlpha = 0;
				if (controlsAlpha > 1) controlsAlpha = 1;
				topLayout.setAlpha(controlsAlpha);
				contentLayout.setAlpha(controlsAlpha);
			} else if (pos == 3) {
				// Same arithmetic as the bottom edge, so a top bar follows the finger measured
				// from the bottom of the screen.
				float wheel = (y - screenHeight) + panelView.getHeight();
				if (wheel < 0) {
					panelView.setTranslationY(wheel / 2);
				} else {
					panelView.setTranslationY(wheel);
				}
				panelView.setTranslationX(0);
				panelView.setAlpha(1f);
				//animation for wallpaper view
				float wallpaperAlpha = (float) ((Math.abs(screenHeight - y) / panelView.getHeight()) - 0.3) * (float) 1.5;
				if (wallpaperAlpha < 0) wallpaperAlpha = 0;
				if (wallpaperAlpha > 1) wallpaperAlpha = 1;
				wallpaperView.setAlpha(wallpaperAlpha);
				//animation for top and content layout
				float controlsAlpha = (float) ((Math.abs(screenHeight - y) / panelView.getHeight() - 0.8) * 10);
				if (controlsAlpha < 0) controlsAlpha = 0;
				if (controlsAlpha > 1) controlsAlpha = 1;
				topLayout.setAlpha(controlsAlpha);
				contentLayout.setAlpha(controlsAlpha);
			}

		} else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
			setBackButtonListener(service);
			panelView.setAlpha(1f);
			if (pos == 0) {

				// Closes on a downward fling faster than screenHeight/8 px/s (300 for a height of
				// 2400) or when no move was tracked; otherwise it springs back open with an
				// overshoot.
				if (velocityTracker == null || velocityTracker.getYVelocity(pointerId) > (screenHeight / 8)) {
					dismissWithAnim();
				} else {
					panelView.animate().translationY(0)
							.setInterpolator(new OvershootInterpolator())
							.setDuration(getResources().getInteger(R.integer.config_longAnimTime)).start();
					wallpaperView.animate().alpha(1f).start();
					topLayout.animate().alpha(1f).start();
					contentLayout.animate().alpha(1f).start();
					showed = true;
				}
			} else if (pos == 1) {

				// Closes on a leftward fling faster than screenWidth/8, for example below -135
				// px/s for a width of 1080.
				if (velocityTracker == null || velocityTracker.getXVelocity(pointerId) < -(screenWidth / 8)) {
					dismissWithAnim();
				} else {
					panelView.animate().translationX(0)
							.setInterpolator(new OvershootInterpolator())
							.setDuration(getResources().getInteger(R.integer.config_longAnimTime)).start();
					wallpaperView.animate().alpha(1f).start();
					topLayout.animate().alpha(1f).start();
					contentLayout.animate().alpha(1f).start();
					showed = true;
				}
			} else if (pos == 2) {

				// Closes on a rightward fling faster than screenWidth/8.
				if (velocityTracker == null || velocityTracker.getXVelocity(pointerId) > (screenWidth / 8)) {
					dismissWithAnim();
				} else {
					panelView.animate().translationX(0)
							.setInterpolator(new OvershootInterpolator())
							.setDuration(getResources().getInteger(R.integer.config_longAnimTime)).start();
					wallpaperView.animate().alpha(1f).start();
					topLayout.animate().alpha(1f).start();
					contentLayout.animate().alpha(1f).start();
					showed = true;
				}
			} else if (pos == 3) {

				// Stays open only on a downward fling faster than screenHeight/8; a slower or
				// upward release closes the panel.
				if (velocityTracker == null || velocityTracker.getYVelocity(pointerId) < (screenHeight / 8)) {
						dismissWithAnim();
				} else {
					panelView.animate().translationY(0)
							.setInterpolator(new OvershootInterpolator())
							.setDuration(getResources().getInteger(R.integer.config_longAnimTime)).start();
					wallpaperView.animate().alpha(1f).start();
					topLayout.animate().alpha(1f).start();
					contentLayout.animate().alpha(1f).start();
					showed = true;
				}
			}
			// Released after each gesture, so the next gesture starts a fresh tracker on its first
			// move.
			if (velocityTracker != null) velocityTracker.recycle();
			velocityTracker = null;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	/**
	 * Called so we can recalculate the gesture exclusion zones.<br/>
	 */
	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// The list holds a single rectangle from the service's overlay and replaces any earlier
		// exclusions for this view, so system back gestures do not start inside that area.
		final List<Rect> exclusions = new ArrayList<Rect>();
		exclusions.add(service.overlayView.getExclusionRect());
		ViewCompat.setSystemGestureExclusionRects(this, exclusions);
	}

	@Override
	public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		// Set again on every layout pass, so the exclusion follows any change in size or position
		// even before the next draw.
		super.onLayout(changed, left, top, right, bottom);
		final List<Rect> exclusions = new ArrayList<Rect>();
		exclusions.add(service.overlayView.getExclusionRect());
		ViewCompat.setSystemGestureExclusionRects(this, exclusions);
	}
}
