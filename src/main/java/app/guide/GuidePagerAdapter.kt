/*
 * Supplies the guide pages to a ViewPager2, where each position becomes a GuideChildFragment built
 * from one layout id in pageLayouts. The type picks the set: three breath-guide layouts unless
 * type is 1, which gives four walkthrough layouts.
 */
package app.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calrinia.ios.notificationcenter.applecontrol.R

class GuidePagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    @JvmField val type: Int
) : FragmentStateAdapter(fm, lifecycle) {
    @JvmField
    val pageLayouts: Array<Int>

    init {
        this.pageLayouts = if (type != 1) {
            arrayOf(
                R.layout.fragment_first_breath_guide,
                R.layout.fragment_two_breath_guide,
                R.layout.fragment_three_breath_guide
            )
        } else {
            arrayOf(
                R.layout.fragment_four_walkthrough_one,
                R.layout.fragment_five_walkthrough_two,
                R.layout.fragment_six_walkthrough_three,
                R.layout.fragment_seven_walkthrough_four
            )
        }
    }

    public override fun getItemCount(): Int {
        // Reports 3 pages only for type 0, and 4 for every other type.
        return when (this.type) {
            0 -> 3
            else -> 4
        }
    }

    public override fun createFragment(position: Int): Fragment {
        // The position indexes pageLayouts directly, so it must stay below that array's size.
        return GuideChildFragment.newInstance(this.pageLayouts[position])
    }
}
