// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database file (name + ".db"): its tables and migrations. A new file gets every table at the
 * current version and runs no migration; an older file gets missing tables, then each migration
 * above its version in order.
 */
public abstract class DatabaseDefinition {

    final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();

    private final Map<Integer, AlterTableMigration<?>> migrations = new TreeMap<>();

    private DatabaseWrapper database;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
        FlowManager.databases.put(adapter.getModelClass(), this);
    }

    protected void addMigration(int version, AlterTableMigration<?> migration) {
        // A second migration for one version replaces the first here; DBFlow keeps and runs them
        // all.
        migrations.put(version, migration);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.context, getDatabaseName() + ".db", null,
                    getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                    for (Map.Entry<Integer, AlterTableMigration<?>> migration : migrations.entrySet()) {
                        if (migration.getKey() > oldVersion && migration.getKey() <= newVersion) {
                            migration.getValue().onPreMigrate();
                            // Unlike DBFlow, onPostMigrate is never called after migrate.
                            migration.getValue().migrate(new DatabaseWrapper(db));
                        }
                    }
                }
            };
            database = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return database;
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : adapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }
}
