/*
 * Builds the music panel of an overlay control center: it inflates a layout into itself, collects
 * the child views into a binding, and shows the title, artist, length, artwork and play state
 * found in the service's trackInfo. The constructor fixes the order: bind the views, set the
 * volume bar's range and refresh the track text, then read the music-stream volume into the bar,
 * register a volume-change receiver and attach the click, seek and touch listeners. refreshVolume,
 * updateMusicInfo and updatePlayPauseIcon all read binding, so bindViews must run before any of
 * them. A static instance keeps the first view built. When the display rotation changes, the view
 * rebinds and refreshes, hides itself and drops its receiver.
 */
package app.controlcenter.ui;

import app.binding.MusicViewBinding;
import app.common.AppUtils;
import app.controlcenter.AdSignalFactory;
import app.animation.callback.SwitchingReceiver;
import app.database.AppInitializer;
import app.audio.VolumeHelper;
import prefs.PreferenceHelper;
import app.toggle.PanelControl;
import app.controlcenter.ui.ControlCenterListener;
import app.controlcenter.ui.BackButtonListener;
import app.controlcenter.ui.MusicAppClickListener;
import app.controlcenter.ui.GestureTouchListener;
import app.controlcenter.ui.VolumeSeekBarListener;
import app.controlcenter.ui.ControlButtonClickListener;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public final class MusicControlView extends RelativeLayout {
    public AudioManager audioManager;
    public final Handler handler;
    /**
     * Shared handle set only by the constructor and only while it is still null, so later
     * constructions leave the first view in place.
     */
    public static MusicControlView instance;
    public MusicViewBinding binding;
    public final ControlCenterService service;
    public final AdSignalFactory controller;
    /**
     * Last display rotation this view acted on. It starts at 0, so the first configuration change
     * that finds a nonzero display rotation takes the rebuild path.
     */
    public int rotation;
    public VelocityTracker velocityTracker;

    public SwitchingReceiver volumeReceiver;
    /**
     * Music-stream volume read once in the constructor and used as the volume bar's starting
     * progress.
     */
    public int volume;


    public static MusicControlView getInstance() {
        return instance;
    }

    private static void setInstance(MusicControlView instance) {
        MusicControlView.instance = instance;
    }

    public MusicControlView(ControlCenterService service, ControlCenterListener controlCenterListener, PreferenceHelper preferenceHelper) {
        super(service);
        new Rect();
        rotation = 0;
        velocityTracker = null;
        this.handler = new Handler();
        volume = 0;
        Log.d("ntt", "ControlCenterMusicView: ");
        // The first view constructed becomes the instance; a second construction does not replace
        // it.
        if (getInstance() == null) {
            setInstance(this);
        }
        this.service = service;
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);

        AppUtils.applyLanguage(service);
        AppInitializer.initialize();
        // Must come before refreshVolume and the listener setup below, since both dereference
        // binding, which is null until bindViews succeeds.
        bindViews();

        controller = AdSignalFactory.getInstance(service);

        refreshVolume();
        Log.d("ntt", "setupVolumeChangeReceiver: ");
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);


        // Listens for the platform's VOLUME_CHANGED_ACTION broadcast. It stays registered on the
        // service until onConfigurationChanged unregisters it.
        volumeReceiver = new SwitchingReceiver(this, 6);
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.media.VOLUME_CHANGED_ACTION");
        service.registerReceiver(volumeReceiver, intent);
        // STREAM_MUSIC is the same stream whose range refreshVolume
        // applied.
        volume = ((AudioManager) ((PanelControl) controller.audioHolder).source).getStreamVolume(AudioManager.STREAM_MUSIC);
        // The range was already set by refreshVolume, so SeekBar clamps this progress into
        // min..max.
        binding.soundSeekBar.setProgress(volume);
        // The same listener class also serves the track seek bar below, built with 1 instead of 0.
        binding.soundSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, 0));

        // The three transport buttons share one listener class and differ only by the int passed:
        // 0, 1 and 2.
        binding.btnPrevious.setOnClickListener(new ControlButtonClickListener(this, 0));

        binding.btnNext.setOnClickListener(new ControlButtonClickListener(this, 1));


        binding.btnPlay.setOnClickListener(new ControlButtonClickListener(this, 2));

        binding.seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, 1));

        binding.albumView.setOnClickListener(new MusicAppClickListener(this, preferenceHelper, controlCenterListener));


        binding.contentLayout.setOnTouchListener(new GestureTouchListener(this, controlCenterListener, 0));
        // Handler() here is bound to the constructing thread's looper, so the task runs on a later
        // pass of that looper, after the constructor has finished.
        handler.post(new ViewRefreshTask(this, 18));
    }


    public void setShowed(boolean show) {
    }


    /**
     * Sets the volume bar's range from STREAM_MUSIC, redraws the track text and play icon, and
     * then either obtains the velocity tracker or clears the one already held. With no
     * audioManager, the range step is skipped but the rest still runs.
     */
    public final void refreshVolume() {
        System.currentTimeMillis();
        AppUtils.applyLanguage(service);
        if (audioManager != null) {

            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            int minVolume = 0;
            // Below API 28, minVolume stays 0. Below API 26 setMin is not called at all, because
            // SeekBar.setMin does not exist there.
            if (Build.VERSION.SDK_INT >= 28) {
                minVolume = VolumeHelper.getMinVolume(audioManager);
            }

            if (Build.VERSION.SDK_INT >= 26) binding.soundSeekBar.setMin(minVolume);
            binding.soundSeekBar.setMax(maxVolume);
        }
        updateMusicInfo();
        updatePlayPauseIcon();

        VelocityTracker velocityTracker = this.velocityTracker;
        // The first call obtains a tracker and returns early; each later call reuses it and only
        // clears its samples.
        if (velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
            return;
        }
        velocityTracker.clear();
    }


    /**
     * Replaces this view's children with a freshly inflated layout and fills binding from it, so
     * calling it again after a rotation swaps in a new view tree.
     */
    public final void bindViews() {

        Log.e("ControlCenterView", "Set layout content 0");
        // Clears the old tree first; without this, a rebind would stack a second copy of the
        // layout on top of the first.
        removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(service);
        // The layout is inflated with attachToRoot false and added by hand on the next line.
        View root = mInflater.inflate(2131558552, this, false);
        addView(root);
        // id is the view being looked up, reported when it is missing
        int id = 2131362174;
        CardView albumLayout = (CardView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362174, root);
        if (albumLayout != null) {
            id = 2131362365;
            ImageView albumView = (ImageView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362365, root);
            if (albumView != null) {
                id = 2131362366;
                ImageView btnNext = (ImageView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362366, root);
                if (btnNext != null) {
                    id = 2131362371;
                    ImageView btnPlay = (ImageView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362371, root);
                    if (btnPlay != null) {
                        id = 2131362374;
                        ImageView btnPrevious = (ImageView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362374, root);
                        if (btnPrevious != null) {
                            id = 2131362389;
                            // These two image views and the two layouts below are only checked for
                            // presence and are not stored in binding.
                            if ((ImageView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362389, root) != null) {
                                id = 2131362390;
                                if ((ImageView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362390, root) != null) {
                                    id = 2131362509;
                                    if ((ConstraintLayout) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362509, root) != null) {
                                        id = 2131362756;
                                        if ((ConstraintLayout) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362756, root) != null) {
                                            id = 2131362757;
                                            ConstraintLayout contentLayout = (ConstraintLayout) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362757, root);
                                            if (contentLayout != null) {
                                                id = 2131362768;
                                                SeekBar seekBar = (SeekBar) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362768, root);
                                                if (seekBar != null) {
                                                    id = 2131362772;
                                                    AppCompatSeekBar soundSeekBar = (AppCompatSeekBar) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362772, root);
                                                    if (soundSeekBar != null) {
                                                        id = 2131362955;
                                                        TextView txtArtist = (TextView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362955, root);
                                                        if (txtArtist != null) {
                                                            id = 2131362963;
                                                            TextView txtCurrentTime = (TextView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362963, root);
                                                            if (txtCurrentTime != null) {
                                                                id = 2131362966;
                                                                TextView totalTime = (TextView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362966, root);
                                                                if (totalTime != null) {
                                                                    id = 2131362979;
                                                                    TextView txtSong = (TextView) com.bumptech.glide.LibraryHelpers.findChildViewById(2131362979, root);
                                                                    if (txtSong != null) {
                                                                        binding = new MusicViewBinding(
                                                                                (ConstraintLayout) root,
                                                                                albumView,
                                                                                btnNext,
                                                                                btnPlay,
                                                                                btnPrevious,
                                                                                contentLayout, seekBar, soundSeekBar, txtArtist, txtCurrentTime, totalTime, txtSong);
                                                                        // Reached only when every lookup found its view. The
                                                                        // panel then fills the parent's width and wraps its
                                                                        // content in height.
                                                                        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup. getResourceName turns the stored id into its
        // resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Empty title or artist strings fall back to string resources. A null duration leaves the
     * total-time text and the seek bar's max as they were.
     */
    public final void updateMusicInfo() {
        if (service.trackInfo.title.equals("")) {
            binding.txtSong.setText(service.getString(2131952014));
        } else {
            binding.txtSong.setText(service.trackInfo.title);
        }
        if (service.trackInfo.artist.equals("")) {
            binding.txtArtist.setText(service.getString(2131952029));
        } else {
            binding.txtArtist.setText(service.trackInfo.artist);
        }
        if (service.trackInfo.duration != null) {
            // Duration is in milliseconds and is shown as mm:ss. For example, 245000 gives 245 s,
            // which is 4 min 5 s and prints as "04:05". Past 99 minutes the minutes field just
            // widens to three digits.
            binding.totalTime.setText(String.format("%02d:%02d", (service.trackInfo.duration / 1000) / 60, (service.trackInfo.duration / 1000) % 60));
            // The track seek bar counts in milliseconds, so its progress lines up with positions
            // in the same unit.
            binding.seekBar.setMax(service.trackInfo.duration.intValue());
        }
        Log.d("ntt", "updateMusicText: }" + service.trackInfo.art);
        // DiskCacheStrategy.NONE keeps the artwork out of Glide's disk cache, so each call reloads
        // it. centerCrop fills the square album view.
        Glide.with(binding.albumView).load(service.trackInfo.art).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).centerCrop().into(binding.albumView);
        // Selection state is what lets a TextView with marquee ellipsizing scroll, so long titles
        // and artists can move.
        binding.txtSong.setSelected(true);
        binding.txtArtist.setSelected(true);

    }

    /**
     * Shows one drawable while trackInfo.playing is true and the other otherwise. It has to be
     * called again whenever that flag changes.
     */
    public final void updatePlayPauseIcon() {
        if (service.trackInfo.playing) {
            binding.btnPlay.setImageResource(2131231247);
        } else
            binding.btnPlay.setImageResource(2131231250);
    }


    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("ControlCenterView", "dispatchKeyEvent " + event.getAction());
        // Only logs the action; every event is still handed on to the superclass unchanged.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("ControlCenterView", "onAttachedToWindow ");
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("UDLay", "ControlCenterView onConfigurationChanged " + newConfig.orientation);
        // Configuration changes that keep the same rotation, such as a locale or theme change,
        // skip this whole block.
        if (rotation != service.windowManager.getDefaultDisplay().getRotation()) {
            // Rebinding rebuilds the view tree, so the range and track text are reapplied right
            // after through refreshVolume.
            bindViews();
            refreshVolume();
            Log.e("ControlCenterView", "Dismiss and remove");
            setBackButtonListener(null);
            Log.d("ControlCenterView", "updateViewLayout removefalse");
            try {
                setVisibility(View.GONE);
            } catch (Exception e) {
                Log.e("ControlCenterView", e.toString());
            }

            // The overlay is made fully opaque while this panel is hidden.
            service.overlayView.setAlpha(1.0f);

            SwitchingReceiver receiver = volumeReceiver;
            if (receiver != null) {

                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // That case is logged instead of crashing, and volumeReceiver is nulled so this
                // step is skipped next time.
                try {
                    service.unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    Log.d("ntt", "Receiver not registered", e);
                }
                volumeReceiver = null;
            }

            // Storing the new rotation means only a further change in rotation runs this block
            // again.
            rotation = service.windowManager.getDefaultDisplay().getRotation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the back-button listener whenever the view leaves the window.
        setBackButtonListener(null);
    }

    public void setBackButtonListener(BackButtonListener listener) {


    }

    /**
     * Each call replaces the view's exclusion list with the overlay's single rectangle. ViewCompat
     * does nothing below API 29, where gesture exclusion does not exist.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // keep system gestures away from the overlay's exclusion area
        List<Rect> arrayList = new ArrayList<>();
        arrayList.add(service.overlayView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, arrayList);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The exclusion rectangle is reapplied on every layout pass as well as on draw, so it
        // follows any change in size or position.
        super.onLayout(changed, l, t, r, b);

        List<Rect> arrayList = new ArrayList<>();
        arrayList.add(service.overlayView.getExclusionRect());
        ViewCompat.setSystemGestureExclusionRects(this, arrayList);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


}
