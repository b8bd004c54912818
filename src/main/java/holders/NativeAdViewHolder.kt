/*
 * view stays null until it is set after inflation; kind is fixed at construction.
 */
package holders

import android.view.View

/** Carries the inflated native-ad view from MainActivity.loadNativeAd to its load callback. */
class NativeAdViewHolder(val kind: Int) {
    var view: View? = null
}
