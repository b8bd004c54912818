/*
 * Builds a settings row: the constructor inflates the row layout into this LinearLayout and then
 * applies optional XML attributes for icon, icon background, title and description, plus a flag
 * that hides one child. Only the description view is kept as a field, so it is the one part that
 * setTextDes can change after construction.
 */
package com.calrinia.ios.notificationcenter.applecontrol.customview;

import com.calrinia.ios.notificationcenter.applecontrol.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecordSettingItem extends LinearLayout {
    /**
     * The only child kept after construction; setTextDes writes to it.
     */
    public final TextView descriptionView;

    public RecordSettingItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(2131558532, this, true);
        descriptionView = findViewById(2131362799);
        // Without XML attributes the row keeps whatever the inflated layout defines.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RecordSettingItem);
            // When an attribute is missing, getResourceId returns the fixed default drawable, so
            // the > 0 checks below skip only a value of 0.
            int icon = obtainStyledAttributes.getResourceId(2, 2131231213);
            int iconBackground = obtainStyledAttributes.getResourceId(1, 2131231032);
            if (icon > 0) {
                ((ImageView) findViewById(2131362800)).setImageResource(icon);
            }
            if (iconBackground > 0) {
                findViewById(2131362800).setBackgroundResource(iconBackground);
            }
            // getString gives null for a missing attribute, leaving the layout's text in place.
            String title = obtainStyledAttributes.getString(3);
            if (title != null) {
                ((TextView) findViewById(2131362801)).setText(title);
            }
            String description = obtainStyledAttributes.getString(4);
            if (description != null) {
                descriptionView.setText(description);
            }
            // Attribute 0 set to true hides that child.
            if (obtainStyledAttributes.getBoolean(0, false)) {
                findViewById(2131362203).setVisibility(View.GONE);
            }
            // Recycled only after the last attribute read; no reads may follow it.
            obtainStyledAttributes.recycle();
        }
        // Clickable and focusable, so the whole row receives taps and focus instead of its
        // children.
        setClickable(true);
        setFocusable(true);
    }

    public void setTextDes(String value) {
        descriptionView.setText(value);
    }
}
