/*
 * Activity with no UI that asks ControlCenterService to start with the "startforeground" action
 * and "is_show_icon" true, then closes. It is the same flow as HideControlActivity with the
 * opposite flag. If the app may not draw over other apps, it closes without starting anything.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class ShowControlActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val serviceIntent = Intent(this, ControlCenterService::class.java).apply {
            action = "com.control.iso.action.startforeground"
            putExtra("is_show_icon",true)
        }
        // The service is only started once the overlay grant is present.
        if (!Settings.canDrawOverlays(this)){
            finish()
            return
        }
        // Start the service in the foreground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, serviceIntent)
        } else {
            startService(serviceIntent)
        }
        // The activity never shows anything; it closes as soon as the start request has been sent.
        finish()
    }
}
