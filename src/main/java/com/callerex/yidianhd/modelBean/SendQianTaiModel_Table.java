/*
 * Maps SendQianTaiModel objects to and from a SQLite table through DBFlow's ModelAdapter, keyed by
 * the text column OrderID. Insert binds all five columns. Update rewrites all five and selects the
 * row by OrderID, while delete and exists use OrderID alone. Each bind method must fill the ?
 * marks of its SQL string in the same column order, and loadFromCursor reads the columns back by
 * name.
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

public final class SendQianTaiModel_Table extends ModelAdapter<SendQianTaiModel> {
  public static final Property<String> OrderID = new Property<>(SendQianTaiModel.class, "OrderID");

  public static final Property<Integer> StoreID = new Property<>(SendQianTaiModel.class, "StoreID");

  public static final Property<String> QianTaiIp = new Property<>(SendQianTaiModel.class, "QianTaiIp");

  public static final Property<String> QianTaiPort = new Property<>(SendQianTaiModel.class, "QianTaiPort");

  public static final Property<String> sendString = new Property<>(SendQianTaiModel.class, "sendString");

  /**
   * Order matches the INSERT and CREATE column lists, so a new column needs an entry here, in each
   * SQL string, in every bind method and in getProperty.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{OrderID,StoreID,QianTaiIp,QianTaiPort,sendString};

  public SendQianTaiModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SendQianTaiModel> getModelClass() {
    return SendQianTaiModel.class;
  }

  @Override
  public final SendQianTaiModel newInstance() {
    return new SendQianTaiModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // After quoting, the bare name OrderID and its backtick-quoted form both match the first case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // This works in two steps: the quoted name picks an index, then the index picks the Property.
    // For example, "StoreID" becomes the quoted name, then index 1, and returns StoreID, while an
    // unknown name keeps -1 and throws.
    int switchResult = -1;
    switch (columnName) {
      case "`OrderID`":  {
        switchResult = 0;
        break;
      }
      case "`StoreID`":  {
        switchResult = 1;
        break;
      }
      case "`QianTaiIp`":  {
        switchResult = 2;
        break;
      }
      case "`QianTaiPort`":  {
        switchResult = 3;
        break;
      }
      case "`sendString`":  {
        switchResult = 4;
        break;
      }
      default: {
        break;
      }
    }
    switch (switchResult) {
      case 0: {
        return OrderID;
      }
      case 1: {
        return StoreID;
      }
      case 2: {
        return QianTaiIp;
      }
      case 3: {
        return QianTaiPort;
      }
      case 4: {
        return sendString;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SendQianTaiModel model) {
    values.put("`OrderID`", model.getOrderID());
    // StoreID goes in as an int, and the string columns may be null, in which case they are stored
    // as SQL NULL.
    values.put("`StoreID`", model.getStoreID());
    values.put("`QianTaiIp`", model.getQianTaiIp());
    values.put("`QianTaiPort`", model.getQianTaiPort());
    values.put("`sendString`", model.getSendString());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      SendQianTaiModel model, int start) {
    // Positions are 1-based and offset by start, so with start 0 they are 1 to 5, matching the
    // five ? marks of the INSERT.
    sqLiteStatement.bindStringOrNull(1 + start, model.getOrderID());
    sqLiteStatement.bindLong(2 + start, model.getStoreID());
    sqLiteStatement.bindStringOrNull(3 + start, model.getQianTaiIp());
    sqLiteStatement.bindStringOrNull(4 + start, model.getQianTaiPort());
    sqLiteStatement.bindStringOrNull(5 + start, model.getSendString());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      SendQianTaiModel model) {
    // Positions 1 to 5 fill the SET list and position 6 fills the WHERE key, and both use the
    // model's current OrderID, so the matching row is overwritten and its key stays the same.
    sqLiteStatement.bindStringOrNull(1, model.getOrderID());
    sqLiteStatement.bindLong(2, model.getStoreID());
    sqLiteStatement.bindStringOrNull(3, model.getQianTaiIp());
    sqLiteStatement.bindStringOrNull(4, model.getQianTaiPort());
    sqLiteStatement.bindStringOrNull(5, model.getSendString());
    sqLiteStatement.bindStringOrNull(6, model.getOrderID());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      SendQianTaiModel model) {
    // A null OrderID is bound as SQL NULL, and because = never matches NULL in SQL, the delete
    // then removes no row.
    sqLiteStatement.bindStringOrNull(1, model.getOrderID());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SendQianTaiModel model) {
    // Columns are read by name, so their position in the cursor does not matter; an absent or NULL
    // column yields the cursor's default value.
    model.setOrderID(cursor.getStringOrDefault("OrderID"));
    model.setStoreID(cursor.getIntOrDefault("StoreID"));
    model.setQianTaiIp(cursor.getStringOrDefault("QianTaiIp"));
    model.setQianTaiPort(cursor.getStringOrDefault("QianTaiPort"));
    model.setSendString(cursor.getStringOrDefault("sendString"));
  }

  @Override
  public final boolean exists(SendQianTaiModel model, DatabaseWrapper wrapper) {
    // Counts rows under getPrimaryConditionClause, so only OrderID decides whether the model
    // exists.
    return SQLite.selectCountOf()
    .from(SendQianTaiModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SendQianTaiModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(OrderID.eq(model.getOrderID()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SendQianTaiModel`(`OrderID`,`StoreID`,`QianTaiIp`,`QianTaiPort`,`sendString`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // OrderID is a TEXT primary key, so a second plain INSERT with the same non-null OrderID fails
    // its uniqueness check instead of adding a row.
    return "CREATE TABLE IF NOT EXISTS `SendQianTaiModel`(`OrderID` TEXT, `StoreID` INTEGER, `QianTaiIp` TEXT, `QianTaiPort` TEXT, `sendString` TEXT, PRIMARY KEY(`OrderID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SendQianTaiModel` WHERE `OrderID`=?";
  }

  @Override
  public final String getTableName() {
    return "`SendQianTaiModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE key here is placeholder 6, bound after the five SET values in
    // bindToUpdateStatement.
    return "UPDATE `SendQianTaiModel` SET `OrderID`=?,`StoreID`=?,`QianTaiIp`=?,`QianTaiPort`=?,`sendString`=? WHERE `OrderID`=?";
  }
}
