/*
 * Connects a ViewPager2 and its RecyclerView adapter to the dots indicator in three steps:
 * wrapping the pager, reading its adapter and forwarding its change events. Every method casts the
 * pager or adapter without a check, so a wrong type throws ClassCastException.
 */
package app.viewpager.attach

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import callback.DotsIndicatorAttacher
import com.google.android.gms.internal.ads.yG
import listener.OnChangedListener

// Variant 0 attaches to a ViewPager2; any other variant cannot attach and always throws.
class AdapterAttachStrategy(val variant: Int) :
    DotsIndicatorAttacher(4) {
    /**
     * The adapter argument is not used on the ViewPager2 path.
     */
    public override fun attach(
        attachable: Any?,
        adapter: Any?
    ): IndicatorPager {
        when (variant) {
            0 -> {
                val pager = attachable as ViewPager2
                return IndicatorPager(pager, 0)
            }
            else -> {
                yG.p(attachable)
                com.applovin.adview.a_2.u(adapter)
                throw NullPointerException()
            }
        }
    }

    public override fun readAdapter(attachable: Any?): RecyclerView.Adapter<*>? {
        when (variant) {
            0 -> {
                val pager = attachable as ViewPager2
                // Null when no adapter has been set on the pager yet.
                return pager.adapter
            }
            else -> {
                yG.p(attachable)
                throw NullPointerException()
            }
        }
    }

    public override fun observe(
        attachable: Any?,
        adapter: Any?,
        onChanged: OnChangedListener
    ) {
        when (variant) {
            0 -> {
                val pagerAdapter = adapter as RecyclerView.Adapter<*>
                // Each call registers another observer, and nothing here removes it. Only the
                // coarse onChanged is forwarded, so range notifications such as notifyItemInserted
                // reach the observer's default empty handlers instead.
                pagerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() = onChanged.invoke()
                })
            }
            else -> {
                yG.p(attachable)
                com.applovin.adview.a_2.u(adapter)
                throw NullPointerException()
            }
        }
    }
}
