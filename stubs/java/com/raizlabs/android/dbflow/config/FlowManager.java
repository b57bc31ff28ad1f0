// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/** Finds the database and the adapter of each model class. */
public class FlowManager {

    /** The definition of this project's AppDatabase, written by hand as DBFlow's processor would generate it. */
    private static final String DATABASE_DEFINITION = "com.callerex.yidianhd.modelBean.AppDatabase_Database";

    static Context context;

    static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    /** Registers the database and its tables; the file is opened on first use. */
    public static void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        try {
            Class.forName(DATABASE_DEFINITION).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + DATABASE_DEFINITION, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabase(table).adapters.get(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabase(table).getWritableDatabase();
    }

    private static DatabaseDefinition getDatabase(Class<?> table) {
        DatabaseDefinition database = databases.get(table);
        if (database == null) {
            throw new IllegalStateException(table.getName() + " is not a table of any database; call FlowManager.init first");
        }
        return database;
    }
}
