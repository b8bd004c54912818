/*
 * Shows a non-cancelable notice for CustomizationActivity with a title, a subtitle and an OK
 * button. The OK tap is forwarded to activateListener, which the caller assigns after
 * construction.
 */
package dialogs

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import customization.list.ActivateDialogListener

class CustomizationDialog(context: CustomizationActivity) : Dialog(context, R.style.DialogTheme) {

    /**
     * Stays null until the caller sets it. init never reads it.
     * OK runs it.
     */
    var activateListener: ActivateDialogListener? = null

    init {
        setContentView(R.layout.dialog_customization)
        val win = window
        val params = win!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        win.attributes = params
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val title = findViewById<View>(R.id.title) as TextView
        val subtitle = findViewById<View>(R.id.subtitle) as TextView
        val ok = findViewById<View>(R.id.ok) as Button

        title.isSelected = true
        subtitle.isSelected = true

        // The listener is read at tap time, so it can be set any time after construction. While it
        // is null the tap does nothing, and because the dialog is not cancelable it stays open.
        ok.setOnClickListener { activateListener?.onClick(it) }

        setCancelable(false)

    }
}
