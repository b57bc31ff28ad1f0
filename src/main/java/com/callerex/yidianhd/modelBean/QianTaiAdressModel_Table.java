/*
 * Maps QianTaiAdressModel objects to and from a SQLite table through DBFlow's ModelAdapter, with
 * StoreID as the single primary key. The static Property fields name the columns for query
 * building. The SQL strings define the table and its insert, update and delete statements, and
 * each bind method fills its statement's ? marks in the same column order as that SQL.
 * loadFromCursor goes the other way, copying a result row back onto a model, and rows are found,
 * updated and deleted by StoreID alone.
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

public final class QianTaiAdressModel_Table extends ModelAdapter<QianTaiAdressModel> {
  public static final Property<Integer> StoreID = new Property<>(QianTaiAdressModel.class, "StoreID");

  public static final Property<String> QianTaiIp = new Property<>(QianTaiAdressModel.class, "QianTaiIp");

  public static final Property<String> QianTaiPort = new Property<>(QianTaiAdressModel.class, "QianTaiPort");

  public static final Property<String> sendString = new Property<>(QianTaiAdressModel.class, "sendString");

  /**
   * Column order here matches the INSERT and CREATE column lists, so a new column needs an entry
   * here, in each SQL string, in every bind method and in getProperty.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{StoreID,QianTaiIp,QianTaiPort,sendString};

  public QianTaiAdressModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<QianTaiAdressModel> getModelClass() {
    return QianTaiAdressModel.class;
  }

  @Override
  public final QianTaiAdressModel newInstance() {
    return new QianTaiAdressModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass the bare name or the backtick-quoted name, since both end up
    // in the backtick-quoted form before the match.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // The name is first turned into an index and then the index into a Property. For example,
    // "QianTaiPort" becomes the quoted name, then index 2, and returns QianTaiPort, while any
    // other name keeps -1 and reaches the exception.
    int switchResult = -1;
    switch (columnName) {
      case "`StoreID`":  {
        switchResult = 0;
        break;
      }
      case "`QianTaiIp`":  {
        switchResult = 1;
        break;
      }
      case "`QianTaiPort`":  {
        switchResult = 2;
        break;
      }
      case "`sendString`":  {
        switchResult = 3;
        break;
      }
      default: {
        break;
      }
    }
    switch (switchResult) {
      case 0: {
        return StoreID;
      }
      case 1: {
        return QianTaiIp;
      }
      case 2: {
        return QianTaiPort;
      }
      case 3: {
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
  public final void bindToInsertValues(ContentValues values, QianTaiAdressModel model) {
    // Keys carry backticks to match the quoted names in the SQL strings; StoreID goes in as an
    // int, and the three strings may be null.
    values.put("`StoreID`", model.getStoreID());
    values.put("`QianTaiIp`", model.getQianTaiIp());
    values.put("`QianTaiPort`", model.getQianTaiPort());
    values.put("`sendString`", model.getSendString());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      QianTaiAdressModel model, int start) {
    // Placeholders are 1-based and shifted by start, so with start 0 this binds positions 1 to 4,
    // the four ? marks of the INSERT; bindStringOrNull stores SQL NULL for a null string.
    sqLiteStatement.bindLong(1 + start, model.getStoreID());
    sqLiteStatement.bindStringOrNull(2 + start, model.getQianTaiIp());
    sqLiteStatement.bindStringOrNull(3 + start, model.getQianTaiPort());
    sqLiteStatement.bindStringOrNull(4 + start, model.getSendString());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      QianTaiAdressModel model) {
    // Positions 1 to 4 are the SET values and position 5 is the WHERE key, and both take the same
    // StoreID, so this rewrites the row that already has the model's StoreID and never moves a row
    // to a new key.
    sqLiteStatement.bindLong(1, model.getStoreID());
    sqLiteStatement.bindStringOrNull(2, model.getQianTaiIp());
    sqLiteStatement.bindStringOrNull(3, model.getQianTaiPort());
    sqLiteStatement.bindStringOrNull(4, model.getSendString());
    sqLiteStatement.bindLong(5, model.getStoreID());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      QianTaiAdressModel model) {
    sqLiteStatement.bindLong(1, model.getStoreID());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, QianTaiAdressModel model) {
    // Reads by column name, so the cursor's column order does not matter; an absent or NULL column
    // gives the cursor's default value instead of an error.
    model.setStoreID(cursor.getIntOrDefault("StoreID"));
    model.setQianTaiIp(cursor.getStringOrDefault("QianTaiIp"));
    model.setQianTaiPort(cursor.getStringOrDefault("QianTaiPort"));
    model.setSendString(cursor.getStringOrDefault("sendString"));
  }

  @Override
  public final boolean exists(QianTaiAdressModel model, DatabaseWrapper wrapper) {
    // Runs a count query filtered by getPrimaryConditionClause, so existence is judged by StoreID
    // alone.
    return SQLite.selectCountOf()
    .from(QianTaiAdressModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(QianTaiAdressModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(StoreID.eq(model.getStoreID()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `QianTaiAdressModel`(`StoreID`,`QianTaiIp`,`QianTaiPort`,`sendString`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // StoreID is the single-column key, so a second plain INSERT with the same StoreID fails
    // instead of adding a row; IF NOT EXISTS lets this statement run again against an existing
    // database without error.
    return "CREATE TABLE IF NOT EXISTS `QianTaiAdressModel`(`StoreID` INTEGER, `QianTaiIp` TEXT, `QianTaiPort` TEXT, `sendString` TEXT, PRIMARY KEY(`StoreID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `QianTaiAdressModel` WHERE `StoreID`=?";
  }

  @Override
  public final String getTableName() {
    return "`QianTaiAdressModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `QianTaiAdressModel` SET `StoreID`=?,`QianTaiIp`=?,`QianTaiPort`=?,`sendString`=? WHERE `StoreID`=?";
  }
}
