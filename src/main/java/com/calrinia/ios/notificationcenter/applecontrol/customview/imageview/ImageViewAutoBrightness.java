/*
 * Image view that treats its drawable level as an on/off flag and restyles itself rather than a
 * parent. Level 0 gets R.drawable.bqs_tile_off and any other level gets R.drawable.bqs_tile_on.
 */
package com.calrinia.ios.notificationcenter.applecontrol.customview.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrinia.ios.notificationcenter.applecontrol.R;

public class ImageViewAutoBrightness extends AppCompatImageView {
    public ImageViewAutoBrightness(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        if (level == 0) {
            setBackgroundResource(R.drawable.bqs_tile_off);
        } else {
            setBackgroundResource(R.drawable.bqs_tile_on);
        }
    }
}
