/*
 * Image view that mirrors its drawable level onto its grandparent. After passing the level on, it
 * gives the view two levels up R.drawable.brotateoff at level 0 and R.drawable.brotateon
 * otherwise.
 */
package com.calrinia.ios.notificationcenter.applecontrol.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrinia.ios.notificationcenter.applecontrol.R;

public class ImageViewRote extends AppCompatImageView {
    public ImageViewRote(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // The view must sit inside two nested View containers, or the cast fails.
        if (level == 0) {
            ((View) getParent().getParent()).setBackgroundResource(R.drawable.brotateoff);
        } else {
            ((View) getParent().getParent()).setBackgroundResource(R.drawable.brotateon);
        }
    }
}
