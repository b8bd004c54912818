/*
 * A fragment that inflates whatever layout resource its arguments carry, so one class serves every
 * guide and intro page.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** One page of the guide or of the intro: it shows the layout it was made with. */
class GuideChildFragment : Fragment() {
    /**
     * requireArguments throws for a fragment made without newInstance; arguments survive fragment
     * recreation, so the layout is kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(requireArguments().getInt(ARG_LAYOUT), container, false)

    companion object {
        private const val ARG_LAYOUT = "layout"

        fun newInstance(layout: Int): GuideChildFragment =
            GuideChildFragment().apply { arguments = Bundle().apply { putInt(ARG_LAYOUT, layout) } }
    }
}
