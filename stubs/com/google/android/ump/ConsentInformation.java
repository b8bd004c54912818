// Stand-in for the User Messaging Platform's ConsentInformation (no registry serves it).
package com.google.android.ump;

/**
 * Declares only canRequestAds and reset, unlike the UMP interface, which also has
 * requestConsentInfoUpdate, getConsentStatus and isConsentFormAvailable.
 */
public interface ConsentInformation {
    boolean canRequestAds();

    void reset();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }
}
