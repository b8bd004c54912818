// Stand-in for the nlbn ads library's consent helper (no registry serves it): consent is not given and ads may not be requested.
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;

public class AdsConsentHelper {
    private static final AdsConsentHelper INSTANCE = new AdsConsentHelper();

    public final ConsentInformation consentInformation = new ConsentInformation() {
        @Override
        public boolean canRequestAds() {
            return false;
        }

        @Override
        public void reset() {
        }
    };

    public static AdsConsentHelper getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isConsentGiven() {
        return false;
    }

    public boolean isConsentNotRequired() {
        return false;
    }

    public void requestConsent(Activity activity, Runnable onDone) {
        onDone.run();
    }
}
