package app.database

import A0.h_2
import android.content.Context
import app.deferred.DispatchLambda
import z0.b_2
import z0.c_2
import z0.f_2

class DatabaseHelper(
    private val context: Context,
    private val databaseName: String?,
    private val callback: c_2,
    private val useNoBackup: Boolean,
    private val developmentMode: Boolean
) : f_2 {

    private val openHelper: Lazy<h_2> = lazy(DispatchLambda(this, 3))

    /**
     * Closing only a created helper means close() never opens a database just to shut it.
     */
    override fun close() {
        if (openHelper.isInitialized()) {
            openHelper.value.close()
        }
    }

    override fun s(): b_2 {
        return openHelper.value.a(true)
    }

    private var writeAheadLoggingEnabled = false

    /**
     * The flag is kept even before the helper exists, so setting it never forces the helper to be
     * created.
     */
    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (openHelper.isInitialized()) {
            openHelper.value.setWriteAheadLoggingEnabled(enabled)
        }
        writeAheadLoggingEnabled = enabled
    }
}
