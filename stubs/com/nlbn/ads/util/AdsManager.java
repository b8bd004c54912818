// Stand-in for the nlbn ads library's AdsManager (no registry serves it): a native ad load always fails.
package com.nlbn.ads.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdCallback;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public boolean isNativeFullEnabled() {
        return false;
    }

    public void loadNativeAd(Context context, String adUnitId, AdCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onAdFailedToLoad);
    }

    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
    }
}
