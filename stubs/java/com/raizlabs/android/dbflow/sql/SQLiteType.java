// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.sql;

/** Column types (as written in SQL). */
public enum SQLiteType {
    /**
     * Only TEXT here; DBFlow also has INTEGER, REAL and BLOB.
     */
    TEXT
}
