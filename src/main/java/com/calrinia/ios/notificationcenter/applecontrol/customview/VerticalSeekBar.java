/*
 * Implements a vertical slider that sets screen brightness and audio stream volumes from a drag.
 * The constructor reads thumb, thumb offset and disabled alpha from styled attributes.
 * onTouchMoved repositions the thumb and, through the listener's wrapped ControlCenterView, pushes
 * throttled values and swaps a level icon. onTouchReleased turns pager swiping back on, resets the
 * shared throttle and pushes the final value once. The view ID selects which setting a slider
 * controls, and every push sends progress divided by 4. setOnSeekBarChangeListener must be given a
 * MultiDelegate wrapping a ControlCenterView before the touch callbacks do anything beyond moving
 * the thumb.
 */
package com.calrinia.ios.notificationcenter.applecontrol.customview;

import app.library.MultiDelegate;

import app.toggle.PanelControl;
import core.Styleables;

import app.controlcenter.ui.ThumbSeekBar;
import app.controlcenter.ui.ControlCenterView;
import app.controlcenter.ui.ControlPanel;
import app.controlcenter.ui.SliderChangeListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.animation.callback.LongPressHandler;

import device.DeviceCapabilities;

public class VerticalSeekBar extends ThumbSeekBar {
    /**
     * Null until setOnSeekBarChangeListener is called; while null, onTouchMoved only moves the
     * thumb and onTouchReleased does nothing.
     */
    public SliderChangeListener seekBarChangeListener;

    public VerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchEnabled = true;
        this.keyProgressIncrement = 1;
        this.longPressHandler = new LongPressHandler(this);
        int[] styleableAttrs = Styleables.VERTICAL_SEEK_BAR;
        int defStyleAttr = android.R.attr.seekBarStyle;
        // This first read falls back to the theme's seekBarStyle, so the thumb and offset can come
        // from the theme when the XML does not set them.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, styleableAttrs, defStyleAttr, 0);
        // getDrawable can return null, in which case onTouchMoved skips thumb positioning.
        setThumb(obtainStyledAttributes.getDrawable(1));
        setThumbOffset(obtainStyledAttributes.getDimensionPixelOffset(2, getThumbOffset()));
        obtainStyledAttributes.recycle();
        // The second read passes no default style, so the disabled alpha comes only from the
        // view's own attributes and falls back to 0.5.
        obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, styleableAttrs, 0, 0);
        this.disabledAlpha = obtainStyledAttributes.getFloat(0, 0.5f);
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void onTouchMoved(float scale) {
        Drawable drawable = this.thumb;
        if (drawable != null) {
            positionThumb(getHeight(), drawable, scale, Integer.MIN_VALUE);
            invalidate();
        }
        SliderChangeListener listener = this.seekBarChangeListener;
        if (listener != null) {
            int progress = getProgress();
            // The listener must be a MultiDelegate wrapping a ControlCenterView; any other
            // SliderChangeListener throws ClassCastException here.
            MultiDelegate multiDelegate = (MultiDelegate) listener;
            // Without permission to write system settings, nothing is pushed and no icon changes,
            // though the thumb still moves.
            if (Settings.System.canWrite(((ControlCenterView) multiDelegate.delegate).service)) {
                int id = getId();
                // Each slider pushes its value only after it moved more than 10 steps since the last push.
                if (id == 2131362766) {
                    // While the record panel is shown, the drag is mirrored into recordRingSlider
                    // instead of changing brightness; onTouchReleased skips that push too.
                    if (((ControlCenterView) multiDelegate.delegate).recordRingPanel.getVisibility() == View.VISIBLE) {
                        ((ControlCenterView) multiDelegate.delegate).recordRingSlider.setProgress(progress);
                    } else {
                        // Pushes progress/4; for example, progress 200 sets 50. lastPushedProgress is
                        // shared by all sliders and reset to 0 on release.
                        if (Math.abs(progress - ((ControlCenterView) multiDelegate.delegate).lastPushedProgress) > 10) {
                            ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.display).setBrightness(getProgress() / 4);
                            ((ControlCenterView) multiDelegate.delegate).lastPushedProgress = progress;
                        }
                        int max = getMax();
                        // With integer division and a max of 400: progress 200 or more shows the
                        // first icon, 40 to 199 the second, 0 to 39 the third; a negative progress
                        // leaves the icon unchanged.
                        if (progress >= max / 2) {
                            ((ControlCenterView) multiDelegate.delegate).volumeSliderIcon.setImageResource(2131231159);
                        } else if (progress >= max / 10) {
                            ((ControlCenterView) multiDelegate.delegate).volumeSliderIcon.setImageResource(2131231156);
                        } else if (progress >= 0) {
                            ((ControlCenterView) multiDelegate.delegate).volumeSliderIcon.setImageResource(2131231153);
                        }
                    }
                } else if (id == 2131362767) {
                    // Throttle example: after a push at 50, progress 58 pushes nothing, while 61
                    // sets brightness 15 (61 / 4) and records 61.
                    if (Math.abs(progress - ((ControlCenterView) multiDelegate.delegate).lastPushedProgress) > 10) {
                        ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.display).setBrightness(getProgress() / 4);
                        ((ControlCenterView) multiDelegate.delegate).lastPushedProgress = progress;
                    }
                    int max = getMax();
                    if (progress >= max / 2) {
                        ((ControlCenterView) multiDelegate.delegate).brightnessSliderIcon.setImageResource(2131231160);
                    } else if (progress >= max / 10) {
                        ((ControlCenterView) multiDelegate.delegate).brightnessSliderIcon.setImageResource(2131231157);
                    } else if (progress >= 0) {
                        ((ControlCenterView) multiDelegate.delegate).brightnessSliderIcon.setImageResource(2131231154);
                    }
                } else if (id == 2131362769) {
                    if (Math.abs(progress - ((ControlCenterView) multiDelegate.delegate).lastPushedProgress) > 10) {
                        ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.audio).setStreamVolume(AudioManager.STREAM_MUSIC, progress / 4);
                        ((ControlCenterView) multiDelegate.delegate).lastPushedProgress = progress;
                    }
                    // getMax() is multiplied before dividing; with a max of 300, 200 or more gives
                    // the top icon, 100 to 199 the middle one, 1 to 99 the low one, and exactly 0
                    // gets its own icon.
                    if (progress >= getMax() * 2 / 3) {
                        ((ControlCenterView) multiDelegate.delegate).musicSliderIcon.setImageResource(2131231326);
                    } else if (progress >= getMax() / 3) {
                        ((ControlCenterView) multiDelegate.delegate).musicSliderIcon.setImageResource(2131231323);
                    } else if (progress > 0) {
                        ((ControlCenterView) multiDelegate.delegate).musicSliderIcon.setImageResource(2131231320);
                    } else if (progress == 0) {
                        ((ControlCenterView) multiDelegate.delegate).musicSliderIcon.setImageResource(2131231329);
                    }
                } else if (id == 2131362770) {
                    if (Math.abs(progress - ((ControlCenterView) multiDelegate.delegate).lastPushedProgress) > 10) {
                        ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.audio).setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress / 4);
                        ((ControlCenterView) multiDelegate.delegate).lastPushedProgress = progress;
                    }
                    if (progress >= getMax() * 2 / 3) {
                        ((ControlCenterView) multiDelegate.delegate).notificationSliderIcon.setImageResource(2131231326);
                    } else if (progress >= getMax() / 3) {
                        ((ControlCenterView) multiDelegate.delegate).notificationSliderIcon.setImageResource(2131231323);
                    } else if (progress > 0) {
                        ((ControlCenterView) multiDelegate.delegate).notificationSliderIcon.setImageResource(2131231320);
                    } else if (progress == 0) {
                        ((ControlCenterView) multiDelegate.delegate).notificationSliderIcon.setImageResource(2131231329);
                    }
                } else if (id == 2131362771) {
                    // When the notification listener check fails, this slider neither pushes a
                    // volume nor updates its icon; onTouchReleased applies the same check.
                    if (DeviceCapabilities.isNotificationListenerEnabled(((ControlCenterView) multiDelegate.delegate).service)) {
                        if (Math.abs(progress - ((ControlCenterView) multiDelegate.delegate).lastPushedProgress) > 10) {
                            ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.audio).setStreamVolume(AudioManager.STREAM_RING, progress / 4);
                            ((ControlCenterView) multiDelegate.delegate).lastPushedProgress = progress;
                        }
                        // Same thresholds as the music and notification sliders, applied to
                        // bluetoothStateIcon.
                        if (progress >= getMax() * 2 / 3) {
                            ((ControlCenterView) multiDelegate.delegate).bluetoothStateIcon.setImageResource(2131231326);
                        } else if (progress >= getMax() / 3) {
                            ((ControlCenterView) multiDelegate.delegate).bluetoothStateIcon.setImageResource(2131231323);
                        } else if (progress > 0) {
                            ((ControlCenterView) multiDelegate.delegate).bluetoothStateIcon.setImageResource(2131231320);
                        } else if (progress == 0) {
                            ((ControlCenterView) multiDelegate.delegate).bluetoothStateIcon.setImageResource(2131231329);
                        }
                    }
                } else if (id == 2131362772) {
                    // While the screen record panel is shown, the drag is mirrored into
                    // volumeSlider and no volume is pushed.
                    if (((ControlCenterView) multiDelegate.delegate).screenRecordPanel.getVisibility() == View.VISIBLE) {
                        ((ControlCenterView) multiDelegate.delegate).volumeSlider.setProgress(progress);
                    } else {
                        // This slider pushes through setMusicVolume rather than setStreamVolume.
                        if (Math.abs(progress - ((ControlCenterView) multiDelegate.delegate).lastPushedProgress) > 10) {
                            ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.audio).setMusicVolume(progress / 4);
                            ((ControlCenterView) multiDelegate.delegate).lastPushedProgress = progress;
                        }
                        int max = getMax();
                        // Same thirds as the stream sliders, but drawn from a different set of
                        // drawables on ringerSliderIcon.
                        if (progress >= max * 2 / 3) {
                            ((ControlCenterView) multiDelegate.delegate).ringerSliderIcon.setImageResource(2131231325);
                        } else if (progress >= max / 3) {
                            ((ControlCenterView) multiDelegate.delegate).ringerSliderIcon.setImageResource(2131231322);
                        } else if (progress > 0) {
                            ((ControlCenterView) multiDelegate.delegate).ringerSliderIcon.setImageResource(2131231319);
                        } else if (progress == 0) {
                            ((ControlCenterView) multiDelegate.delegate).ringerSliderIcon.setImageResource(2131231328);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onTouchReleased() {
        SliderChangeListener listener = this.seekBarChangeListener;
        if (listener != null) {
            MultiDelegate multiDelegate = (MultiDelegate) listener;
            // The callback is cast to ControlPanel, and its pager may be null; when present, the
            // pager's user swiping is turned back on when the touch ends.
            ViewPager2 viewPager2 = ((ControlPanel) ((ControlCenterView) multiDelegate.delegate).callback).viewPager;
            if (viewPager2 != null) {
                viewPager2.setUserInputEnabled(true);
            }
            ((ControlCenterView) multiDelegate.delegate).lastPushedProgress = 0;
            // Because lastPushedProgress was just set to 0, the next drag pushes on its first move
            // once progress exceeds 10.
            int progress = getProgress();
            int id = getId();
            // The final value is pushed without the throttle, so a change of 10 steps or fewer
            // since the last push still lands; the panel and listener checks match onTouchMoved,
            // but write permission is not checked here.
            if (id == 2131362766) {
                if (((ControlCenterView) multiDelegate.delegate).recordRingPanel.getVisibility() != View.VISIBLE) {
                    ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.display).setBrightness(getProgress() / 4);
                }
            } else if (id == 2131362767) {
                ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.display).setBrightness(getProgress() / 4);
            } else if (id == 2131362769) {
                ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.audio).setStreamVolume(AudioManager.STREAM_MUSIC, progress / 4);
            } else if (id == 2131362770) {
                ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.audio).setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress / 4);
            } else if (id == 2131362771) {
                if (DeviceCapabilities.isNotificationListenerEnabled(((ControlCenterView) multiDelegate.delegate).service)) {
                    ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.audio).setStreamVolume(AudioManager.STREAM_RING, progress / 4);
                }
            } else if (id == 2131362772 && ((ControlCenterView) multiDelegate.delegate).screenRecordPanel.getVisibility() != View.VISIBLE) {
                ((PanelControl) ((ControlCenterView) multiDelegate.delegate).controller.audio).setMusicVolume(progress / 4);
            }
        }
    }

    public void setOnSeekBarChangeListener(SliderChangeListener listener) {
        // Replaces any earlier listener; passing null leaves only thumb movement in the touch
        // callbacks.
        this.seekBarChangeListener = listener;
    }
}
