/*
 * Performs one of two actions chosen by type. Type 0 opens the uninstall reason screen from an
 * UninstallActivity target. Any other type stamps AppUtils.lastActionTime and then invokes the
 * target as a Function0.
 */
package app.uninstall;

import android.content.Context;
import android.content.Intent;

import app.action.ActionHandler;
import app.common.AppUtils;

import com.calrinia.ios.notificationcenter.applecontrol.ui.uninstall.UninstallActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.uninstall.UninstallReasonActivity;

import kotlin.jvm.functions.Function0;

public final class UninstallAction extends ActionHandler {

    public final int type;
    public final Object target;

    public UninstallAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (type) {
            case 0:
                ((UninstallActivity) target).startActivity(new Intent((Context) target, UninstallReasonActivity.class));
                return;
            default:
                // The time is recorded before invoking, so it is set even if the function throws.
                AppUtils.lastActionTime = System.currentTimeMillis();
                ((Function0) target).invoke();
                return;
        }
    }

}
