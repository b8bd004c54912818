/*
 * Shrinks page height with distance from center: position 0 keeps 1.0, position ±1 gives 0.85.
 */
package app.wallpaper

import android.view.View
import androidx.viewpager2.widget.ViewPager2.PageTransformer

class PageScaleTransformer : PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val factor = Math.abs(position)
        page.scaleY = (1 - factor) * 0.15F + 0.85F
    }
}
