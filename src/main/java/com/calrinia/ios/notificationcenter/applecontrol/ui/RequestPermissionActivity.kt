/*
 * Asks for one runtime permission named by the "permission_extra" string extra, then opens
 * ShowControlActivity whatever the answer. "storage" becomes READ_MEDIA_AUDIO through an
 * ActivityResult launcher on API 33 and up. Below that it becomes the two external-storage
 * permissions through requestPermissions. Any other value is requested as a permission name with
 * code 15. Both result paths end in the overridden finish(), which launches ShowControlActivity.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.calrinia.ios.notificationcenter.applecontrol.R
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

class RequestPermissionActivity : ComponentActivity() {

    /**
     * Registered as a field initializer so it exists before the activity starts; the grant flag is
     * ignored and finish() moves on either way.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra returns here and an empty one skips every request; neither case calls
        // finish().
        val permission = intent.getStringExtra("permission_extra") ?: return
        if (permission.isNotEmpty()) {
            if (permission == "storage") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_AUDIO)
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 15
                    )
                }
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), 15)
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            15 -> {
                // Only the first entry decides; an empty array, which a cancelled request yields,
                // counts as denied and shows the toast.
                if (grantResults.isEmpty() || grantResults[FIRST_RESULT] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, this.getString(R.string.permission_state_denied), Toast.LENGTH_SHORT).show()

                }
                finish()
            }

            else -> {
                // Unknown request codes still close the activity and go on to ShowControlActivity.
                finish()
            }
        }
    }

    override fun finish() {
        // A result can reach both the launcher callback and onRequestPermissionsResult: only the
        // first finish() opens ShowControlActivity.
        if (isFinishing) return
        super.finish()
        startActivity(Intent(this, ShowControlActivity::class.java))
    }

    companion object {
        const val FIRST_RESULT = 0
    }
}
