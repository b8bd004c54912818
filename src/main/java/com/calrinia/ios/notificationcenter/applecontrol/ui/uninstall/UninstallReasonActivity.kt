/*
 * Asks for an uninstall reason. The confirm button is enabled by the first checked reason and then
 * hands off to the system uninstall dialog.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.uninstall

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.calrinia.ios.notificationcenter.applecontrol.R

/** Asks why the app is leaving; once a reason is picked, its button opens the system uninstaller. */
class UninstallReasonActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uninstall_reason)
        val uninstall = findViewById<Button>(R.id.uninstall_confirm)
        // Any checked reason enables the button. The listener only ever sets true, so nothing here
        // disables the button again.
        findViewById<RadioGroup>(R.id.uninstall_reasons).setOnCheckedChangeListener { _, _ -> uninstall.isEnabled = true }
        uninstall.setOnClickListener {
            startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName")))
            // Finishes right after starting the uninstaller, so cancelling it returns to the
            // screen below, not to this one.
            finish()
        }
    }
}
