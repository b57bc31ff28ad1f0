// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), not served; written from this project's callers.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A row of the table its class is registered for, found by primary key. Holds no fields, so Gson
 * sees only the model's own.
 */
public class BaseModel {

    /** Updates the row with this key if there is one, else inserts it. */
    @SuppressWarnings("unchecked")
    public boolean save() {
        ModelAdapter<BaseModel> adapter = (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
        DatabaseWrapper database = FlowManager.getWritableDatabaseForTable(getClass());
        synchronized (database) {
            if (adapter.exists(this, database)) {
                DatabaseStatement update = database.compileStatement(adapter.getUpdateStatementQuery());
                adapter.bindToUpdateStatement(update, this);
                if (update.executeUpdateDelete() > 0) {
                    return true;
                }
            }
            DatabaseStatement insert = database.compileStatement(adapter.getCompiledStatementQuery());
            adapter.bindToInsertStatement(insert, this, 0);
            // The new row id is not written back to the model, unlike DBFlow, which sets its
            // auto-increment key.
            return insert.executeInsert() != -1;
        }
    }

    /** Deletes the row with this key. */
    @SuppressWarnings("unchecked")
    public boolean delete() {
        ModelAdapter<BaseModel> adapter = (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
        DatabaseStatement delete = FlowManager.getWritableDatabaseForTable(getClass())
                .compileStatement(adapter.getDeleteStatementQuery());
        adapter.bindToDeleteStatement(delete, this);
        return delete.executeUpdateDelete() > 0;
    }
}
