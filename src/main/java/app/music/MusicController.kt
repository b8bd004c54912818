/*
 * Follows the first active platform media session: it copies that session's metadata into the
 * service's track info, refreshes the control panel pages, and sends media keys to the session's
 * controller. The same class also takes other roles, chosen by constructor: emoji glyph checks, a
 * Firebase messaging auto-init setting, and a validated five-value configuration built by
 * createImpression. Its untyped fields hold different objects in each role, and each method casts
 * them to the types its own role stored. Calling a method on an instance built by another
 * constructor therefore fails with a cast error. In the media role, registerSessionListener is the
 * entry point. Session changes then arrive through collectFromActiveSessions, and playback changes
 * through setActive.
 */
package app.music

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.Selection
import android.text.TextPaint
import android.util.Log
import android.view.KeyEvent

import androidx.core.graphics.PaintCompat
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.TypefaceEmojiRasterizer

import autoinit.DataCollectionHandler

import com.calrinia.ios.notificationcenter.applecontrol.receiver.NotificationListener
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.google.android.gms.internal.ads.DN
import com.google.android.gms.internal.ads.FL
import com.google.android.gms.internal.ads.Fo
import com.google.android.gms.internal.ads.cy
import com.google.android.gms.internal.ads.ey
import com.google.android.gms.internal.ads.gy
import com.google.android.gms.internal.ads.vL
import com.google.android.gms.internal.ads.xL
import com.google.firebase.messaging.FirebaseMessaging

import com.google.firebase.DataCollectionDefaultChange
import com.google.firebase.FirebaseApp
import com.google.firebase.events.Subscriber
import logging.PlayStateLog
import logging.TagLogger
import app.controlcenter.AsyncWorker
import app.controlcenter.MusicSessionListener
import session.MediaSessionCallback

import java.io.IOException

class MusicController : Fo {
    /**
     * Set once the role's one-time setup has run: listener registration in the media role, or the
     * auto-init lookup in the messaging role. Other constructors set it directly from a parameter.
     */
    var initialized = false
    /**
     * Holds the AudioManager in the media role. Other constructors store the object passed in the
     * matching position here, such as the Subscriber that ensureInitialized subscribes through. In
     * the media role, service holds the ControlCenterService; in the messaging role it holds the
     * cached auto-init setting.
     */
    val audioManager: Any?
    @JvmField
    var service: Any? = null
    /**
     * The controller currently followed in the media role, or null before any active session has
     * been seen. Other roles store their own objects here, such as the FirebaseMessaging instance.
     */
    @JvmField
    var mediaController: Any? = null
    /**
     * In the media role, this holds one MediaSessionCallback, created lazily and reused across
     * controllers. In the messaging role, it holds the DataCollectionHandler subscribed for
     * data-collection changes.
     */
    var sessionCallback: Any? = null

    /**
     * Media role: initialized starts false, so registerSessionListener runs its setup once.
     */
    constructor(service: ControlCenterService) {
        this.service = service
        audioManager = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Stores each argument in a field by position, including the flag as initialized; c later
     * hands the stored IOException on.
     */
    constructor(
        listener: vL,
        source: DN,
        handler: FL,
        exception: IOException?,
        flag: Boolean
    ) {
        audioManager = listener
        sessionCallback = source
        service = handler
        mediaController = exception
        initialized = flag
    }

    /**
     * Emoji role: shouldReplaceEmoji reads its fields through casts from this layout.
     */
    constructor(
        metadataStore: MetadataRepo,
        spanCreator: EmojiCompat.SpanFactory,
        glyphChecker: EmojiCompat.GlyphChecker
    ) {
        audioManager = spanCreator
        sessionCallback = metadataStore
        service = glyphChecker
        initialized = false
        mediaController = null
    }

    constructor(
        impressionType: cy,
        creativeType: ey,
        impressionOwner: gy,
        mediaEventsOwner: gy,
        isolateVerificationScripts: Boolean
    ) {
        service = impressionType
        mediaController = creativeType
        audioManager = impressionOwner
        sessionCallback = mediaEventsOwner
        initialized = isolateVerificationScripts
    }

    /**
     * Messaging role: service stays null and initialized stays false until ensureInitialized reads
     * the auto-init setting.
     */
    constructor(
        messaging: FirebaseMessaging,
        subscriber: Subscriber
    ) {
        mediaController = messaging
        audioManager = subscriber
    }

    /**
     * Only the first controller in the list is followed. An empty list leaves the current
     * controller and its callback registration as they were. Any exception thrown inside is caught
     * and only logged.
     */
    fun collectFromActiveSessions(list: List<android.media.session.MediaController>) {
        try {
            // A single callback object is reused, so the same instance can be detached from the
            // old controller and attached to the new one.
            if (sessionCallback as MediaSessionCallback? == null) {
                sessionCallback = MediaSessionCallback(this)
            }
            val iterator: Iterator<android.media.session.MediaController> = list.iterator()
            if (iterator.hasNext()) {
                // The controller followed until now stops reporting to the callback first.
                (mediaController as MediaController?)?.unregisterCallback(sessionCallback as MediaSessionCallback)
                mediaController = iterator.next()
                AsyncWorker(this, 0).execute(
                    *arrayOf<MediaController>(
                        mediaController as MediaController
                    )
                )
                val controller = mediaController as MediaController?
                if (controller != null) {
                    controller.unregisterCallback(sessionCallback as MediaSessionCallback)
                    val ctrlService = service as ControlCenterService
                    val trackInfo = ctrlService.trackInfo
                    val packageName = (mediaController as MediaController).packageName
                    // When the new controller has no metadata yet, only the package name changes,
                    // and the previous title, artist, duration and art stay in track info.
                    trackInfo.trackPackage = packageName
                    if ((mediaController as MediaController).metadata != null) {
                        updateMetadata((mediaController as MediaController).metadata!!)
                    }
                    (mediaController as MediaController).registerCallback(sessionCallback as MediaSessionCallback)
                }
            }
        } catch (e: Exception) {
            Log.d("music", "MusicController - getDataFromActiveSession: Exeption" + e.message)
            e.message
        }
    }

    override fun c(target: Any?) {
        (target as xL).c(mediaController as IOException?)
    }

    /**
     * Copies title, artist and duration into the service's track info, using an empty string or 0
     * when a key is missing or its value is null. It then resolves album art and refreshes the
     * music and settings pages when the control panel exists.
     */
    fun updateMetadata(metadata: MediaMetadata) {
        val string =
            if (!metadata.containsKey("android.media.metadata.TITLE") || metadata.getString("android.media.metadata.TITLE") == null) "" else metadata.getString(
                MediaMetadata.METADATA_KEY_TITLE
            )
        val string2 =
            if (!metadata.containsKey(MediaMetadata.METADATA_KEY_ARTIST) || metadata.getString(
                    MediaMetadata.METADATA_KEY_ARTIST
                ) == null
            ) "" else metadata.getString(MediaMetadata.METADATA_KEY_ARTIST)
        val j: Long = if (metadata.containsKey(MediaMetadata.METADATA_KEY_DURATION)) metadata.getLong(
            MediaMetadata.METADATA_KEY_DURATION
        ) else 0
        val trackInfo = (service as ControlCenterService).trackInfo
        trackInfo.title = string
        trackInfo.artist = string2
        trackInfo.duration = j
        val art: Bitmap?
        if (metadata.containsKey(MediaMetadata.METADATA_KEY_ALBUM_ART)) {
            art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
        } else if (!metadata.containsKey(MediaMetadata.METADATA_KEY_ALBUM_ART_URI) || metadata.getString(
                MediaMetadata.METADATA_KEY_ALBUM_ART_URI
            ) == null
        ) {
            art = null.also { Log.d("YourClass", "No album art metadata found") }
        } else {
            val uriString = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI)
            Log.d("YourClass", "Album art URI: $uriString")
            val uri: Uri? = uriString?.let { Uri.parse(it) }
            art = try {
                MediaStore.Images.Media.getBitmap(
                    (service as ControlCenterService).contentResolver,
                    uri
                )
            } catch (e: IOException) {
                Log.e("YourClass", "Error loading album art from URI: $uriString", e)
                null
            } catch (e2: SecurityException) {
                Log.e("YourClass", "Security exception when loading album art from URI: $uriString", e2)
                null
            }
        }
        trackInfo.art = art
        val ctrlService = service as ControlCenterService
        // Each page is optional and is skipped when null.
        if (ctrlService.controlPanel != null) {
            val musicView = ctrlService.controlPanel!!.musicPage
            musicView?.updateMusicInfo()
            val musicWidget = (service as ControlCenterService).controlPanel!!.settingsPage
            musicWidget?.updateTitles()
        }
    }

    /**
     * Stores the play state in track info and logs it under the music tag. The play/pause icon and
     * the settings play state are refreshed only while the control panel exists and showed is
     * true.
     */
    fun setActive(isPlaying: Boolean) {
        TagLogger.instance.tag("music")
        PlayStateLog.log(isPlaying)
        val ctrlService = service as ControlCenterService
        ctrlService.trackInfo.playing = isPlaying
        val controlPanel = ctrlService.controlPanel
        if (controlPanel != null && controlPanel.showed) {
            val musicView = controlPanel.musicPage
            musicView?.updatePlayPauseIcon()
            val musicWidget =
                (service as ControlCenterService).controlPanel!!.settingsPage
            musicWidget?.updatePlayState()
        }
    }

    /**
     * Caches a glyph check on the rasterizer. The first call tests whether a default TextPaint can
     * draw the characters from start to end and stores the answer on the rasterizer. Later calls
     * reuse that stored state. Returns true only when the state is 2.
     */
    fun shouldReplaceEmoji(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        rasterizer: TypefaceEmojiRasterizer
    ): Boolean {
        var z = false
        // 0 means the glyph check has not run yet for this emoji
        if (rasterizer.hasGlyph == 0) {
            val glyphChecker = service as EmojiCompat.GlyphChecker
            val sdkAdded = rasterizer.sdkAdded
            val builderHolder = ThreadLocal<StringBuilder>()
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val sb: StringBuilder = builderHolder.get() as StringBuilder
            sb.setLength(0)
            // The end index is exclusive; e.g. start 3 and end 5 copies the two characters at 3
            // and 4.
            for (index in start until end) {
                sb.append(charSequence[index])
            }
            val textPaint = TextPaint()
            val text: String = sb.toString()
            val sdkLevel = android.os.Build.VERSION.SDK_INT
            rasterizer.setHasGlyph(PaintCompat.hasGlyph(textPaint, text))
        }
        if (rasterizer.hasGlyph == 2) {
            z = true
        }
        return z
    }

    @Synchronized
    fun ensureInitialized() {
        if (!initialized) {
            service = isAutoInitEnabled
            if (service == null) {
                val handler = DataCollectionHandler(this)
                sessionCallback = handler
                val dispatcher = audioManager as Subscriber
                dispatcher.subscribe(DataCollectionDefaultChange::class.java, handler)
            }
            initialized = true
        }
    }

    /**
     * An explicit setting cached in service wins. Without one, the answer follows the Firebase
     * app's data-collection default at the moment of the call.
     */
    @Synchronized
    fun isEnabled(): Boolean {
        ensureInitialized()
        val cached = service
        return if (cached != null) cached as Boolean else FirebaseApp.getInstance().isDataCollectionDefaultEnabled()
    }

    /**
     * Looks in order at the auto_init key in the messaging shared preferences, then at the
     * firebase_messaging_auto_init_enabled manifest meta-data (128 is
     * PackageManager.GET_META_DATA). Returns null when neither is present or the package is not
     * found.
     */
    val isAutoInitEnabled: Boolean?
        get() {
            val firebaseApp = FirebaseApp.getInstance()
            val context = firebaseApp.applicationContext
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
            // A stored preference overrides the manifest value. The false passed to getBoolean is
            // only its default and is not reached, because contains was checked first.
            if (sharedPreferences.contains("auto_init")) {
                return java.lang.Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false))
            }
            try {
                val packageManager: PackageManager? = context.getPackageManager()
                if (packageManager != null) {
                    val applicationInfo: ApplicationInfo? = packageManager.getApplicationInfo(context.getPackageName(), 128)
                    if (applicationInfo?.metaData != null && applicationInfo.metaData!!.containsKey("firebase_messaging_auto_init_enabled")) {
                        return java.lang.Boolean.valueOf(
                            applicationInfo.metaData!!.getBoolean("firebase_messaging_auto_init_enabled")
                        )
                    }
                }
                return null
            } catch (e: PackageManager.NameNotFoundException) {
                return null
            }
        }

    /**
     * Runs once. It subscribes a MusicSessionListener to active-session changes for the
     * notification listener component, then collects the sessions active now. That way the first
     * controller is followed without waiting for a change. getActiveSessions needs that listener
     * to be enabled; otherwise the platform throws SecurityException, which this method does not
     * catch.
     */
    fun registerSessionListener() {
        if (!initialized) {
            val systemService = (service as ControlCenterService).getSystemService(Context.MEDIA_SESSION_SERVICE)
            val componentName = ComponentName(service as ControlCenterService, NotificationListener::class.java)
            val mediaMgr = systemService as MediaSessionManager

            MusicSessionListener(this).apply {
                mediaMgr.addOnActiveSessionsChangedListener(this, componentName)

                collectFromActiveSessions(
                    mediaMgr.getActiveSessions(componentName)
                )
                initialized = true
            }
        }

    }

    /**
     * Sends a key press as a down event followed by an up event with the same key code, each
     * stamped with the current uptime, to the followed controller. With no controller, nothing is
     * dispatched.
     */
    fun sendMediaKey(keyCode: Int) {
        val uptimeMillis = SystemClock.uptimeMillis()
        var intent = Intent("android.intent.action.MEDIA_BUTTON")
        intent.putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(
            uptimeMillis, uptimeMillis,
            KeyEvent.ACTION_DOWN, keyCode, 0
        ))

        (mediaController as MediaController?)?.let {
            val eventTime = SystemClock.uptimeMillis()
            it.dispatchMediaButtonEvent(
                KeyEvent(
                    eventTime, eventTime,
                    KeyEvent.ACTION_DOWN, keyCode, 0
                )
            )
            val eventTime2 = SystemClock.uptimeMillis()
            it.dispatchMediaButtonEvent(
                KeyEvent(
                    eventTime2, eventTime2,
                    KeyEvent.ACTION_UP, keyCode, 0
                )
            )
        }
    }

    companion object {
        /**
         * Deletes the [EmojiSpan] at a collapsed cursor: the span that starts at the cursor when
         * [handleEmojis] is true, the span that ends at it otherwise, or any span the cursor lies inside.
         *
         * @return true if a span was deleted
         */
        @JvmStatic
        fun deleteSpanAtCursor(
            content: Editable,
            event: KeyEvent,
            handleEmojis: Boolean
        ): Boolean {
            // Any modifier key, a missing selection or a selected range returns false without
            // touching the text.
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart: Int = Selection.getSelectionStart(content)
                val selectionEnd: Int = Selection.getSelectionEnd(content)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    content.getSpans(
                        selectionStart,
                        selectionEnd,
                        EmojiSpan::class.java
                    )?.takeIf { it.isNotEmpty() }?.forEach { span ->
                        val start: Int = content.getSpanStart(span)
                        val end: Int = content.getSpanEnd(span)
                        // e.g. a span over 4..6 with the cursor at 4 is deleted when handleEmojis
                        // is true and kept when it is false, since 4 is not strictly inside the
                        // span. With the cursor at 5, the span is deleted either way.
                        if (handleEmojis && start == selectionStart ||
                            !handleEmojis && end == selectionStart
                        ) {
                            content.delete(start, end)
                            // Returning here means at most one span is removed per key event.
                            return true
                        }
                        if (selectionStart > start && selectionStart < end) {
                            content.delete(start, end)
                            return true
                        }
                    }
                }
                return false
            }
            return false
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun createImpression(
            impressionType: cy,
            creativeType: ey,
            impressionOwner: gy,
            mediaEventsOwner: gy,
            isolateVerificationScripts: Boolean
        ): MusicController {
            // Rejects an owner of gy.NONE. It also rejects DEFINED_BY_JAVASCRIPT in either of the
            // first two arguments when the owner is gy.NATIVE. Any other combination builds an
            // instance that stores the five values by position.
            return if (impressionOwner == gy.NONE) {
                throw IllegalArgumentException("Impression owner is none")
            } else if (impressionType == cy.DEFINED_BY_JAVASCRIPT && impressionOwner == gy.NATIVE) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            } else if (creativeType == ey.DEFINED_BY_JAVASCRIPT && impressionOwner == gy.NATIVE) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            } else MusicController(
                impressionType,
                creativeType,
                impressionOwner,
                mediaEventsOwner,
                isolateVerificationScripts
            )
        }
    }
}
