/*
 * Adapts a lazily built OpenHelper to the SupportOpenHelper interface. The helper is created by
 * DispatchLambda with this instance, and only when a writable database is first requested. close
 * and setWriteAheadLoggingEnabled do not force that creation, and the write-ahead flag is kept in
 * a field even while no helper exists.
 */
package app.database

import sqlite.OpenHelper
import android.content.Context
import app.deferred.DispatchLambda
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import sqlite.SupportOpenHelper

class DatabaseHelper(
    internal val context: Context,
    internal val databaseName: String?,
    internal val callback: SupportSQLiteOpenHelper.Callback,
    internal val useNoBackup: Boolean,
    internal val developmentMode: Boolean
) : SupportOpenHelper {

    private val openHelper: Lazy<OpenHelper> = lazy { DispatchLambda(this, 3).invoke() as OpenHelper }

    override fun close() {
        // Checking isInitialized keeps close from building a helper only to close it.
        if (openHelper.isInitialized()) {
            openHelper.value.close()
        }
    }

    override fun getWritableDatabase(): SupportSQLiteDatabase {
        return openHelper.value.getSupportDatabase(true)
    }

    internal var writeAheadLoggingEnabled = false

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (openHelper.isInitialized()) {
            openHelper.value.setWriteAheadLoggingEnabled(enabled)
        }
        writeAheadLoggingEnabled = enabled
    }
}
