/*
 * Maps UpFaceModel objects to and from the SQLite table `UpFaceModel` for the DBFlow library,
 * using six TEXT columns with uid as the primary key. The static Property fields name the columns
 * for query building and name lookup. The bind methods fill the ? placeholders of the fixed SQL
 * strings returned further down, in the same column order, so the column lists in those strings
 * and the bind indexes must be changed together. loadFromCursor copies a result row back into an
 * instance, while exists and getPrimaryConditionClause match rows on uid alone.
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
 * Description: This is generated class.
 */
public final class UpFaceModel_Table extends ModelAdapter<UpFaceModel> {
  /**
   * Primary Key
   */
  public static final Property<String> uid = new Property<String>(UpFaceModel.class, "uid");

  public static final Property<String> storeID = new Property<String>(UpFaceModel.class, "storeID");

  public static final Property<String> orderID = new Property<String>(UpFaceModel.class, "orderID");

  public static final Property<String> outTradeNo = new Property<String>(UpFaceModel.class, "outTradeNo");

  public static final Property<String> totalMoney = new Property<String>(UpFaceModel.class, "totalMoney");

  public static final Property<String> state = new Property<String>(UpFaceModel.class, "state");

  /**
   * Order here matches the INSERT column list and the bind methods; getAllColumnProperties hands
   * out this same array instance rather than a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,storeID,orderID,outTradeNo,totalMoney,state};

  public UpFaceModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UpFaceModel> getModelClass() {
    return UpFaceModel.class;
  }

  @Override
  public final UpFaceModel newInstance() {
    return new UpFaceModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are compared in backtick-quoted form, so a caller may pass "uid" or "`uid`" and reach
    // the same case.
    String nameRemoved = QueryBuilder.quoteIfNeeded(name);
    switch (nameRemoved) {
      case "`uid`":  {
        return uid;
      }
      case "`storeID`":  {
        return storeID;
      }
      case "`orderID`":  {
        return orderID;
      }
      case "`outTradeNo`":  {
        return outTradeNo;
      }
      case "`totalMoney`":  {
        return totalMoney;
      }
      case "`state`":  {
        return state;
      }
      // String switch matching is case-sensitive, so a differently cased name such as "UID" lands
      // here and throws instead of returning null.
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
  public final void bindToInsertValues(ContentValues values,
      UpFaceModel model) {
    // Keys are backtick-quoted column names; a null getter result is stored as a null entry, which
    // becomes SQL NULL.
    values.put("`uid`", model.getUid());
    values.put("`storeID`", model.getStoreID());
    values.put("`orderID`", model.getOrderID());
    values.put("`outTradeNo`", model.getOutTradeNo());
    values.put("`totalMoney`", model.getTotalMoney());
    values.put("`state`", model.getState());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UpFaceModel model,
      int start) {
    // Placeholders count from 1 and are shifted by start so these values can follow other bound
    // parameters; with start 0, uid goes to index 1 and state to index 6, matching the six ? in
    // getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getUid());
    statement.bindStringOrNull(2 + start, model.getStoreID());
    statement.bindStringOrNull(3 + start, model.getOrderID());
    statement.bindStringOrNull(4 + start, model.getOutTradeNo());
    statement.bindStringOrNull(5 + start, model.getTotalMoney());
    statement.bindStringOrNull(6 + start, model.getState());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UpFaceModel model) {
    // Indexes 1 to 6 fill the SET list in column order, and index 7 fills the WHERE uid=? of
    // getUpdateStatementQuery.
    statement.bindStringOrNull(1, model.getUid());
    statement.bindStringOrNull(2, model.getStoreID());
    statement.bindStringOrNull(3, model.getOrderID());
    statement.bindStringOrNull(4, model.getOutTradeNo());
    statement.bindStringOrNull(5, model.getTotalMoney());
    statement.bindStringOrNull(6, model.getState());
    // The WHERE value is the same uid just bound to SET, so this statement can rewrite the other
    // columns of a row but cannot move it to a new key.
    statement.bindStringOrNull(7, model.getUid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UpFaceModel model) {
    // Only the key is bound, matching the single ? in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.getUid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UpFaceModel model) {
    // Each column is looked up by name rather than position, so the column order of the query that
    // produced the cursor does not matter.
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setStoreID(cursor.getStringOrDefault("storeID"));
    model.setOrderID(cursor.getStringOrDefault("orderID"));
    model.setOutTradeNo(cursor.getStringOrDefault("outTradeNo"));
    model.setTotalMoney(cursor.getStringOrDefault("totalMoney"));
    model.setState(cursor.getStringOrDefault("state"));
  }

  @Override
  public final boolean exists(UpFaceModel model, DatabaseWrapper wrapper) {
    // Reports whether some row has the model's uid, using the clause built by
    // getPrimaryConditionClause.
    return SQLite.selectCountOf().from(UpFaceModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UpFaceModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // uid is the only primary key column, so it is the only condition; the other five fields play
    // no part in matching.
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column order here fixes the placeholder positions that bindToInsertStatement fills.
    return "INSERT INTO `UpFaceModel`(`uid`,`storeID`,`orderID`,`outTradeNo`,`totalMoney`,`state`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run repeatedly without failing on an existing table; every column is
    // TEXT, including totalMoney, so its values are stored and compared as text, not numbers.
    return "CREATE TABLE IF NOT EXISTS `UpFaceModel`(`uid` TEXT, `storeID` TEXT, `orderID` TEXT, `outTradeNo` TEXT, `totalMoney` TEXT, `state` TEXT, PRIMARY KEY(`uid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UpFaceModel` WHERE `uid`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already wrapped in backticks, ready to splice into SQL.
    return "`UpFaceModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seven placeholders: six SET values followed by the WHERE key, bound in that order by
    // bindToUpdateStatement.
    return "UPDATE `UpFaceModel` SET `uid`=?,`storeID`=?,`orderID`=?,`outTradeNo`=?,`totalMoney`=?,`state`=? WHERE `uid`=?";
  }
}
