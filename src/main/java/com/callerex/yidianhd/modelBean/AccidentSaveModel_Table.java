/*
 * Maps AccidentSaveModel objects to and from the SQLite table `AccidentSaveModel` for the DBFlow
 * ORM. Each of the eighteen static Property objects names one column. ALL_COLUMN_PROPERTIES, the
 * INSERT and UPDATE SQL strings and the numeric bind positions all list the columns in the same
 * order, so any column change must be made in every one of them together. On save, the bind
 * methods copy model fields into statements or ContentValues. On load, loadFromCursor copies
 * columns back into the model. guid alone is the primary key, and it drives delete, the UPDATE
 * WHERE clause, exists and getPrimaryConditionClause.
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

public final class AccidentSaveModel_Table extends ModelAdapter<AccidentSaveModel> {
  /**
   * The guid column is the table's only PRIMARY KEY in getCreationQuery, and it is the one
   * property used in getPrimaryConditionClause.
   */
  public static final Property<String> guid = new Property<String>(AccidentSaveModel.class, "guid");

  public static final Property<String> curOrderStr = new Property<String>(AccidentSaveModel.class, "curOrderStr");

  public static final Property<String> curOrderZTStr = new Property<String>(AccidentSaveModel.class, "curOrderZTStr");

  public static final Property<String> curOrderZKStr = new Property<String>(AccidentSaveModel.class, "curOrderZKStr");

  public static final Property<String> orderDishesStr = new Property<String>(AccidentSaveModel.class, "orderDishesStr");

  public static final Property<String> orderPDStr = new Property<String>(AccidentSaveModel.class, "orderPDStr");

  public static final Property<String> orderJSListStr = new Property<String>(AccidentSaveModel.class, "orderJSListStr");

  public static final Property<String> yidianDish = new Property<String>(AccidentSaveModel.class, "yidianDish");

  /**
   * This column and isFanJieSuan hold Booleans on the model but are stored as INTEGER 0 or 1; the
   * bind methods convert them to those values.
   */
  public static final Property<Boolean> hasConsumeMember = new Property<Boolean>(AccidentSaveModel.class, "hasConsumeMember");

  public static final Property<Boolean> isFanJieSuan = new Property<Boolean>(AccidentSaveModel.class, "isFanJieSuan");

  public static final Property<String> ztName = new Property<String>(AccidentSaveModel.class, "ztName");

  public static final Property<String> payType = new Property<String>(AccidentSaveModel.class, "payType");

  public static final Property<String> orderCode = new Property<String>(AccidentSaveModel.class, "orderCode");

  public static final Property<String> orderTime = new Property<String>(AccidentSaveModel.class, "orderTime");

  public static final Property<Integer> storeID = new Property<Integer>(AccidentSaveModel.class, "storeID");

  public static final Property<Double> money = new Property<Double>(AccidentSaveModel.class, "money");

  public static final Property<Integer> payStatus = new Property<Integer>(AccidentSaveModel.class, "payStatus");

  public static final Property<String> outTradeNo = new Property<String>(AccidentSaveModel.class, "outTradeNo");

  /**
   * Array order matches the column order of getCompiledStatementQuery and getUpdateStatementQuery,
   * so entry i corresponds to bind position i+1 in the statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid,curOrderStr,curOrderZTStr,curOrderZKStr,orderDishesStr,orderPDStr,orderJSListStr,yidianDish,hasConsumeMember,isFanJieSuan,ztName,payType,orderCode,orderTime,storeID,money,payStatus,outTradeNo};

  /**
   * The DatabaseDefinition passed in is the database this adapter belongs to; it is handed
   * straight to ModelAdapter.
   */
  public AccidentSaveModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AccidentSaveModel> getModelClass() {
    return AccidentSaveModel.class;
  }

  @Override
  public final AccidentSaveModel newInstance() {
    return new AccidentSaveModel();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "money" and "`money`" both reach case
    // "`money`". The string switch is case-sensitive, so "Money" reaches default and throws
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`guid`":{
        return guid;
      }
      case "`curOrderStr`":{
        return curOrderStr;
      }
      case "`curOrderZTStr`":{
        return curOrderZTStr;
      }
      case "`curOrderZKStr`":{
        return curOrderZKStr;
      }
      case "`orderDishesStr`":{
        return orderDishesStr;
      }
      case "`orderPDStr`":{
        return orderPDStr;
      }
      case "`orderJSListStr`":{
        return orderJSListStr;
      }
      case "`yidianDish`":{
        return yidianDish;
      }
      case "`hasConsumeMember`":{
        return hasConsumeMember;
      }
      case "`isFanJieSuan`":{
        return isFanJieSuan;
      }
      case "`ztName`":{
        return ztName;
      }
      case "`payType`":{
        return payType;
      }
      case "`orderCode`":{
        return orderCode;
      }
      case "`orderTime`":{
        return orderTime;
      }
      case "`storeID`":{
        return storeID;
      }
      case "`money`":{
        return money;
      }
      case "`payStatus`":{
        return payStatus;
      }
      case "`outTradeNo`":{
        return outTradeNo;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AccidentSaveModel model) {
    values.put("`guid`", model.getGuid());
    values.put("`curOrderStr`", model.getCurOrderStr());
    values.put("`curOrderZTStr`", model.getCurOrderZTStr());
    values.put("`curOrderZKStr`", model.getCurOrderZKStr());
    values.put("`orderDishesStr`", model.getOrderDishesStr());
    values.put("`orderPDStr`", model.getOrderPDStr());
    values.put("`orderJSListStr`", model.getOrderJSListStr());
    values.put("`yidianDish`", model.getYidianDish());
    values.put("`hasConsumeMember`", model.isHasConsumeMember() ? 1 : 0);
    values.put("`isFanJieSuan`", model.isFanJieSuan() ? 1 : 0);
    values.put("`ztName`", model.getZtName());
    values.put("`payType`", model.getPayType());
    values.put("`orderCode`", model.getOrderCode());
    values.put("`orderTime`", model.getOrderTime());
    values.put("`storeID`", model.getStoreID());
    values.put("`money`", model.getMoney());
    // payStatus is read from the model field directly; every other column goes through a getter.
    values.put("`payStatus`", model.payStatus);
    values.put("`outTradeNo`", model.getOutTradeNo());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AccidentSaveModel model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getGuid());
    statement.bindStringOrNull(2 + start, model.getCurOrderStr());
    statement.bindStringOrNull(3 + start, model.getCurOrderZTStr());
    statement.bindStringOrNull(4 + start, model.getCurOrderZKStr());
    statement.bindStringOrNull(5 + start, model.getOrderDishesStr());
    statement.bindStringOrNull(6 + start, model.getOrderPDStr());
    statement.bindStringOrNull(7 + start, model.getOrderJSListStr());
    statement.bindStringOrNull(8 + start, model.getYidianDish());
    // Booleans become 1L or 0L to suit the INTEGER columns.
    statement.bindLong(9 + start, model.isHasConsumeMember() ? 1L : 0L);
    statement.bindLong(10 + start, model.isFanJieSuan() ? 1L : 0L);
    statement.bindStringOrNull(11 + start, model.getZtName());
    statement.bindStringOrNull(12 + start, model.getPayType());
    statement.bindStringOrNull(13 + start, model.getOrderCode());
    statement.bindStringOrNull(14 + start, model.getOrderTime());
    // storeID and payStatus are ints widened to long, and money is bound as a double to match the
    // REAL column.
    statement.bindLong(15 + start, model.getStoreID());
    statement.bindDouble(16 + start, model.getMoney());
    statement.bindLong(17 + start, model.payStatus);
    statement.bindStringOrNull(18 + start, model.getOutTradeNo());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AccidentSaveModel model) {
    // Positions 1 to 18 fill the SET list of getUpdateStatementQuery in column order. guid is
    // among the SET values, so the row's key is rewritten with the model's own guid.
    statement.bindStringOrNull(1, model.getGuid());
    statement.bindStringOrNull(2, model.getCurOrderStr());
    statement.bindStringOrNull(3, model.getCurOrderZTStr());
    statement.bindStringOrNull(4, model.getCurOrderZKStr());
    statement.bindStringOrNull(5, model.getOrderDishesStr());
    statement.bindStringOrNull(6, model.getOrderPDStr());
    statement.bindStringOrNull(7, model.getOrderJSListStr());
    statement.bindStringOrNull(8, model.getYidianDish());
    statement.bindLong(9, model.isHasConsumeMember() ? 1L : 0L);
    statement.bindLong(10, model.isFanJieSuan() ? 1L : 0L);
    statement.bindStringOrNull(11, model.getZtName());
    statement.bindStringOrNull(12, model.getPayType());
    statement.bindStringOrNull(13, model.getOrderCode());
    statement.bindStringOrNull(14, model.getOrderTime());
    statement.bindLong(15, model.getStoreID());
    statement.bindDouble(16, model.getMoney());
    statement.bindLong(17, model.payStatus);
    statement.bindStringOrNull(18, model.getOutTradeNo());
    // Position 19 is the WHERE `guid`=? placeholder, so the update targets the row whose guid
    // equals the model's current guid. If no row has that guid, nothing changes.
    statement.bindStringOrNull(19, model.getGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AccidentSaveModel model) {
    // Fills the single placeholder of getDeleteStatementQuery, so a delete removes only the row
    // matching this guid.
    statement.bindStringOrNull(1, model.getGuid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AccidentSaveModel model) {
    // getStringOrDefault, getIntOrDefault and getDoubleOrDefault look columns up by name and fall
    // back to a default when the column is absent or NULL, so a cursor over fewer columns still
    // loads without error.
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setCurOrderStr(cursor.getStringOrDefault("curOrderStr"));
    model.setCurOrderZTStr(cursor.getStringOrDefault("curOrderZTStr"));
    model.setCurOrderZKStr(cursor.getStringOrDefault("curOrderZKStr"));
    model.setOrderDishesStr(cursor.getStringOrDefault("orderDishesStr"));
    model.setOrderPDStr(cursor.getStringOrDefault("orderPDStr"));
    model.setOrderJSListStr(cursor.getStringOrDefault("orderJSListStr"));
    model.setYidianDish(cursor.getStringOrDefault("yidianDish"));
    // getColumnIndex returns -1 when the cursor lacks the column. Both that case and a NULL value
    // leave the flag false rather than reading a missing index.
    int index_hasConsumeMember = cursor.getColumnIndex("hasConsumeMember");
    if (index_hasConsumeMember != -1 && !cursor.isNull(index_hasConsumeMember)) {
      model.setHasConsumeMember(cursor.getBoolean(index_hasConsumeMember));
    } else {
      model.setHasConsumeMember(false);
    }
    int index_isFanJieSuan = cursor.getColumnIndex("isFanJieSuan");
    if (index_isFanJieSuan != -1 && !cursor.isNull(index_isFanJieSuan)) {
      model.setFanJieSuan(cursor.getBoolean(index_isFanJieSuan));
    } else {
      model.setFanJieSuan(false);
    }
    model.setZtName(cursor.getStringOrDefault("ztName"));
    model.setPayType(cursor.getStringOrDefault("payType"));
    model.setOrderCode(cursor.getStringOrDefault("orderCode"));
    model.setOrderTime(cursor.getStringOrDefault("orderTime"));
    model.setStoreID(cursor.getIntOrDefault("storeID"));
    model.setMoney(cursor.getDoubleOrDefault("money"));
    // payStatus is written to the field directly, matching how the bind methods read it.
    model.payStatus = cursor.getIntOrDefault("payStatus");
    model.setOutTradeNo(cursor.getStringOrDefault("outTradeNo"));
  }

  @Override
  public final boolean exists(AccidentSaveModel model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT over this table, filtered by the guid clause from
    // getPrimaryConditionClause, and reports whether it found data for the model's guid.
    return SQLite.selectCountOf().from(AccidentSaveModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AccidentSaveModel model) {
    // The clause holds one equality on guid, the table's only key column, so two models with the
    // same guid are treated as the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There are eighteen placeholders, one per column in ALL_COLUMN_PROPERTIES order;
    // bindToInsertStatement fills them using start as its offset.
    return "INSERT INTO `AccidentSaveModel`(`guid`,`curOrderStr`,`curOrderZTStr`,`curOrderZKStr`,`orderDishesStr`,`orderPDStr`,`orderJSListStr`,`yidianDish`,`hasConsumeMember`,`isFanJieSuan`,`ztName`,`payType`,`orderCode`,`orderTime`,`storeID`,`money`,`payStatus`,`outTradeNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op. guid is the PRIMARY KEY, and the Boolean
    // flags and int fields are INTEGER while money is REAL. outTradeNo is also added by the
    // version 5 migration in AppDatabase.
    return "CREATE TABLE IF NOT EXISTS `AccidentSaveModel`(`guid` TEXT, `curOrderStr` TEXT, `curOrderZTStr` TEXT, `curOrderZKStr` TEXT, `orderDishesStr` TEXT, `orderPDStr` TEXT, `orderJSListStr` TEXT, `yidianDish` TEXT, `hasConsumeMember` INTEGER, `isFanJieSuan` INTEGER, `ztName` TEXT, `payType` TEXT, `orderCode` TEXT, `orderTime` TEXT, `storeID` INTEGER, `money` REAL, `payStatus` INTEGER, `outTradeNo` TEXT, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is bound by bindToDeleteStatement.
    return "DELETE FROM `AccidentSaveModel` WHERE `guid`=?";
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks already applied, ready to insert into SQL text.
    return "`AccidentSaveModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are nineteen placeholders: eighteen SET values, then the guid in WHERE, bound in that
    // order by bindToUpdateStatement.
    return "UPDATE `AccidentSaveModel` SET `guid`=?,`curOrderStr`=?,`curOrderZTStr`=?,`curOrderZKStr`=?,`orderDishesStr`=?,`orderPDStr`=?,`orderJSListStr`=?,`yidianDish`=?,`hasConsumeMember`=?,`isFanJieSuan`=?,`ztName`=?,`payType`=?,`orderCode`=?,`orderTime`=?,`storeID`=?,`money`=?,`payStatus`=?,`outTradeNo`=? WHERE `guid`=?";
  }
}
