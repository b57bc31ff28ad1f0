// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition: writes its SQL with '?' for each value and adds the values in the same order. */
public interface SQLOperator {

    void appendTo(StringBuilder sql, List<Object> args);
}
