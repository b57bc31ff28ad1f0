// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.annotation;

/** Names a database and its version; a declaration only (the definition is written by hand). */
public @interface Database {
    String name();

    int version();
}
