/*
 * Narrows SwitchButton's two-argument callback to one argument through a default method, so
 * implementers write only onToggle.
 */
package toggle

import com.suke.widget.SwitchButton

/** A switch's listener that only needs the new state: onToggle(isChecked) runs on every change. */
interface SwitchToggleListener : SwitchButton.OnCheckedChangeListener {
    fun onToggle(isChecked: Boolean)

    /**
     * The switch view is dropped; only the new checked state is passed on.
     */
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) = onToggle(isChecked)
}
