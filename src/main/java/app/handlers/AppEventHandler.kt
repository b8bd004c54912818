/*
 * Runs each message on this handler's Looper through the branch chosen by kind, casting target to
 * the type that branch needs, so a kind paired with a target of another type fails with
 * ClassCastException. Branches 0 and 5 pass unknown what codes to Handler's default, branches 2
 * and 3 drop them, and branch 4 reports them through gx.H. Recorder teardown, login replies and
 * codec calls run synchronously here, while session updates are handed to a coroutine.
 */
package app.handlers

import android.content.Intent
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.Toast

import com.calrinia.ios.notificationcenter.applecontrol.R
import login.LoginServiceConnection
import com.google.android.gms.internal.ads.TM
import com.google.android.gms.internal.ads.UM
import com.google.android.gms.internal.ads.gx

import app.callbacks.HandlerCallback
import app.recorder.ScreenRecorder
import app.safety.ExceptionGuard
import app.sessions.SessionUpdateCoroutine

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.nio.ByteBuffer

/**
 * One Handler whose behaviour is picked by kind: 0 drains LocalBroadcaster, 2 drives
 * ScreenRecorder, 3 serves LoginServiceConnection, 4 serves UM, 5 forwards session updates.
 * Kind 1 has no branch: its callback gets its messages first, and what it leaves goes to
 * super.handleMessage.
 */
class AppEventHandler : Handler {
    override fun handleMessage(message: Message) {
        // Only codec codes 1 and 2 set this, and a non-null value is added to UM.i after the
        // switch.
        var pendingBuffer: TM? = null
        when (kind) {
            0 -> if (message.what == 1) {
                val broadcaster = target as LocalBroadcaster
                // Keep draining until no broadcasts are pending
                while (true) {
                    val broadcastRecords: Array<BroadcastRecord>
                    // Copying and clearing the queue under the receivers lock, then delivering
                    // with the lock released, lets a receiver enqueue a new broadcast without
                    // blocking, and the next pass delivers it.
                    synchronized(broadcaster.receivers) {
                        val size = broadcaster.pendingBroadcasts.size
                        // An empty queue ends the whole handleMessage call, not just the loop.
                        if (size <= 0) {
                            return
                        }
                        broadcastRecords = broadcaster.pendingBroadcasts.toTypedArray()
                        broadcaster.pendingBroadcasts.clear()
                    }
                    val recordCount = broadcastRecords.size
                    for (index in 0 until recordCount) {
                        val broadcastRecord = broadcastRecords[index]
                        val receiverRecords = broadcastRecord.receivers as ArrayList<*>
                        val receiverCount: Int = receiverRecords.size
                        for (j in 0 until receiverCount) {
                            val broadcastReceiverRecord = receiverRecords[j] as ReceiverRecord
                            // The dead flag is read at delivery time, so a record marked dead
                            // after the copy was taken is still skipped.
                            if (!broadcastReceiverRecord.dead) {
                                broadcastReceiverRecord.receiver.onReceive(
                                    broadcaster.appContext,
                                    broadcastRecord.intent as Intent
                                )
                            }
                        }
                    }
                }
            } else {
                super.handleMessage(message)
            }

            2 -> {
                // 0 starts recording; 1 and 2 tear the recorder down
                val what = message.what
                val screenRecorder = target as ScreenRecorder
                // Codes other than 0, 1 and 2 are ignored, and 1 and 2 go straight to teardown
                // with no error unless obj already holds one.
                if (what != 0) {
                    if (what != 1 && what != 2) {
                        return
                    }
                } else {
                    try {
                        screenRecorder.startRecording()
                        screenRecorder.callback?.let {
                            Log.e("TAG", "ScreenRecorder: 0")
                            it.service.showNotification("0")
                        }
                        // A successful start stops here, while a failed one stores its exception
                        // in obj and falls through to teardown, where the error path finds it.
                        return
                    } catch (e: Exception) {
                        message.obj = e
                    }
                }
                screenRecorder.isRunning.set(false)
                // Pending indices and infos are discarded, so nothing queued before the stop is
                // written.
                screenRecorder.pendingVideoIndices.clear()
                screenRecorder.pendingAudioIndices.clear()
                screenRecorder.pendingVideoInfos.clear()
                screenRecorder.pendingAudioInfos.clear()
                try {
                    // An IllegalStateException from stop is swallowed so the audio encoder and
                    // callback are still shut down.
                    screenRecorder.videoEncoder?.codec?.stop()
                } catch (ignored: IllegalStateException) {
                }
                try {
                    val audioEncoder = screenRecorder.audioEncoder
                    if (audioEncoder != null) {
                        // Queued work on the audio worker is dropped before stopped is set and
                        // what 4 is sent to the encoder handler.
                        audioEncoder.workerHandler?.removeCallbacksAndMessages(null)
                        audioEncoder.stopped.set(true)
                        audioEncoder.encoderHandler?.sendEmptyMessage(4)
                    }
                } catch (ignored: IllegalStateException) {
                }
                // An arg1 of 1 skips the end-of-stream write and leaves both track indices
                // unchanged.
                if (message.arg1 != 1) {
                    // Write an end-of-stream sample to each open track
                    val bufferInfo = MediaCodec.BufferInfo()
                    bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    val emptyBuffer = ByteBuffer.allocate(0)
                    if (screenRecorder.videoTrackIndex != -1) {
                        screenRecorder.writeSampleData(screenRecorder.videoTrackIndex, bufferInfo, emptyBuffer)
                    }
                    if (screenRecorder.audioTrackIndex != -1) {
                        screenRecorder.writeSampleData(screenRecorder.audioTrackIndex, bufferInfo, emptyBuffer)
                    }
                    // Resetting both indices to -1 makes a repeated teardown skip these writes.
                    screenRecorder.videoTrackIndex = -1
                    screenRecorder.audioTrackIndex = -1
                }
                screenRecorder.callback?.let {
                    // Here obj must be null or a Throwable, or the cast throws, and null means a
                    // normal stop.
                    val error = message.obj as Throwable?
                    Log.e("TAG", "ScreenRecorder: 2")
                    val service = it.service
                    service.finishRecording()
                    // On error the user gets a short toast and the partial output file is deleted.
                    if (error != null) {
                        Toast.makeText(service, service.getText(R.string.recorder_error), Toast.LENGTH_SHORT).show()
                        error.printStackTrace()
                        it.outputFile.delete()
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        service.stopForeground(true)
                    }
                    service.stopSelf()
                }
                // The recorder is released whether or not a callback is set.
                screenRecorder.release()
                return
            }

            3 -> {
                // While ExceptionGuard reports this handler as crashing, every message is dropped,
                // and any Throwable raised during handling goes to ExceptionGuard.handle instead
                // of the looper.
                if (!ExceptionGuard.isCrashing(this)) {
                    try {
                        if (!ExceptionGuard.isCrashing(this)) {
                            try {
                                val what: Int = message.what
                                val loginServiceConnection = target as LoginServiceConnection
                                // Only a reply whose what equals the connection's replyMessage is handled.
                                // Other whats are dropped silently.
                                if (what == loginServiceConnection.replyMessage) {
                                    val bundle = message.data
                                    // A bundle that carries the ERROR_TYPE status key reaches the
                                    // callback as null, so null is how a failed reply shows up;
                                    // otherwise the whole bundle is passed on.
                                    loginServiceConnection.callback(if (bundle.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                        null
                                    } else {
                                        bundle
                                    })
                                    try {
                                        // The service is unbound after the first matching reply,
                                        // and an IllegalArgumentException for a service that is no
                                        // longer bound is ignored.
                                        loginServiceConnection.context.unbindService(loginServiceConnection)
                                    } catch (ignored: IllegalArgumentException) {
                                    }
                                }
                            } catch (e: Throwable) {
                                ExceptionGuard.handle(this, e)
                            }
                        }
                    } catch (e: Throwable) {
                        ExceptionGuard.handle(this, e)
                    }
                }
                return
            }

            4 -> {
                // RuntimeExceptions from the calls below go to gx.H with asyncCodecWrapper.f and
                // are not rethrown.
                val asyncCodecWrapper: UM = target as UM
                when (message.what) {
                    1 -> {
                        pendingBuffer = message.obj as TM
                        pendingBuffer.apply {
                            try {
                                asyncCodecWrapper.b.queueInputBuffer(a, 0, b, d, e)
                            } catch (e: RuntimeException) {
                                gx.H(asyncCodecWrapper.f, e)
                            }
                        }
                    }
                    2 -> {
                        pendingBuffer = message.obj as TM
                        pendingBuffer.apply {
                            try {
                                // Secure queueing holds the UM.j lock, unlike the plain queueing
                                // for code 1.
                                synchronized(UM.j) {
                                    asyncCodecWrapper.b.queueSecureInputBuffer(
                                        a,
                                        0,
                                        c,
                                        d,
                                        e
                                    )
                                }
                            } catch (e2: RuntimeException) {
                                gx.H(
                                    asyncCodecWrapper.f,
                                    e2
                                )
                            }
                        }
                    }
                    // Code 3 takes no buffer and catches nothing.
                    3 -> asyncCodecWrapper.g.d()
                    4 -> {
                        val bundle2 = message.obj as Bundle
                        try {
                            asyncCodecWrapper.b.setParameters(bundle2)
                        } catch (e3: RuntimeException) {
                            gx.H(asyncCodecWrapper.f, e3)
                        }
                    }
                    else -> {
                        // An unknown code is reported as an IllegalStateException whose message is
                        // the code itself, e.g. "7".
                        gx.H(
                            asyncCodecWrapper.f,
                            IllegalStateException(message.what.toString())
                        )
                    }
                }
                // The buffer is added to UM.i under that set's lock even when queueing failed.
                if (pendingBuffer != null) {
                    pendingBuffer?.let {
                        synchronized(
                            UM.i
                        ) { UM.i.add(it) }
                    }
                }
                return
            }

            5 -> if (message.what == 3) {
                // A missing data bundle or key yields an empty string and does not skip the
                // update.
                val string = message.data?.getString("SessionUpdateExtra") ?: ""
                Log.d(
                    "SessionLifecycleClient",
                    "Session update received: $string"
                )
                // Each message builds a new scope from target's context, so handleMessage returns
                // at once and the update runs there.
                CoroutineScope(target as CoroutineContext).launch(
                    block = SessionUpdateCoroutine(string, null)
                )
            } else {
                Log.w(
                    "SessionLifecycleClient",
                    "Received unexpected event from the SessionLifecycleService: $message"
                )
                super.handleMessage(message)
            }

            else -> super.handleMessage(message)
        }
    }

    /**
     * It is fixed at construction and must agree with target's type for the casts in
     * handleMessage.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the object the chosen branch works on, or the HandlerCallback when kind is 1.
     */
    @JvmField
    val target: Any?

    constructor(looper: Looper, callback: HandlerCallback) : super(looper, callback) {
        kind = 1
        target = callback
    }

    /**
     * It uses the calling thread's Looper, which must exist for the no-argument Handler
     * constructor.
     */
    constructor(connection: LoginServiceConnection) : super() {
        kind = 3
        target = connection
    }

    /**
     * Any kind may be given, and a value with no branch sends every message to Handler's default.
     */
    constructor(any: Any?, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        target = any
    }

    /**
     * Messages are handled on the main thread, and the updates they trigger run on the given
     * context.
     */
    constructor(backgroundDispatcher: CoroutineContext) : super(Looper.getMainLooper()) {
        kind = 5
        target = backgroundDispatcher
    }
}
