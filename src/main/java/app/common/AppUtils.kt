/*
 * Holds app-wide mutable state in one singleton: native ad slots, on/off switches, the chosen
 * locale and the shortcut tool items. applyLanguage reads the saved language from the MY_PRE
 * preferences and pushes it into the context's resources configuration. loadTools must run before
 * getToolList, because the tool items are lateinit and are assigned only there. The wallpaper
 * helpers keep one string per mode, normal or lock, in app-private files.
 */
package app.common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.widget.FrameLayout
import app.model.ActionItem
import com.google.android.gms.ads.nativead.NativeAd
import androidx.core.content.ContextCompat
import com.calrinia.ios.notificationcenter.applecontrol.R
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Locale

object AppUtils {

    var timeoutSeconds = 15L
    var defaultDuration: Long = 0L
    @JvmField
    var defaultEnabled: Boolean? = true


    /**
     * AdLoadCallback writes the First to Sixth slots according to its type code and clears only
     * First on a failed load; it does not write Primary.
     */
    var nativeAdPrimary: NativeAd? = null
    var nativeAdFirst: NativeAd? = null
    var nativeAdSecond: NativeAd? = null
    var nativeAdThird: NativeAd? = null
    var nativeAdFourth: NativeAd? = null
    var nativeAdFifth: NativeAd? = null
    var nativeAdSixth: NativeAd? = null


    /**
     * The feature switches all start true and are plain vars, so any reader sees true until
     * something assigns them.
     */
    var featureA = true
    var featureB = true
    var featureC = true
    var nativeActiveControlEnabled = true

    var featureE = true
    var featureF = true
    var featureG = true
    var featureH = true

    var featureI = true
    var featureJ = true
    var featureK = true
    var nativePermissionEnabled = true

    var featureM = true
    var featureN = true
    var featureO = true
    var nativeGuideEnabled = true

    var featureQ = true
    var featureR = true
    var nativeAdThirdEnabled = true
    var nativeAdSixthEnabled = true

    var nativeAdFifthEnabled = true
    var nativeAdFourthEnabled = true
    var featureW = true
    var featureX = true
    var featureY = true
    var nativeExitActiveControlEnabled = true

    // The ad switches and slots the screens read by name. Nothing sets the switches, so like
    // featureA..Z they keep their default; the slots stay empty while no ad loads.
    @JvmField var isAdEnabled = true
    @JvmField var isNativeAdEnabled = true
    @JvmField var nativeSettingEnabled = true
    @JvmField var isExitAdEnabled = true
    @JvmField var interBackEnabled = true
    @JvmField var nativeBackPressEnabled = true
    @JvmField var nativeBackgroundEnabled = true
    @JvmField var nativeCustomizeEnabled = true
    @JvmField var nativeExitEnabled = true
    @JvmField var nativeLanguageEnabled = true
    @JvmField var nativeLanguageFirstEnabled = true
    @JvmField var nativeAdSecondEnabled = true
    @JvmField var showNativeExit = true
    @JvmField var showNativeNotification = true
    @JvmField var showNativeOverlay = true
    @JvmField var showNativePermission = true
    @JvmField var showNativePosition = true
    @JvmField var showNativeStorage = true
    @JvmField var showNativeWriteSettings = true
    @JvmField var nativeAdStorage: NativeAd? = null
    @JvmField var nativeAdWriteSettings: NativeAd? = null
    @JvmField var nativeAdNotification: NativeAd? = null

    /** The screen's frame that shows native ads, set by the screen in front. */
    @JvmField var nativeAdContainer: FrameLayout? = null

    /** When the last user action that may be followed by an ad finished. */
    @JvmField var lastActionTime = 0L

    /**
     * applyLanguage sets this to the locale it applies, so it stays null until a non-empty
     * language has been chosen.
     */
    var currentLocale: Locale? = null
    /**
     * The tool shortcuts are lateinit, so reading any of them before loadTools has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var CAMERA: ActionItem
    lateinit var ALARM_CLOCK: ActionItem
    lateinit var CALCULATOR: ActionItem

    lateinit var CLOCK: ActionItem
    lateinit var RECORDING: ActionItem
    lateinit var FLASHLIGHT: ActionItem
    lateinit var RECORD_SCREEN: ActionItem

    lateinit var NOTE: ActionItem
    lateinit var DARK_MODE: ActionItem
    lateinit var BATTERY_SAVER: ActionItem


    @JvmStatic
    fun applyLanguage(context: Context) {

        val myPre = context.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE)

        val currentDeviceLocale = Locale.getDefault().displayLanguage

        // The fallback is decided by the first system locale's language code, not by the app's
        // default, which may already be overridden.
        val phoneLanguage: String = Resources.getSystem().getConfiguration().getLocales()
            .get(0).getLanguage()

        val sharedPreferences = context.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE)
        val languageOpen = context.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE)
            .getBoolean("openLanguage", false)

        val converToOpenLanguageList = ArrayList<String>()

        // Both branches build the same five codes, so the openLanguage flag does not change the
        // result.
        if (languageOpen) {
            converToOpenLanguageList.add("en")
            converToOpenLanguageList.add("in")
            converToOpenLanguageList.add("ur")
            converToOpenLanguageList.add("hi")
            converToOpenLanguageList.add("tr")
        } else {
            converToOpenLanguageList.add("en")
            converToOpenLanguageList.add("in")
            converToOpenLanguageList.add("ur")
            converToOpenLanguageList.add("hi")
            converToOpenLanguageList.add("tr")
        }

        // A saved KEY_LANGUAGE always wins. Without one, a phone language in the list falls back
        // to en and any other is used as is. For example, phone fr with nothing saved gives fr,
        // and phone hi with nothing saved gives en.
        val languageSelect: String? = if (converToOpenLanguageList.contains(phoneLanguage)) {
            sharedPreferences.getString("KEY_LANGUAGE", "en")
        } else {
            sharedPreferences.getString("KEY_LANGUAGE", phoneLanguage)
        }

        // An empty saved value reapplies the current default locale instead of building a locale
        // from the empty code.
        if (languageSelect == "") {

            val config = Configuration()
            val current: Locale = Locale.getDefault()
            Locale.setDefault(current)
            config.locale = current
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics())
        } else if (languageSelect != null) {
            currentLocale = Locale(languageSelect)
            if (languageSelect != "") {
                // Writing the chosen code back keeps the fallback picked on the first run fixed on
                // later runs, even if the phone language changes.
                myPre.edit().putString("KEY_LANGUAGE", languageSelect).apply()
                Locale.setDefault(currentLocale)
                val config = Configuration()
                config.locale = currentLocale
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics())
            }
        }
    }

    /**
     * Each call returns a new list in this display order, which differs from the order in which
     * loadTools builds the items. The items themselves are the shared instances.
     */
    fun getToolList(): ArrayList<ActionItem> {
        val list = ArrayList<ActionItem>()
        list.add(FLASHLIGHT)
        list.add(CLOCK)
        list.add(CALCULATOR)
        list.add(CAMERA)
        list.add(RECORD_SCREEN)
        list.add(ALARM_CLOCK)
        list.add(RECORDING)
        list.add(BATTERY_SAVER)
        list.add(NOTE)
        list.add(DARK_MODE)
        return list
    }

    /**
     * Builds the ten tool items from the given context's string and drawable resources, each with
     * a fixed numeric id. A missing drawable makes the !! throw NullPointerException. Calling it
     * again replaces every item, so the labels follow the context's locale at the time of the
     * call.
     */
    fun loadTools(context: Context) {

        FLASHLIGHT = ActionItem(
            1010,
            context.getString(R.string.torch_text),
            ContextCompat.getDrawable(context, R.drawable.ic_flash_off)!!,
            false,
            null
        )

        CLOCK = ActionItem(
            1000,
            context.getString(R.string.clock),
            ContextCompat.getDrawable(context, R.drawable.ic_clock)!!,
            false,
            null
        )

        CALCULATOR = ActionItem(
            1001,
            context.getString(R.string.calculator),
            ContextCompat.getDrawable(context, R.drawable.ic_calculator)!!,
            false,
            null
        )


        CAMERA = ActionItem(
            1028,
            context.getString(R.string.camera),
            ContextCompat.getDrawable(context, R.drawable.ic_camera)!!,
            false,
            null
        )

        RECORD_SCREEN = ActionItem(
            1032,
            context.getString(R.string.screen_record),
            ContextCompat.getDrawable(context, R.drawable.ic_record_screen)!!,
            false,
            null
        )

        ALARM_CLOCK = ActionItem(
            1999,
            context.getString(R.string.alarm),
            ContextCompat.getDrawable(context, R.drawable.ic_alarm)!!,
            false,
            null
        )
        RECORDING = ActionItem(
            1998,
            context.getString(R.string.recording),
            ContextCompat.getDrawable(context, R.drawable.ic_recording)!!,
            false,
            null
        )

        BATTERY_SAVER = ActionItem(
            1997,
            context.getString(R.string.battery_saver),
            ContextCompat.getDrawable(context, R.drawable.ic_offline)!!,
            false,
            null
        )
        NOTE = ActionItem(
            1994,
            context.getString(R.string.notes),
            ContextCompat.getDrawable(context, R.drawable.ic_notes)!!,
            false,
            null
        )

        DARK_MODE = ActionItem(
            1993,
            context.getString(R.string.theme),
            ContextCompat.getDrawable(context, R.drawable.ic_moon)!!,
            false,
            null
        )

    }

    fun saveWallpaperFile(context: Context, wallpaper: String?, isLock: Boolean) {
        // isLock picks wallpaper_blur.txt instead of wallpaper.txt, so the two modes are stored
        // separately.
        var wallpaperName = "wallpaper.txt"
        if (isLock) {
            wallpaperName = "wallpaper_blur.txt"
        }
        try {
            // MODE_PRIVATE replaces any earlier content. An IOException is only printed, so the
            // caller cannot tell that the save failed.
            val outputStreamWriter = OutputStreamWriter(context.openFileOutput(wallpaperName, Context.MODE_PRIVATE))
            outputStreamWriter.write(wallpaper)
            outputStreamWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    fun readWallpaperFile(context: Context, isLock: Boolean): String? {
        var wallpaper = ""
        var wallpaperName = "wallpaper.txt"
        if (isLock) {
            wallpaperName = "wallpaper_blur.txt"
        }
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so the catch
            // below turns it into an empty result.
            val inputStream: FileInputStream = context.openFileInput(wallpaperName) ?: return ""
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            var receiveString: String? = ""
            val stringBuilder = StringBuilder()
            // Lines are joined without separators, so a value stored as the two lines a and b
            // reads back as ab.
            while (bufferedReader.readLine().also({ receiveString = it }) != null) {
                stringBuilder.append(receiveString)
            }
            inputStream.close()
            wallpaper = stringBuilder.toString()

        } catch (e: IOException) {
            e.printStackTrace()
        }
        // On failure this returns an empty string, never null, although the return type allows
        // null.
        return wallpaper
    }
}
