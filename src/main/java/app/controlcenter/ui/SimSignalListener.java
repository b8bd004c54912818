/*
 * Listens for signal-strength changes on one SIM and shows the level as an icon on the panel.
 * Index 0 drives signalIcon and index 1 drives simIcon. Updates happen only when the panel reports
 * exactly two SIMs; with any other count the callback does nothing.
 */
package app.controlcenter.ui;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public final class SimSignalListener extends PhoneStateListener {
    public final ControlPanel owner;
    public final int simIndex;

    public SimSignalListener(ControlPanel owner, int simIndex) {
        super();
        this.owner = owner;
        this.simIndex = simIndex;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // Only levels 1 to 4 map to icons, so a level of 0 leaves the icon unchanged.
        int level = signalStrength.getLevel();
        if (owner.getSimCount() == 2) {
            if (simIndex == 0) {
                if (level == 1) {
                    owner.signalIcon.setBackgroundResource(2131231295);
                } else if (level == 2) {
                    owner.signalIcon.setBackgroundResource(2131231296);
                } else if (level == 3) {
                    owner.signalIcon.setBackgroundResource(2131231297);
                } else if (level == 4) {
                    owner.signalIcon.setBackgroundResource(2131231298);
                }
            } else if (simIndex == 1) {
                // The second SIM uses the same four resources as the first, applied to simIcon
                // instead.
                if (level == 1) {
                    owner.simIcon.setBackgroundResource(2131231295);
                } else if (level == 2) {
                    owner.simIcon.setBackgroundResource(2131231296);
                } else if (level == 3) {
                    owner.simIcon.setBackgroundResource(2131231297);
                } else if (level == 4) {
                    owner.simIcon.setBackgroundResource(2131231298);
                }
            }
        }
    }
}
