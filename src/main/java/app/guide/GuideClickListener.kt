package app.guide

import android.view.View

// 0 arms the skip button to close the guide, 1 goes back one page, any other type closes the guide and marks it as shown.
class GuideClickListener(
    val guideDialog: GuideDialog,
    val listenerType: Int
) : View.OnClickListener {
    /**
     * The first tap only swaps in a type-2 listener. The guide closes on the second tap.
     */
    override fun onClick(view: View) {
        when (this.listenerType) {
            0 -> {
                this.guideDialog.skipButton.setOnClickListener(GuideClickListener(this.guideDialog, 2))
                return
            }

            1 -> {
                // On the first page a back tap does nothing.
                if (this.guideDialog.viewPager.currentItem > 0) {
                    this.guideDialog.viewPager.setCurrentItem(this.guideDialog.viewPager.currentItem - 1)
                }
            }

            else -> {
                // With no guideHolder the tap does nothing: the dialog stays open and the flag
                // stays unset.
                this.guideDialog.guideHolder?.let { holder ->
                    holder.dialog.dismiss()
                    holder.activity.preferenceHelper.preferences.edit()
                        .putBoolean("is_show_guide", true).apply()
                }
            }
        }
    }
}
