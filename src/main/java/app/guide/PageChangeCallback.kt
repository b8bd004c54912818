/*
 * Each page change cancels the pending guide advance and posts a new one, so changes never stack
 * up advances.
 */
package app.guide

import androidx.viewpager2.widget.ViewPager2

/**
 * Restarts the guide's auto-advance whenever a page is shown, by a tap or by the advance itself, so
 * the next page follows 5 seconds after the last change.
 */
class PageChangeCallback(private val dialog: GuideDialog, private val autoTask: Runnable) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        dialog.handler.removeCallbacks(autoTask)
        dialog.handler.postDelayed(autoTask, 5000L)
    }
}
