/*
 * Maps WxConfigModel objects to and from the `WxConfigModel` SQLite table through DBFlow's
 * ModelAdapter contract, with StoreID as the only primary key and five text columns. DBFlow drives
 * these methods. The column properties and SQL strings describe the table. The bind methods fill
 * the `?` placeholders of the insert, update and delete statements, in the order those statements
 * list them. loadFromCursor goes the other way and copies a row back into a model. Any change to a
 * column must be made in each SQL string and in each bind method together.
 */
package com.callerex.yidianhd.modelBean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 * <p>
 * This is used internally by dbflow to execute db operations for the
 * WxConfigModel table.
 */
public final class WxConfigModel_Table extends ModelAdapter<WxConfigModel> {

    /**
     * Primary Key Property *
     */
    public static final Property<String> StoreID = new Property<String>(WxConfigModel.class, "StoreID");

    public static final Property<String> AppID = new Property<String>(WxConfigModel.class, "AppID");

    public static final Property<String> MchID = new Property<String>(WxConfigModel.class, "MchID");

    public static final Property<String> SubMchID = new Property<String>(WxConfigModel.class, "SubMchID");

    public static final Property<String> MchKeyID = new Property<String>(WxConfigModel.class, "MchKeyID");

    /**
     * The order here is the same as the column order in the insert query and the insert and update
     * bind positions.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = {StoreID, AppID, MchID, SubMchID, MchKeyID};

    @Override
    public final Class<WxConfigModel> getModelClass() {
        return WxConfigModel.class;
    }

    @Override
    public final String getTableName() {
        return "`WxConfigModel`";
    }

    public WxConfigModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final WxConfigModel newInstance() {
        return new WxConfigModel();
    }

    @Override
    public final Property getProperty(String name) {
        // The name is quoted before matching, so both "StoreID" and "`StoreID`" find the same
        // property. Any other name, including one from another table, throws
        // IllegalArgumentException.
        String propName = QueryBuilder.quoteIfNeeded(name);
        switch (propName) {
            case "`StoreID`":
                return StoreID;

            case "`AppID`":
                return AppID;

            case "`MchID`":
                return MchID;

            case "`SubMchID`":
                return SubMchID;

            case "`MchKeyID`":
                return MchKeyID;

            default:
                throw new IllegalArgumentException("Invalid column name passed. " +
                        "Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, WxConfigModel model) {

        values.put("`StoreID`", model.getStoreID());
        values.put("`AppID`", model.getAppID());
        values.put("`MchID`", model.getMchID());
        values.put("`SubMchID`", model.getSubMchID());
        values.put("`MchKeyID`", model.getMchKeyID());
    }

    /**
     * Positions are shifted by start so the same binding can sit after earlier placeholders; with
     * start 0, StoreID goes to placeholder 1 and MchKeyID to placeholder 5. A null getter value is
     * bound as SQL NULL.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, WxConfigModel model, int start) {

        sqLiteStatement.bindStringOrNull(1 + start, model.getStoreID());
        sqLiteStatement.bindStringOrNull(2 + start, model.getAppID());
        sqLiteStatement.bindStringOrNull(3 + start, model.getMchID());
        sqLiteStatement.bindStringOrNull(4 + start, model.getSubMchID());
        sqLiteStatement.bindStringOrNull(5 + start, model.getMchKeyID());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, WxConfigModel model) {

        sqLiteStatement.bindStringOrNull(1, model.getStoreID());
        sqLiteStatement.bindStringOrNull(2, model.getAppID());
        sqLiteStatement.bindStringOrNull(3, model.getMchID());
        sqLiteStatement.bindStringOrNull(4, model.getSubMchID());
        sqLiteStatement.bindStringOrNull(5, model.getMchKeyID());
        // Placeholder 6 is the WHERE `StoreID`=? of the update query. It takes the model's current
        // StoreID, the same value written by SET at placeholder 1.
        sqLiteStatement.bindStringOrNull(6, model.getStoreID());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, WxConfigModel model) {
        // The delete query has one placeholder, so only the primary key is bound.
        sqLiteStatement.bindStringOrNull(1, model.getStoreID());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, WxConfigModel model) {

        // Columns are read by their unquoted names. A column that is absent or NULL gives the
        // cursor's default string instead of failing.
        model.setStoreID(cursor.getStringOrDefault("StoreID"));
        model.setAppID(cursor.getStringOrDefault("AppID"));
        model.setMchID(cursor.getStringOrDefault("MchID"));
        model.setSubMchID(cursor.getStringOrDefault("SubMchID"));
        model.setMchKeyID(cursor.getStringOrDefault("MchKeyID"));
    }

    @Override
    public final boolean exists(WxConfigModel model, DatabaseWrapper wrapper) {
        // Counts the rows whose StoreID equals the model's StoreID, so an existing row makes a
        // save go to update rather than insert.
        return SQLite.selectCountOf().from(WxConfigModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WxConfigModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(StoreID.eq(model.getStoreID()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `WxConfigModel`(`StoreID`,`AppID`,`MchID`,`SubMchID`,`MchKeyID`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless, and the StoreID primary key keeps one
        // row per store value.
        return "CREATE TABLE IF NOT EXISTS `WxConfigModel`(`StoreID` TEXT, `AppID` TEXT, `MchID` TEXT, `SubMchID` TEXT, `MchKeyID` TEXT, PRIMARY KEY(`StoreID`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `WxConfigModel` WHERE `StoreID`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `WxConfigModel` SET `StoreID`=?,`AppID`=?,`MchID`=?,`SubMchID`=?,`MchKeyID`=? WHERE `StoreID`=?";
    }
}
