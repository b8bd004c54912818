/*
 * Waits on the recorder, then inserts a pending video row in the shared media store, streams the
 * file into that row, and clears the pending flag so galleries can list the video. A missing or
 * empty file publishes nothing. Any exception is logged with the file and kind, and a row made by
 * this run is deleted so no half-written entry stays behind. Meant to run once on its own thread.
 */
package tasks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.recorder.ScreenRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Publishes a finished recording (kind 14): once the recorder has closed the file,
 * copies it into the shared Movies/Control Center collection of the media store, where
 * galleries find it. Runs on a thread of its own.
 */
public final class RecordingPublisher implements Runnable {
    private final Context context;
    private final int kind;
    private final File file;

    public RecordingPublisher(Context context, int kind, File file) {
        // Only the application context is kept, so the thread holds no activity or service.
        this.context = context.getApplicationContext();
        this.kind = kind;
        this.file = file;
    }

    @Override
    public void run() {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            // Waits before any file check, so existence and size are read after the recorder had
            // its chance to finish this path.
            ScreenRecorder.awaitFinished(file.getAbsolutePath(), 10000);
            // A missing or empty file returns before any row is inserted, so there is nothing to
            // clean up.
            if (!file.exists() || file.length() == 0) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "Control Center");
            // IS_PENDING 1 hides the row from other apps while its bytes are still being copied.
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            // A null result means no row was created, so returning leaves nothing to delete.
            uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            if (uri == null) {
                return;
            }
            // try-with-resources closes both streams before the pending flag is cleared.
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                // Copies in 64 KiB chunks, e.g. a 150 KiB file goes as 64, 64 and 22 KiB; the loop
                // ends when read returns -1 at end of file.
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            // After clear, only IS_PENDING 0 is sent, which makes the finished row visible.
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            // Catches every failure, of the wait, the insert, the copy or the update alike.
            Log.e("RecordingPublisher", "publishing " + file + " (kind " + kind + ") failed", e);
            // uri is set only once insert succeeded, so only the row this run made is deleted.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
        }
    }
}
