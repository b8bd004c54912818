/*
 * Draws a horizontal slider whose thumb sits on whole-number values and turns touches into new
 * values. Both setProgress and touches go through setValue, which rounds, clamps and calls the
 * listener only when the stepped value really changes. onDraw and onTouchEvent map between value
 * and x with the same inset. The thumb radius is a third of the view height, and the track starts
 * and ends one radius inside the padding, so the thumb never runs past the edge.
 */
package com.calrinia.ios.notificationcenter.applecontrol.customview.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A one-thumb slider over whole steps from android:min to android:max (0 and 100 when not set). It
 * tells its listener of every step the user moves it to.
 */
public class RangeSeekBar extends View {

    /** Told of each new value; isFromUser is false when the code set it. */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float value, boolean isFromUser);
    }

    private final float min;
    private final float max;
    private float value;
    private OnRangeChangedListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // obtainStyledAttributes wants the attributes in id order: max comes before min.
        TypedArray range = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.max, android.R.attr.min});
        // The defaults 100 and 0 apply when the layout leaves the attribute out.
        max = range.getInt(0, 100);
        min = range.getInt(1, 0);
        range.recycle();
        // The start value is set here without notifying, so a later setProgress(min) is a no-op
        // for the listener.
        value = min;
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#D1D1D6"));
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // Copies the stroke width and round cap from the track paint, so the filled part lines up
        // exactly with the track; only the colour differs.
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.parseColor("#007AFF"));
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, Color.GRAY);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public float getProgress() {
        return value;
    }

    public void setProgress(float progress) {
        setValue(progress, false);
    }

    private void setValue(float progress, boolean fromUser) {
        // Rounds to the nearest whole step, then clamps. With min 0 and max 100, 42.6 becomes 43
        // and -5 becomes 0.
        float stepped = Math.max(min, Math.min(max, Math.round(progress)));
        // Touch moves that stay within one step return here, so they neither redraw nor call the
        // listener.
        if (stepped == value) {
            return;
        }
        value = stepped;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 32 dp tall unless the parent's spec forces another height; the width takes what the
        // parent offers.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 3f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float y = getHeight() / 2f;
        // Example: min 0, max 100, value 25 and a track from 10 to 210 px give x = 10 + 0.25 * 200
        // = 60.
        float x = left + (value - min) / (max - min) * (right - left);
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, x, y, progressPaint);
        canvas.drawCircle(x, y, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float radius = getHeight() / 3f;
        float left = getPaddingLeft() + radius;
        // This is the usable track length, kept at least 1 so the division below never divides by
        // zero when the view is narrower than its insets.
        float width = Math.max(1f, getWidth() - getPaddingRight() - radius - left);
        // Stops scrolling parents from taking over the drag until the finger lifts.
        getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        // This is the inverse of the onDraw mapping; a touch left of the track gives a value below
        // min, which setValue clamps. Every action sets the value, including the first down, so a
        // tap makes the thumb jump.
        setValue(min + (event.getX() - left) / width * (max - min), true);
        return true;
    }
}
