/*
 * Declares the DBFlow database "AppDatabase" at schema version 6. It also registers an ALTER TABLE
 * migration that adds the outTradeNo TEXT column to the AccidentSaveModel table.
 */
package com.callerex.yidianhd.modelBean;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "AppDatabase";

    public static final int VERSION = 6;

    /**
     * Tagged version 5, so it applies when an existing database is upgraded past version 4.
     * onPreMigrate queues the column addition before the migration executes.
     */
    @Migration(version = 5, database = AppDatabase.class)
    public static class MigrationAccidentSaveModel extends AlterTableMigration<AccidentSaveModel> {

        public MigrationAccidentSaveModel(Class<AccidentSaveModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "outTradeNo");
        }

    }
}
