package app.database

import A0.h_2
import android.content.Context
import app.deferred.DispatchLambda
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import z0.f_2

class DatabaseHelper(
    internal val context: Context,
    internal val databaseName: String?,
    internal val callback: SupportSQLiteOpenHelper.Callback,
    internal val useNoBackup: Boolean,
    internal val developmentMode: Boolean
) : f_2 {

    private val openHelper: Lazy<h_2> = lazy { DispatchLambda(this, 3).invoke() as h_2 }

    /**
     * Closing only a created helper means close() never opens a database just to shut it.
     */
    override fun close() {
        if (openHelper.isInitialized()) {
            openHelper.value.close()
        }
    }

    override fun s(): SupportSQLiteDatabase {
        return openHelper.value.a(true)
    }

    internal var writeAheadLoggingEnabled = false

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
