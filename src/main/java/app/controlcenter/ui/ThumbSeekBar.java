/*
 * Vertical seek bar base that draws a thumb over the progress drawable and maps touch height to
 * progress, with 0 at the bottom and max at the top. onSizeChanged lays out the track and places
 * the thumb through positionThumb, and onDraw draws the thumb shifted up by thumbOffset.
 * onTouchEvent sets progress on down, move and up, and queues a long-press message that is removed
 * after a slop-crossing move or on release. Subclasses finish a gesture in onTouchReleased. D-pad
 * keys step progress by keyProgressIncrement, and setMax resets that step whenever it is 0 or
 * would need more than 20 steps.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager2.widget.ViewPager2;

import app.animation.callback.LongPressHandler;
import app.library.MultiDelegate;
import app.toggle.PanelControl;
import device.DeviceCapabilities;
import app.floating.OnLongPressListener;
import com.calrinia.ios.notificationcenter.applecontrol.customview.VerticalSeekBar;

public abstract class ThumbSeekBar extends ProgressSeekBar {
    public static final int longPressTimeout = (int) (float) ViewConfiguration.getLongPressTimeout();
    public float disabledAlpha;
    public Drawable thumb;
    public int thumbOffset;
    public boolean touchEnabled;
    public boolean moved;
    public float downX;
    public float downY;
    public OnLongPressListener onLongPressListener;
    public LongPressHandler longPressHandler;
    public int keyProgressIncrement;

    public abstract void onTouchReleased();

    public ThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = getProgressDrawable();
        if (drawable != null) {
            // Disabled alpha is a fraction of 255, truncated: a disabledAlpha of 0.5 gives 127.
            drawable.setAlpha(isEnabled() ? 255 : (int) (255 * disabledAlpha));
        }
        Drawable thumb = this.thumb;
        if (thumb != null && thumb.isStateful()) {
            thumb.setState(getDrawableState());
        }
    }

    /**
     * Scale is the progress fraction. top = (1 - scale) * (2 * thumbOffset + height - thumb
     * height): with height 200, a 40-tall thumb, offset 20 and scale 0.25, top is 0.75 * 200 =
     * 150. A left of Integer.MIN_VALUE keeps the thumb's current horizontal bounds.
     */
    public final void positionThumb(int height, Drawable thumb, float scale, int left) {
        int tw = thumb.getIntrinsicWidth();
        int th = thumb.getIntrinsicHeight();
        int padding = thumbOffset * 2;
        int available = height - th;
        int top = (int) ((1.0f - scale) * (padding + available));
        int right;
        if (left == Integer.MIN_VALUE) {
            Rect bounds = thumb.getBounds();
            left = bounds.left;
            right = bounds.right;
        } else {
            right = left + tw;
        }
        thumb.setBounds(left, top, right, th + top);
    }

    public int getKeyProgressIncrement() {
        return keyProgressIncrement;
    }

    public int getThumbOffset() {
        return thumbOffset;
    }

    /**
     * Progress is measured from the bottom edge using the view-relative y and clamped to 0..1.
     * Height 200 and y 50 give 150 / 200 = 0.75, which with max 100 is 75 and truncates to 70.
     */
    public final void updateProgressFromTouch(MotionEvent event) {
        int height = getHeight();
        int y = (int) event.getY();
        int progress = height - y;
        float fraction = (float) progress;
        if (progress < 0) {
            fraction = 0.0f;
        } else if (progress > height) {
            fraction = 1.0f;
        } else {
            fraction = fraction / height;
        }
        // Snap to steps of 10
        int i = (int) ((getMax() * fraction + 0.0f) / 10.0f) * 10;
        setProgressInternal(i, true);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable thumb = this.thumb;
        if (thumb != null) {
            canvas.save();
            // The negative translation lifts the thumb by thumbOffset. setThumb sets that offset
            // to half the thumb's height, so the thumb is centred on its computed top line.
            canvas.translate(0, 0 - thumbOffset);
            thumb.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * D-pad up and down move progress by keyProgressIncrement. The key is consumed only
     * while progress can still move that way; at either end it goes to super.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        int progress = getProgress();
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (progress < getMax()) {
                setProgressInternal(progress + keyProgressIncrement, true);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && progress > 0) {
            setProgressInternal(progress - keyProgressIncrement, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable currentDrawable = getCurrentDrawable();
        Drawable thumb = this.thumb;

        int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();
        // The width comes from the thumb alone, or 0 without one. The height is the current
        // drawable's intrinsic height clamped to minHeight..maxHeight, or 0 with no drawable.
        int dw = 0;
        int dh = 0;
        if (currentDrawable != null) {
            // result unused; the width comes from the thumb
            Math.max(minWidth, Math.min(maxWidth, currentDrawable.getIntrinsicWidth()));
            dw = Math.max(thumbWidth, 0);
            dh = Math.max(minHeight, Math.min(maxHeight, currentDrawable.getIntrinsicHeight()));
        }

        setMeasuredDimension(View.resolveSize(dw, widthMeasureSpec), View.resolveSize(dh, heightMeasureSpec));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        Drawable currentDrawable = getCurrentDrawable();
        Drawable thumb = this.thumb;

        int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();

        int paddingWidth = Math.min(maxWidth, width);

        int max = getMax();
        // Progress fraction for the thumb's vertical position. It is 0 when max is 0 or less, so
        // there is no division by zero.
        float scale = max > 0 ? (float) getProgress() / max : 0;

        // A thumb wider than the track gets a negative left so it overhangs both sides equally,
        // and the drawable is inset by the same amount. A thumb of 60 on a track of 40 gives an
        // offset of 10, so the thumb starts at -10 and the drawable at 10.
        if (thumbWidth > paddingWidth) {
            int halfThumbWidth = (thumbWidth - paddingWidth) / 2;

            if (thumb != null) {
                positionThumb(height, thumb, scale, -halfThumbWidth);
            }

            if (currentDrawable != null) {
                currentDrawable.setBounds(halfThumbWidth, 0, width - halfThumbWidth, height);
            }
        } else {
            if (currentDrawable != null) {
                currentDrawable.setBounds(0, 0, width, height);
            }

            // A narrower thumb is centred on the track: a track of 40 and a thumb of 20 put the
            // thumb's left at 10, while the drawable fills the view.
            int halfThumbWidth = (paddingWidth - thumbWidth) / 2;

            if (thumb != null) {
                positionThumb(height, thumb, scale, halfThumbWidth);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A bar that is disabled or has touch turned off returns false, and so receives none of
        // the rest of the gesture.
        if (!touchEnabled || !isEnabled()) {
            return false;
        }

        float x = event.getRawX();
        float y = event.getRawY();
        int action = event.getAction();
        LongPressHandler lph = this.longPressHandler;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                VerticalSeekBar bar = (VerticalSeekBar) this;
                SliderChangeListener listener = bar.seekBarChangeListener;
                if (listener != null) {
                    MultiDelegate handler = (MultiDelegate) listener;
                    ControlCenterView panel = (ControlCenterView) handler.delegate;
                    // Without permission to write system settings the user is sent to grant it.
                    // The touch still goes on to set progress.
                    if (!Settings.System.canWrite(panel.service)) {
                        DeviceCapabilities.openWriteSettings(panel.service);
                    } else if ((bar.getId() == 2131362766 || bar.getId() == 2131362767)
                            && ((PanelControl) panel.controller.brightness).isAutoBrightness()) {
                        // Dragging a brightness bar switches to manual brightness
                        Settings.System.putInt(
                                ((Context) ((PanelControl) panel.controller.brightness).context).getContentResolver(),
                                "screen_brightness_mode", 0);
                        panel.brightnessIcon.setImageLevel(0);
                    }
                    // Turning off ViewPager2 user input keeps the pager from acting on this drag.
                    // It is not turned back on here.
                    ViewPager2 viewPager = ((ControlPanel) panel.callback).viewPager;
                    if (viewPager != null) {
                        viewPager.setUserInputEnabled(false);
                    }
                }
                updateProgressFromTouch(event);
                this.downX = x;
                this.downY = y;
                moved = false;
                // Any earlier long-press message is cleared before a new one is queued, so only
                // one is pending per press.
                lph.removeMessages(0);
                lph.sendEmptyMessageDelayed(0, longPressTimeout);
                break;

            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(event);
                // This check uses moved from before this event, so the pending message is removed
                // on the first move after the slop is crossed.
                if (moved) {
                    lph.removeMessages(0);
                }

                Resources resources = getContext().getResources();
                int densityDpi = resources.getDisplayMetrics().densityDpi;
                // This is 8 dp in pixels: a density of 480 gives 8 * 3 = 24 px.
                int touchSlop = (int) (8.0f * (densityDpi / 160.0f));
                if (!moved) {
                    float startX = this.downX;
                    if (!(Math.abs(x - startX) >= ((float) touchSlop))) {
                        float startY = this.downY;
                        if (!(Math.abs(y - startY) >= ((float) touchSlop))) {
                            break;
                        }
                    }
                }
                this.moved = true;
                break;

            case MotionEvent.ACTION_UP:
                updateProgressFromTouch(event);
                onTouchReleased();
                setPressed(false);
                invalidate();
                lph.removeMessages(0);
                break;

            // Cancel releases the bar without reading the event's position, so progress keeps its
            // last value.
            case MotionEvent.ACTION_CANCEL:
                onTouchReleased();
                setPressed(false);
                invalidate();
                lph.removeMessages(0);
                break;
        }

        return true;
    }

    public void setKeyProgressIncrement(int i) {
        keyProgressIncrement = i < 0 ? -i : i;
    }

    @Override
    public synchronized void setMax(int i) {
        super.setMax(i);
        int increment = keyProgressIncrement;
        // The step is recomputed when it is unset or would take more than 20 presses to cover the
        // range. A max of 255 gives round(12.75) = 13, and the floor of 1 keeps small ranges
        // movable.
        if (increment == 0 || getMax() / increment > 20) {
            setKeyProgressIncrement(Math.max(1, Math.round(getMax() / 20.0f)));
        }
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.onLongPressListener = listener;
    }

    public void setThumb(Drawable drawable) {
        if (drawable != null) {
            // The callback routes the drawable's invalidations to this view, and verifyDrawable
            // accepts them for the thumb.
            drawable.setCallback(this);
            // The offset is half the thumb's height. A null drawable removes the thumb and leaves
            // the offset as it was.
            thumbOffset = drawable.getIntrinsicHeight() / 2;
        }
        thumb = drawable;
        invalidate();
    }

    public void setThumbOffset(int i) {
        thumbOffset = i;
        invalidate();
    }

    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        return drawable == thumb || super.verifyDrawable(drawable);
    }
}
