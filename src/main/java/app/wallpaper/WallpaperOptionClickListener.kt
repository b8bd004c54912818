/*
 * Handles taps on the wallpaper screen for one of four modes set at construction, all acting on
 * the given BackgroundActivity. Mode 0 launches an image-only media picker when the needed
 * permission is held, or asks for that permission otherwise. Mode 1 and the default mode write the
 * wallpaper type and number to preferences, send ControlCenterService an update intent and refresh
 * the screen's buttons. Mode 2 forwards to onBackPressed.
 */
package app.wallpaper

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import app.deferred.LambdaDispatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.nlbn.ads.util.i_2

/**
 * Modes 0 to 2 are as listed, and any other value applies the selected wallpaper.
 */
class WallpaperOptionClickListener(
    private val activity: BackgroundActivity,
    private val mode: Int  // 0 = pick from gallery, 1 = wallpaper type 3, 2 = back, else = apply selected wallpaper
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Launch gallery picker once the media permissions are granted
                // From API 33 a single runtime permission is checked, while older versions need
                // both read and write external storage.
                val permissionsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                } else {
                    // Both permissions must be granted; if either one is missing, the request
                    // below asks for both.
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                }
                if (permissionsGranted) {
                    val registry = activity.activityResultRegistry
                    val dispatcher = LambdaDispatcher(activity, 2)
                    val listener = GalleryCancelListener.instance
                    // Registering by key on the registry, without a lifecycle owner, can be done
                    // at click time after the activity has started. The picked result goes to
                    // GalleryResultListener.
                    val launcher = registry.register("pickMedia", ActivityResultContracts.PickVisualMedia(), GalleryResultListener(dispatcher, 2, listener))
                    i_2.g().e(MainActivity::class.java)
                    // ImageOnly keeps videos out of the picker.
                    val request = PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
                    launcher.launch(request)
                } else {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                            // From API 33, only the media-images permission is requested, through
                            // the activity's own launcher.
                            activity.galleryPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                        }
                        else -> {
                            // Before API 33, the answer returns through the activity's
                            // onRequestPermissionsResult with permissionRequestCode.
                            ActivityCompat.requestPermissions(activity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                                activity.permissionRequestCode)
                        }
                    }
                }
            }
            1 -> {
                // Switch to wallpaper type 3 and clear the selected wallpaper
                // The type is stored before the service intent is sent. apply() updates the
                // in-memory preferences at once, so a reader in this process already sees 3.
                activity.preferenceHelper.getPreferences().edit().putInt("wallpaper_type", 3).apply()
                // The service gets only an action string; the new type reaches it through the
                // preference written just above.
                val intent = Intent(activity, ControlCenterService::class.java)
                intent.action = "com.control.iso.action.updatewallapper.type"
                activity.startService(intent)
                activity.preferenceHelper.getPreferences().edit().putInt("wallpaper_num", -1).apply()
                activity.updateWallpaperButtons()
            }
            2 -> {
                // Back
                activity.onBackPressed()
            }
            else -> {
                // Apply selected wallpaper
                val currentItem = activity.binding.viewPager.currentItem
                // The pager's current index becomes the stored wallpaper number; for example, the
                // third page stores 2. Type 0 is written next, and both writes come before the
                // service is started.
                activity.preferenceHelper.getPreferences().edit().putInt("wallpaper_num", currentItem).apply()
                activity.preferenceHelper.getPreferences().edit().putInt("wallpaper_type", 0).apply()
                val intent = Intent(activity, ControlCenterService::class.java)
                intent.action = "com.control.iso.action.updatewallapper.type"
                activity.startService(intent)
                // After applying, the action button shows the applied text in white on a gray
                // background and is disabled, so a second tap does nothing.
                activity.binding.actionButton.text = activity.getString(R.string.wallpaper_applied)
                activity.binding.actionButton.setTextColor(Color.parseColor("#FFFFFF"))
                activity.binding.actionButton.setBackgroundResource(R.drawable.button_gray_background)
                activity.binding.actionButton.isEnabled = false
                Toast.makeText(activity, activity.getString(R.string.wallpaper_apply_success), Toast.LENGTH_SHORT).show()
                // Runs after the button changes above.
                activity.updateWallpaperButtons()
            }
        }
    }
}
