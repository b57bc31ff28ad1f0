// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** "SELECT ... FROM table" or "DELETE FROM table", without a condition yet. */
public class From<T> {

    final String head;

    final Class<T> table;

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public Where<T> where(SQLOperator condition) {
        return new Where<>(this, condition);
    }

    public List<T> queryList() {
        return new Where<>(this, null).queryList();
    }
}
