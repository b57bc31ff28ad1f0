// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.annotation;

/** Marks a migration to a database version; a declaration only (the definition registers it). */
public @interface Migration {
    int version();

    Class<?> database();
}
