package app.controlcenter.ui;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Shows one SIM's signal level, and only when the panel reports exactly two SIMs. Index 0 drives
 * signalIcon and index 1 drives simIcon.
 */
public final class SimSignalListener extends PhoneStateListener {
    public final ControlPanel owner;
    public final int simIndex;

    public SimSignalListener(ControlPanel owner, int i) {
        super();
        this.owner = owner;
        this.simIndex = i;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int level = signalStrength.getLevel();
        ControlPanel panel = this.owner;
        if (panel.getSimCount() == 2) {
            int i = this.simIndex;
            if (i == 0) {
                // getLevel() runs from 0 to 4. Levels 1 to 4 pick one of four backgrounds, while
                // level 0 and unknown SIM indices leave the icon unchanged.
                if (level == 1) {
                    panel.signalIcon.setBackgroundResource(2131231295);
                } else if (level == 2) {
                    panel.signalIcon.setBackgroundResource(2131231296);
                } else if (level == 3) {
                    panel.signalIcon.setBackgroundResource(2131231297);
                } else if (level == 4) {
                    panel.signalIcon.setBackgroundResource(2131231298);
                }
            } else if (i == 1) {
                if (level == 1) {
                    panel.simIcon.setBackgroundResource(2131231295);
                } else if (level == 2) {
                    panel.simIcon.setBackgroundResource(2131231296);
                } else if (level == 3) {
                    panel.simIcon.setBackgroundResource(2131231297);
                } else if (level == 4) {
                    panel.simIcon.setBackgroundResource(2131231298);
                }
            }
        }
    }
}
