/*
 * Draws one translucent colour over the whole screen in a window of its own. Callers set opacity
 * and the three channels, then call attach once; onDraw repaints from those fields at every
 * redraw.
 */
package base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.input.InputManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * The night light itself: a full-screen overlay that lets touches through and is filled with the
 * tint colour, opacity being its alpha (0..255) and red, green and blue its channels.
 */
public final class FilterView extends View {
    public boolean isAttached;
    public int opacity;
    public int red;
    public int green;
    public int blue;

    public FilterView(Context context) {
        super(context);
    }

    /** Adds the overlay over the whole screen, status and navigation bars included; once only. */
    public void attach(WindowManager windowManager) {
        // WindowManager rejects adding a view that is already added, so repeated calls return
        // here.
        if (isAttached) {
            return;
        }
        // Apps use TYPE_APPLICATION_OVERLAY from API 26 onward; earlier versions take the system
        // overlay type.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // Not focusable keeps key input with the app underneath. The two layout flags let the
        // window extend beyond the usual insets.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // From Android 12, touches pass through another app's overlay only up to this opacity.
        if (Build.VERSION.SDK_INT >= 31) {
            params.alpha = getContext().getSystemService(InputManager.class).getMaximumObscuringOpacityForTouch();
        }
        // Adding an overlay window fails unless the app may draw over other apps.
        windowManager.addView(this, params);
        // Set only after addView returns, so an add that throws leaves it false and a later call
        // tries again.
        isAttached = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, opacity 128 with channels 255, 120, 0 paints a half-transparent orange over
        // everything below.
        canvas.drawColor(Color.argb(opacity, red, green, blue));
    }
}
