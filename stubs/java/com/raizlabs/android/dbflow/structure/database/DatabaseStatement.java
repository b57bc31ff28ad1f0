// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement, run once: each execute method closes it. Indexes start at 1. */
public class DatabaseStatement {

    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindStringOrNull(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    /** The new row id, or -1. */
    public long executeInsert() {
        // Closes the statement afterwards, unlike DBFlow; compile a fresh statement for each run.
        try {
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /** The number of rows changed. */
    public int executeUpdateDelete() {
        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
