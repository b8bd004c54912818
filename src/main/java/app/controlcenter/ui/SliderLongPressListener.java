/*
 * Turns a long press on a control center slider into a click on the view that opens its panel, so
 * holding a slider acts like tapping its opener.
 */
package app.controlcenter.ui;

import android.view.View;

import app.floating.OnLongPressListener;

/**
 * Holding a panel slider opens its expanded panel: the brightness slider the brightness panel
 * (id 2131362033), the ringer slider the sound panel (id 2131362827). kind 23 is the only kind built.
 */
public final class SliderLongPressListener implements OnLongPressListener {
    public final ControlCenterView panel;
    public final int kind;

    public SliderLongPressListener(ControlCenterView panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onLongPress(View view) {
        // Any slider but the brightness one takes the second id; if the view is not found, nothing
        // happens.
        View opener = panel.findViewById(view == panel.brightnessSlider ? 2131362033 : 2131362827);
        if (opener != null) {
            opener.performClick();
        }
    }
}
