/*
 * Stores each loaded native ad in the shared AppUtils slot picked by the type code given at
 * construction. Only a failed load of type 0 clears its slot.
 */
package app.common

import app.ads.AdCallback
import com.google.android.gms.ads.nativead.NativeAd

class AdLoadCallback(private val type: Int) : AdCallback() {

    override fun onAdClicked() {}

    override fun onAdFailedToLoad() {
        when (type) {
            0 -> AppUtils.nativeAdFirst = null
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (type) {
            0 -> AppUtils.nativeAdFirst = nativeAd
            1 -> AppUtils.nativeAdSecond = nativeAd
            2 -> AppUtils.nativeAdThird = nativeAd
            // Type 3 fills the sixth slot and type 4 the fifth, and every code outside 0 to 4
            // lands in the fourth.
            3 -> AppUtils.nativeAdSixth = nativeAd
            4 -> AppUtils.nativeAdFifth = nativeAd
            else -> AppUtils.nativeAdFourth = nativeAd
        }
    }

}
