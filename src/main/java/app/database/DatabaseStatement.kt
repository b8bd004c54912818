/*
 * Exposes a framework SQLiteStatement through SupportStatement by passing insert and update/delete
 * calls straight to it. All other behaviour is inherited from FrameworkProgram, which is built on
 * the same statement.
 */
package app.database

import android.database.sqlite.SQLiteStatement
import sqlite.FrameworkProgram
import sqlite.SupportStatement

class DatabaseStatement(private val statement: SQLiteStatement) : FrameworkProgram(statement), SupportStatement {
    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }
}
