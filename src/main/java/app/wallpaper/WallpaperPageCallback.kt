/*
 * Forwards each newly selected pager position to the activity, which updates its apply button.
 * Scroll and scroll-state events keep the callback's default empty behaviour.
 */
package app.wallpaper

import androidx.viewpager2.widget.ViewPager2
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity

/**
 * Follows the wallpaper pager: the apply button shows whether the page is the wallpaper in use.
 * The number is not read.
 */
class WallpaperPageCallback(private val activity: BackgroundActivity, @Suppress("UNUSED_PARAMETER") kind: Int) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.showApplyState(position)
    }
}
