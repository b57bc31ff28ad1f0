// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A statement on one table with an optional condition; values go to the database as bound parameters. */
public class Where<T> {

    private final From<T> from;

    private final SQLOperator condition;

    Where(From<T> from, SQLOperator condition) {
        this.from = from;
        this.condition = condition;
    }

    /** All rows that match, as a new list that callers may change. */
    public List<T> queryList() {
        return load(query(database(), from.head, ""));
    }

    /** The first row that matches, or null. */
    public T querySingle() {
        List<T> list = load(query(database(), from.head, " LIMIT 1"));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The matching rows as a cursor, which the caller owns. */
    public FlowCursor query() {
        return query(database(), from.head, "");
    }

    /** The number of rows that match. */
    public long count() {
        return count(database());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        database().execSQL(sql(from.head, "", args), args.toArray());
    }

    private long count(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper, "SELECT COUNT(*)", "");
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private List<T> load(FlowCursor cursor) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private FlowCursor query(DatabaseWrapper wrapper, String head, String tail) {
        List<Object> args = new ArrayList<>();
        return wrapper.rawQuery(sql(head, tail, args), args.toArray());
    }

    private String sql(String head, String tail, List<Object> args) {
        StringBuilder sql = new StringBuilder(head).append(" FROM ")
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        if (condition != null) {
            sql.append(" WHERE ");
            condition.appendTo(sql, args);
        }
        return sql.append(tail).toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(from.table);
    }
}
