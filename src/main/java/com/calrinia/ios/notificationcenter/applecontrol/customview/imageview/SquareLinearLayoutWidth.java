/*
 * LinearLayout that always measures square, taking its height from its own measured width.
 */
package com.calrinia.ios.notificationcenter.applecontrol.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayoutWidth extends LinearLayout {
    public SquareLinearLayoutWidth(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal pass runs first so getMeasuredWidth holds the allowed width; the height it
        // computed is then discarded, though children were still measured against the original
        // height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
