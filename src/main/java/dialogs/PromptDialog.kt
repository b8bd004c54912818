/*
 * Shows a full-width prompt from MainActivity whose OK button is handled by CloseClickListener
 * with code 1; unlike the other dialogs here, it stays cancelable.
 */
package dialogs

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.common.CloseClickListener
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity

class PromptDialog(context: MainActivity) : Dialog(context, R.style.DialogTheme) {

    init {
        setContentView(R.layout.dialog_prompt)
        val win = window
        val params = win!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        win.attributes = params
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The cast requires the layout's ok view to be an AppCompatButton or a subclass of it.
        val okButton = findViewById<View>(R.id.ok) as AppCompatButton
        val title = findViewById<View>(R.id.title) as TextView

        title.isSelected = true

        okButton.setOnClickListener(CloseClickListener(this, 1))
        // True lets the back button and an outside touch close the prompt, as well as OK.
        setCancelable(true)

    }
}
