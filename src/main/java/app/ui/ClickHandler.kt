/*
 * Runs one of three click actions chosen by kind, casting target and payload to the types that
 * action needs. A mismatched pairing fails with ClassCastException only when the view is clicked.
 * Kind 0 opens Wi-Fi settings, kind 1 moves a guide pager forward one page, and any other kind
 * forwards the click and then signals the dialog listener.
 */
package app.ui

import android.view.View
import com.nlbn.ads.util.i_2
import feedback.GuideDialogListener

/** Click listener that performs one of several actions, chosen by [kind]. */
class ClickHandler(private val target: Any, private val kind: Int, private val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val ctx = target as android.content.Context
                val activity = payload as BaseNoInternetDialogActivity<*>
                i_2.g().e(ctx.javaClass)
                activity.startActivity(android.content.Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
            }
            1 -> {
                val guide = target as app.guide.GuideDialog
                val adapter = payload as app.guide.GuidePagerAdapter
                val count = when (adapter.type) {
                    0 -> 3
                    else -> 4
                }
                val current = guide.viewPager.currentItem
                // With type 0 there are 3 pages, so item 1 moves to 2 and item 2 stays put.
                if (current < count - 1) {
                    guide.viewPager.currentItem = current + 1
                }
            }
            else -> {
                val dialog = target as GuideDialogListener
                val guide = payload as View.OnClickListener
                guide.onClick(v)
                // The listener is signalled only after the forwarded click has run.
                dialog.dispatchEvent(1)
            }
        }
    }
}
