/*
 * The virtual display draws into the video encoder's input surface, the microphone is read into
 * the audio encoder, and both encoders' output goes to one MediaMuxer. Muxing runs on workerThread
 * through handler; the audio codec runs on its own thread and posts its output and format back to
 * handler. Tracks can only be added before the muxer starts, so startMuxerIfReady waits for every
 * output format, then starts the muxer and writes the queued samples. release tears everything
 * down and, through WRITING, wakes callers waiting in awaitFinished for the file.
 */
package app.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import output.ScreenRecorderCallback;
import recorder.AudioEncodeConfig;
import recorder.VideoEncodeConfig;

/**
 * Records the virtual display, and the microphone when an audio config is given, into an mp4
 * file with MediaCodec and MediaMuxer. AppEventHandler (kind 2) drives it on workerThread:
 * message 0 starts it, 1 stops it, 2 stops it after an error (the error in obj). Encoded buffers
 * that arrive before the muxer has both track formats wait in the pending lists.
 */
public final class ScreenRecorder {
    /**
     * Output paths being written now, shared by all recorders; it is also the monitor that
     * awaitFinished waits on and release notifies.
     */
    private static final Set<String> WRITING = new HashSet<>();

    public final VideoEncodeConfig video;
    public final AudioEncodeConfig audio;
    public final VirtualDisplay display;
    public final String outputFile;
    /**
     * Must be set before startRecording when audio is recorded, since the channel count is read
     * through it.
     */
    public ScreenRecorderCallback callback;
    public HandlerThread workerThread;
    /**
     * Must be set before startRecording, since the video codec's callbacks are bound to it.
     */
    public Handler handler;
    /**
     * Once set, startRecording throws.
     */
    public final AtomicBoolean forceQuit = new AtomicBoolean();
    public final AtomicBoolean isRunning = new AtomicBoolean();
    /**
     * Output buffers that arrived before the muxer started: each index list runs parallel to its
     * info list, and the two are always added and polled together.
     */
    public final LinkedList<Integer> pendingVideoIndices = new LinkedList<>();
    public final LinkedList<Integer> pendingAudioIndices = new LinkedList<>();
    public final LinkedList<MediaCodec.BufferInfo> pendingVideoInfos = new LinkedList<>();
    public final LinkedList<MediaCodec.BufferInfo> pendingAudioInfos = new LinkedList<>();
    public VideoEncoder videoEncoder;
    public AudioEncoder audioEncoder;
    /**
     * -1 until the muxer adds the track; writeSampleData drops samples for track -1.
     */
    public int videoTrackIndex = -1;
    public int audioTrackIndex = -1;
    private MediaMuxer muxer;
    private boolean muxerStarted;
    private MediaFormat videoOutputFormat;
    private MediaFormat audioOutputFormat;

    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, VirtualDisplay display, String outputFile) {
        this.video = video;
        this.audio = audio;
        this.display = display;
        this.outputFile = outputFile;
    }

    /** Waits (at most timeoutMs) until the recorder writing path has released it. */
    public static void awaitFinished(String path, long timeoutMs) throws InterruptedException {
        // The deadline is in wall-clock time; each wait is for the time still left, and the loop
        // checks again because wait can return early. Example: timeoutMs 3000, woken after 1000 ms
        // with the path still held, waits about 2000 ms more.
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (WRITING) {
            long left;
            while (WRITING.contains(path) && (left = end - System.currentTimeMillis()) > 0) {
                WRITING.wait(left);
            }
        }
    }

    /** On workerThread: opens the file and the encoders and points the display at the video encoder. */
    public void startRecording() throws IOException {
        // A recorder runs once: a second start, or a start after a quit, throws instead of opening
        // the file again.
        if (isRunning.get() || forceQuit.get()) {
            throw new IllegalStateException("recorder already started or quit");
        }
        isRunning.set(true);
        // The path is marked before the muxer opens the file, so awaitFinished callers wait from
        // this point on.
        synchronized (WRITING) {
            WRITING.add(outputFile);
        }
        muxer = new MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        videoEncoder = new VideoEncoder();
        // From here on the display renders into the encoder's input surface, so frames reach the
        // codec without input buffer callbacks.
        display.setSurface(videoEncoder.surface);
        if (audio != null) {
            // "audio_channel" 0 is mono, 1 stereo.
            int channels = callback.service.settings.getPreferences().getInt("audio_channel", 0) + 1;
            audioEncoder = new AudioEncoder(channels);
        }
    }

    /** Writes one encoded sample; codec config data and empty samples are skipped. */
    public void writeSampleData(int track, MediaCodec.BufferInfo info, ByteBuffer buffer) {
        // Samples that arrive before the muxer starts, belong to an unset track or carry no data
        // are dropped; codec config data is skipped because it already comes in the format passed
        // to addTrack.
        if (!muxerStarted || track == -1 || buffer == null || info.size == 0
                || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        // The muxer reads from position to limit, so the buffer is narrowed to this sample's
        // bytes.
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        muxer.writeSampleData(track, buffer, info);
    }

    /** Stops and frees everything; safe to call more than once. */
    public void release() {
        // Cleared first, so muxVideo and muxAudio ignore buffers that still arrive during
        // teardown.
        isRunning.set(false);
        // getAndSet sends the stop message only once, even across repeated release calls; the
        // audio teardown then runs on the audio thread.
        if (audioEncoder != null && !audioEncoder.stopped.getAndSet(true)) {
            audioEncoder.encoderHandler.sendEmptyMessage(4);
        }
        if (videoEncoder != null) {
            try {
                // stop throws if the codec is not running; release still follows.
                videoEncoder.codec.stop();
            } catch (IllegalStateException ignored) {
            }
            // The display is detached before the surface is released, so it does not draw into a
            // freed surface.
            display.setSurface(null);
            videoEncoder.codec.release();
            videoEncoder.surface.release();
            // Nulling the encoder makes a second release skip this block and makes muxVideo drop
            // late buffers.
            videoEncoder = null;
        }
        if (muxer != null) {
            try {
                // A muxer that never got every format was never started, so it is released without
                // stop.
                if (muxerStarted) {
                    muxer.stop();
                }
            } catch (IllegalStateException ignored) {
                // no sample was written
            }
            muxer.release();
            muxer = null;
            muxerStarted = false;
        }
        if (workerThread != null) {
            // quitSafely still runs the messages already due, such as a posted muxAudio; those
            // then see isRunning false and return.
            workerThread.quitSafely();
        }
        synchronized (WRITING) {
            // Removing the path and notifying wakes every awaitFinished caller, each of which
            // checks again for its own path.
            WRITING.remove(outputFile);
            WRITING.notifyAll();
        }
    }

    private static MediaCodec createCodec(String name, String mimeType) throws IOException {
        // A null or empty name picks the platform's default encoder for the MIME type; otherwise
        // that exact codec is created.
        return name == null || name.isEmpty() ? MediaCodec.createEncoderByType(mimeType) : MediaCodec.createByCodecName(name);
    }

    private void stopWithError(Exception e) {
        // Put at the front of the queue, so the error stop runs before any output already posted.
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 2, e));
    }

    private void startMuxerIfReady() {
        // Waits for the video format and, when audio is recorded, the audio format too, because
        // tracks cannot be added once the muxer has started.
        if (muxerStarted || videoOutputFormat == null || (audioEncoder != null && audioOutputFormat == null)) {
            return;
        }
        videoTrackIndex = muxer.addTrack(videoOutputFormat);
        if (audioEncoder != null) {
            audioTrackIndex = muxer.addTrack(audioOutputFormat);
        }
        muxer.start();
        muxerStarted = true;
        // Queued buffers are written in arrival order, all video first, then audio; muxVideo and
        // muxAudio give each index back to its codec.
        while (!pendingVideoIndices.isEmpty()) {
            muxVideo(pendingVideoIndices.poll(), pendingVideoInfos.poll());
        }
        while (!pendingAudioIndices.isEmpty()) {
            muxAudio(pendingAudioIndices.poll(), pendingAudioInfos.poll());
        }
    }

    private void muxVideo(int index, MediaCodec.BufferInfo info) {
        // Buffers that arrive after release are dropped without touching the freed codec.
        if (!isRunning.get() || videoEncoder == null) {
            return;
        }
        if (!muxerStarted) {
            pendingVideoIndices.add(index);
            pendingVideoInfos.add(info);
            return;
        }
        writeSampleData(videoTrackIndex, info, videoEncoder.codec.getOutputBuffer(index));
        // The buffer goes back to the codec right after it is written, with render false, since
        // the codec has no output surface.
        videoEncoder.codec.releaseOutputBuffer(index, false);
    }

    private void muxAudio(int index, MediaCodec.BufferInfo info) {
        // After the audio encoder stops, its buffers are neither written nor released, since the
        // codec is being freed on the audio thread.
        if (!isRunning.get() || audioEncoder == null || audioEncoder.stopped.get()) {
            return;
        }
        if (!muxerStarted) {
            pendingAudioIndices.add(index);
            pendingAudioInfos.add(info);
            return;
        }
        try {
            writeSampleData(audioTrackIndex, info, audioEncoder.codec.getOutputBuffer(index));
            audioEncoder.codec.releaseOutputBuffer(index, false);
        } catch (IllegalStateException ignored) {
            // the audio encoder was stopped on its own thread meanwhile
        }
    }

    /** The H.264 encoder fed by the display's surface; its callbacks run on workerThread. */
    public final class VideoEncoder extends MediaCodec.Callback {
        public final MediaCodec codec;
        final Surface surface;

        VideoEncoder() throws IOException {
            // H.264 at the configured size, bitrate and frame rate, with a key frame every second;
            // the surface color format means input comes only through the input surface.
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, video.width, video.height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, video.bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, video.frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = createCodec(video.codecName, MediaFormat.MIMETYPE_VIDEO_AVC);
            // The callback is set before configure, as asynchronous mode needs, and bound to
            // handler, so video output is handled on workerThread.
            codec.setCallback(this, handler);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // createInputSurface is only valid between configure and start, which is why it sits
            // here.
            surface = codec.createInputSurface();
            codec.start();
        }

        /**
         * Empty: with surface input the codec hands out no input buffers to fill.
         */
        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            muxVideo(index, info);
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            stopWithError(e);
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            // Holds the config data the muxer track needs, and comes before the first encoded
            // buffer.
            videoOutputFormat = format;
            startMuxerIfReady();
        }
    }

    /**
     * The AAC encoder fed from the microphone on a thread of its own: workerHandler runs the
     * codec's callbacks, encoderHandler's message 4 stops the microphone and the codec, stopped
     * tells both to do nothing more. Encoded buffers go to workerThread for muxing.
     */
    public final class AudioEncoder extends MediaCodec.Callback {
        public final AtomicBoolean stopped = new AtomicBoolean();
        public Handler workerHandler;
        public Handler encoderHandler;
        final MediaCodec codec;
        private final AudioRecord microphone;
        private final HandlerThread thread = new HandlerThread("ScreenRecorder-audio");

        AudioEncoder(int channels) throws IOException {
            // Example: channels 2 records stereo; any other count records mono.
            int channelMask = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            int minSize = AudioRecord.getMinBufferSize(audio.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
            microphone = new AudioRecord(MediaRecorder.AudioSource.MIC, audio.sampleRate, channelMask,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096) * 2);
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, audio.sampleRate, channels);
            format.setInteger(MediaFormat.KEY_BIT_RATE, audio.bitRate);
            codec = createCodec(audio.codecName, MediaFormat.MIMETYPE_AUDIO_AAC);
            // An AAC profile the encoder does not list is left to the encoder's default.
            for (MediaCodecInfo.CodecProfileLevel level
                    : codec.getCodecInfo().getCapabilitiesForType(MediaFormat.MIMETYPE_AUDIO_AAC).profileLevels) {
                if (level.profile == audio.profile) {
                    format.setInteger(MediaFormat.KEY_AAC_PROFILE, audio.profile);
                }
            }
            // The thread must be started before its looper is taken for the handlers.
            thread.start();
            workerHandler = new Handler(thread.getLooper());
            // Both handlers share one looper, so stop never runs while a codec callback is in the
            // middle of reading the microphone.
            encoderHandler = new Handler(thread.getLooper(), message -> {
                if (message.what == 4) {
                    stop();
                }
                return true;
            });
            // Binding the callbacks to the audio thread keeps the blocking microphone reads in
            // onInputBufferAvailable off workerThread.
            codec.setCallback(this, workerHandler);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The microphone starts before the codec, so the first input buffer has audio to read.
            microphone.startRecording();
            codec.start();
        }

        private void stop() {
            // Set first, so callbacks already queued on this thread return without using the
            // released codec.
            stopped.set(true);
            try {
                microphone.stop();
            } catch (IllegalStateException ignored) {
            }
            microphone.release();
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
            }
            codec.release();
            thread.quitSafely();
        }

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            if (stopped.get()) {
                return;
            }
            ByteBuffer buffer = codec.getInputBuffer(index);
            // read blocks until it has data; a negative result, an error code, is queued as an
            // empty buffer.
            int read = microphone.read(buffer, buffer.remaining());
            // The presentation time is taken when the buffer is queued, in microseconds:
            // 2500000000 ns becomes 2500000.
            codec.queueInputBuffer(index, 0, Math.max(read, 0), System.nanoTime() / 1000, 0);
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            // Muxing is handed to workerThread, so the muxer and pending lists are used there; the
            // index stays held until muxAudio releases it.
            handler.post(() -> muxAudio(index, info));
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            stopWithError(e);
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            // The format is also stored on workerThread, so it meets the video side's
            // startMuxerIfReady call on the same thread.
            handler.post(() -> {
                audioOutputFormat = format;
                startMuxerIfReady();
            });
        }
    }
}
