/*
 * Draws one filled, shadowed circle at the centre of the view; setColor changes the fill colour
 * and redraws the view.
 */
package com.calrinia.ios.notificationcenter.applecontrol.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewChangeColor extends View {
    public final Paint circlePaint;

    public ViewChangeColor(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shadow blur is 1.4% of the screen width; for example, 1080 px gives a radius of
        // 15.12.
        this.circlePaint.setShadowLayer(screenWidth * 1.4f / 100.0f, 0.0f, 0.0f, Color.parseColor("#aaaaaa"));
        this.circlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius follows the screen rather than the view: 1/35 of the shorter side, so 1080 by
        // 2340 gives about 30.86 px at any view size.
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, ((float) Math.min(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels)) / 35.0f, this.circlePaint);
    }

    public void setColor(int color) {
        this.circlePaint.setColor(color);
        // Alpha is forced to 255, so any transparency in the given colour is dropped; 0x80FF0000
        // draws as opaque red.
        this.circlePaint.setAlpha(255);
        invalidate();
    }
}
