/*
 * Image view that mirrors its drawable level onto its direct parent. After passing the level on,
 * it gives the parent R.drawable.bnormaloff at level 0 and R.drawable.bsoundon at any other level.
 */
package com.calrinia.ios.notificationcenter.applecontrol.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrinia.ios.notificationcenter.applecontrol.R;

public class ImageViewSlient extends AppCompatImageView {
    public ImageViewSlient(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        if (level == 0) {
            ((View) getParent()).setBackgroundResource(R.drawable.bnormaloff);
        } else {
            ((View) getParent()).setBackgroundResource(R.drawable.bsoundon);
        }
    }
}
