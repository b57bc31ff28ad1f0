// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of the given table, holding values of type T. */
public class Property<T> implements IProperty {

    private final String column;

    public Property(Class<?> table, String column) {
        this.column = QueryBuilder.quoteIfNeeded(column);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(column, value);
    }
}
