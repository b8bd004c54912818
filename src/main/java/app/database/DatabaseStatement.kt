package app.database

import android.database.sqlite.SQLiteStatement
import v0.s_2
import z0.i_2

class DatabaseStatement(private val statement: SQLiteStatement) : s_2(statement), i_2 {
    override fun C(): Long {
        // Returns the new row ID, or -1 when the insert fails.
        return statement.executeInsert()
    }

    override fun f(): Int {
        return statement.executeUpdateDelete()
    }
}
