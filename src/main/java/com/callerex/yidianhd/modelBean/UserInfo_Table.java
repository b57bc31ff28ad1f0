/*
 * Maps UserInfo objects to and from a single SQLite table named UserInfo through DBFlow's
 * ModelAdapter contract, with UID as the primary key. The static Property fields name each of the
 * thirty columns for query building. ALL_COLUMN_PROPERTIES, the insert SQL, the creation SQL and
 * the bind methods all list those columns in one shared order, so a column that is added or moved
 * must be changed in all of them together. Writes go from the getters of a UserInfo into
 * ContentValues or prepared statement slots, and reads go from a FlowCursor into its setters.
 * Exists, update and delete all find a row by the same UID condition, and the four boolean flags
 * are stored as INTEGER 1 or 0.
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
 * The adapter keeps no per-row state, since every column field is static and the only instance
 * data is the database definition handed to the superclass, so one instance can serve every
 * UserInfo row.
 */
public final class UserInfo_Table extends ModelAdapter<UserInfo> {
  /**
   * Each Property pairs the UserInfo class with a raw column name for typed query clauses, for
   * example UID.eq(value) in getPrimaryConditionClause; the type argument follows how the column
   * is bound, Boolean for the 1/0 INTEGER flags and Double for the REAL columns.
   */
  public static final Property<String> UID = new Property<String>(UserInfo.class, "UID");

  public static final Property<String> Telephone = new Property<String>(UserInfo.class, "Telephone");

  public static final Property<Integer> GroupID = new Property<Integer>(UserInfo.class, "GroupID");

  public static final Property<Integer> StoreID = new Property<Integer>(UserInfo.class, "StoreID");

  public static final Property<String> UserID = new Property<String>(UserInfo.class, "UserID");

  public static final Property<String> Password = new Property<String>(UserInfo.class, "Password");

  public static final Property<String> TrueName = new Property<String>(UserInfo.class, "TrueName");

  public static final Property<Boolean> IsEnable = new Property<Boolean>(UserInfo.class, "IsEnable");

  public static final Property<String> CurrentToken = new Property<String>(UserInfo.class, "CurrentToken");

  public static final Property<String> MACBind = new Property<String>(UserInfo.class, "MACBind");

  public static final Property<Boolean> AllStore = new Property<Boolean>(UserInfo.class, "AllStore");

  public static final Property<String> StoreList = new Property<String>(UserInfo.class, "StoreList");

  public static final Property<Boolean> IsGuestManager = new Property<Boolean>(UserInfo.class, "IsGuestManager");

  public static final Property<String> QQ = new Property<String>(UserInfo.class, "QQ");

  public static final Property<String> WXID = new Property<String>(UserInfo.class, "WXID");

  public static final Property<Double> YouMian = new Property<Double>(UserInfo.class, "YouMian");

  public static final Property<String> ShouQuanCode = new Property<String>(UserInfo.class, "ShouQuanCode");

  public static final Property<Integer> CheckCode = new Property<Integer>(UserInfo.class, "CheckCode");

  public static final Property<String> LastCheckTime = new Property<String>(UserInfo.class, "LastCheckTime");

  public static final Property<String> OtherAccountType = new Property<String>(UserInfo.class, "OtherAccountType");

  public static final Property<Boolean> IsManager = new Property<Boolean>(UserInfo.class, "IsManager");

  public static final Property<String> PasswordBak = new Property<String>(UserInfo.class, "PasswordBak");

  public static final Property<Double> YouMianBiLi = new Property<Double>(UserInfo.class, "YouMianBiLi");

  public static final Property<String> OtherPassWord = new Property<String>(UserInfo.class, "OtherPassWord");

  public static final Property<String> AddTime = new Property<String>(UserInfo.class, "AddTime");

  public static final Property<String> AddUser = new Property<String>(UserInfo.class, "AddUser");

  public static final Property<String> UpdateUser = new Property<String>(UserInfo.class, "UpdateUser");

  public static final Property<String> UpdateTime = new Property<String>(UserInfo.class, "UpdateTime");

  public static final Property<String> OtherUserName = new Property<String>(UserInfo.class, "OtherUserName");

  public static final Property<Double> ZheKouBiLi = new Property<Double>(UserInfo.class, "ZheKouBiLi");

  /**
   * Array order is the canonical column order: position n here matches placeholder n in
   * getCompiledStatementQuery and slot n + start in bindToInsertStatement, so UID is first and
   * ZheKouBiLi is thirtieth.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{UID,Telephone,GroupID,StoreID,UserID,Password,TrueName,IsEnable,CurrentToken,MACBind,AllStore,StoreList,IsGuestManager,QQ,WXID,YouMian,ShouQuanCode,CheckCode,LastCheckTime,OtherAccountType,IsManager,PasswordBak,YouMianBiLi,OtherPassWord,AddTime,AddUser,UpdateUser,UpdateTime,OtherUserName,ZheKouBiLi};

  public UserInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserInfo> getModelClass() {
    return UserInfo.class;
  }

  @Override
  public final UserInfo newInstance() {
    return new UserInfo();
  }

  @Override
  public final Property getProperty(String propertyName) {
    // The lookup accepts the name with or without backticks: quoteIfNeeded wraps a bare UID into
    // `UID` and leaves an already quoted `UID` alone, so both reach the first case. Matching is
    // exact and case sensitive, so uid falls through to the default.
    final String columnName = QueryBuilder.quoteIfNeeded(propertyName);
    switch(columnName) {
      case "`UID`": {
        return UID;
      }

      case "`Telephone`": {
        return Telephone;
      }

      case "`GroupID`": {
        return GroupID;
      }

      case "`StoreID`": {
        return StoreID;
      }

      case "`UserID`": {
        return UserID;
      }

      case "`Password`": {
        return Password;
      }

      case "`TrueName`": {
        return TrueName;
      }

      case "`IsEnable`": {
        return IsEnable;
      }

      case "`CurrentToken`": {
        return CurrentToken;
      }

      case "`MACBind`": {
        return MACBind;
      }

      case "`AllStore`": {
        return AllStore;
      }

      case "`StoreList`": {
        return StoreList;
      }

      case "`IsGuestManager`": {
        return IsGuestManager;
      }

      case "`QQ`": {
        return QQ;
      }

      case "`WXID`": {
        return WXID;
      }

      case "`YouMian`": {
        return YouMian;
      }

      case "`ShouQuanCode`": {
        return ShouQuanCode;
      }

      case "`CheckCode`": {
        return CheckCode;
      }

      case "`LastCheckTime`": {
        return LastCheckTime;
      }

      case "`OtherAccountType`": {
        return OtherAccountType;
      }

      case "`IsManager`": {
        return IsManager;
      }

      case "`PasswordBak`": {
        return PasswordBak;
      }

      case "`YouMianBiLi`": {
        return YouMianBiLi;
      }

      case "`OtherPassWord`": {
        return OtherPassWord;
      }

      case "`AddTime`": {
        return AddTime;
      }

      case "`AddUser`": {
        return AddUser;
      }

      case "`UpdateUser`": {
        return UpdateUser;
      }

      case "`UpdateTime`": {
        return UpdateTime;
      }

      case "`OtherUserName`": {
        return OtherUserName;
      }

      case "`ZheKouBiLi`": {
        return ZheKouBiLi;
      }

      // Any name outside these thirty columns, including a column of another table, ends here with
      // an exception rather than a null property.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues with the same thirty backtick-quoted keys as the insert SQL, and each flag
   * becomes 1 or 0 to fit its INTEGER column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserInfo model) {
    values.put("`UID`", model.getUID());
    values.put("`Telephone`", model.getTelephone());
    values.put("`GroupID`", model.getGroupID());
    values.put("`StoreID`", model.getStoreID());
    values.put("`UserID`", model.getUserID());
    values.put("`Password`", model.getPassword());
    values.put("`TrueName`", model.getTrueName());
    values.put("`IsEnable`", model.isEnable() ? 1 : 0);
    values.put("`CurrentToken`", model.getCurrentToken());
    values.put("`MACBind`", model.getMACBind());
    values.put("`AllStore`", model.isAllStore() ? 1 : 0);
    values.put("`StoreList`", model.getStoreList());
    values.put("`IsGuestManager`", model.isGuestManager() ? 1 : 0);
    values.put("`QQ`", model.getQQ());
    values.put("`WXID`", model.getWXID());
    values.put("`YouMian`", model.getYouMian());
    values.put("`ShouQuanCode`", model.getShouQuanCode());
    values.put("`CheckCode`", model.getCheckCode());
    values.put("`LastCheckTime`", model.getLastCheckTime());
    values.put("`OtherAccountType`", model.getOtherAccountType());
    values.put("`IsManager`", model.isManager() ? 1 : 0);
    values.put("`PasswordBak`", model.getPasswordBak());
    values.put("`YouMianBiLi`", model.getYouMianBiLi());
    values.put("`OtherPassWord`", model.getOtherPassWord());
    values.put("`AddTime`", model.getAddTime());
    values.put("`AddUser`", model.getAddUser());
    values.put("`UpdateUser`", model.getUpdateUser());
    values.put("`UpdateTime`", model.getUpdateTime());
    values.put("`OtherUserName`", model.getOtherUserName());
    values.put("`ZheKouBiLi`", model.getZheKouBiLi());
  }

  /**
   * The start offset shifts every slot, so with start 0 UID goes to slot 1 and ZheKouBiLi to slot
   * 30, and with start 5 they go to 6 and 35. String columns use bindStringOrNull, so a null
   * getter value is bound as SQL NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserInfo model, int start) {
    statement.bindStringOrNull(1 + start, model.getUID());
    statement.bindStringOrNull(2 + start, model.getTelephone());
    // GroupID, StoreID and CheckCode use bindLong and the three REAL columns use bindDouble,
    // matching the INTEGER and REAL types in getCreationQuery.
    statement.bindLong(3 + start, model.getGroupID());
    statement.bindLong(4 + start, model.getStoreID());
    statement.bindStringOrNull(5 + start, model.getUserID());
    statement.bindStringOrNull(6 + start, model.getPassword());
    statement.bindStringOrNull(7 + start, model.getTrueName());
    statement.bindLong(8 + start, model.isEnable() ? 1 : 0);
    statement.bindStringOrNull(9 + start, model.getCurrentToken());
    statement.bindStringOrNull(10 + start, model.getMACBind());
    statement.bindLong(11 + start, model.isAllStore() ? 1 : 0);
    statement.bindStringOrNull(12 + start, model.getStoreList());
    statement.bindLong(13 + start, model.isGuestManager() ? 1 : 0);
    statement.bindStringOrNull(14 + start, model.getQQ());
    statement.bindStringOrNull(15 + start, model.getWXID());
    statement.bindDouble(16 + start, model.getYouMian());
    statement.bindStringOrNull(17 + start, model.getShouQuanCode());
    statement.bindLong(18 + start, model.getCheckCode());
    statement.bindStringOrNull(19 + start, model.getLastCheckTime());
    statement.bindStringOrNull(20 + start, model.getOtherAccountType());
    statement.bindLong(21 + start, model.isManager() ? 1 : 0);
    statement.bindStringOrNull(22 + start, model.getPasswordBak());
    statement.bindDouble(23 + start, model.getYouMianBiLi());
    statement.bindStringOrNull(24 + start, model.getOtherPassWord());
    statement.bindStringOrNull(25 + start, model.getAddTime());
    statement.bindStringOrNull(26 + start, model.getAddUser());
    statement.bindStringOrNull(27 + start, model.getUpdateUser());
    statement.bindStringOrNull(28 + start, model.getUpdateTime());
    statement.bindStringOrNull(29 + start, model.getOtherUserName());
    statement.bindDouble(30 + start, model.getZheKouBiLi());
  }

  /**
   * Binds slots 1 to 30 for the SET list of getUpdateStatementQuery in the same order as the
   * insert binding, with no offset, then slot 31 for its WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserInfo model) {
    statement.bindStringOrNull(1, model.getUID());
    statement.bindStringOrNull(2, model.getTelephone());
    statement.bindLong(3, model.getGroupID());
    statement.bindLong(4, model.getStoreID());
    statement.bindStringOrNull(5, model.getUserID());
    statement.bindStringOrNull(6, model.getPassword());
    statement.bindStringOrNull(7, model.getTrueName());
    statement.bindLong(8, model.isEnable() ? 1 : 0);
    statement.bindStringOrNull(9, model.getCurrentToken());
    statement.bindStringOrNull(10, model.getMACBind());
    statement.bindLong(11, model.isAllStore() ? 1 : 0);
    statement.bindStringOrNull(12, model.getStoreList());
    statement.bindLong(13, model.isGuestManager() ? 1 : 0);
    statement.bindStringOrNull(14, model.getQQ());
    statement.bindStringOrNull(15, model.getWXID());
    statement.bindDouble(16, model.getYouMian());
    statement.bindStringOrNull(17, model.getShouQuanCode());
    statement.bindLong(18, model.getCheckCode());
    statement.bindStringOrNull(19, model.getLastCheckTime());
    statement.bindStringOrNull(20, model.getOtherAccountType());
    statement.bindLong(21, model.isManager() ? 1 : 0);
    statement.bindStringOrNull(22, model.getPasswordBak());
    statement.bindDouble(23, model.getYouMianBiLi());
    statement.bindStringOrNull(24, model.getOtherPassWord());
    statement.bindStringOrNull(25, model.getAddTime());
    statement.bindStringOrNull(26, model.getAddUser());
    statement.bindStringOrNull(27, model.getUpdateUser());
    statement.bindStringOrNull(28, model.getUpdateTime());
    statement.bindStringOrNull(29, model.getOtherUserName());
    statement.bindDouble(30, model.getZheKouBiLi());
    // The row is chosen by the model's current UID, and the same value is written back into the
    // UID column in slot 1, so this update never moves a row to a new key. When no row has that
    // UID, the update changes nothing.
    statement.bindStringOrNull(31, model.getUID());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserInfo model) {
    // Only the key is bound, so the other fields of the model have no effect on which row is
    // removed.
    statement.bindStringOrNull(1, model.getUID());
  }

  /**
   * Reads each column by name, so the order of columns in the cursor does not matter and a
   * projection that leaves some out still loads. For strings, ints and doubles the OrDefault
   * getters supply the library default when a column is absent or NULL.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, UserInfo model) {
    model.setUID(cursor.getStringOrDefault("UID"));
    model.setTelephone(cursor.getStringOrDefault("Telephone"));
    model.setGroupID(cursor.getIntOrDefault("GroupID"));
    model.setStoreID(cursor.getIntOrDefault("StoreID"));
    model.setUserID(cursor.getStringOrDefault("UserID"));
    model.setPassword(cursor.getStringOrDefault("Password"));
    model.setTrueName(cursor.getStringOrDefault("TrueName"));
    // The flags take an explicit path: getColumnIndex returns -1 when the column is not in the
    // cursor, and isNull catches a stored NULL. Either case sets the flag to false; otherwise
    // getBoolean decodes the stored value.
    int index_IsEnable = cursor.getColumnIndex("IsEnable");
    if(index_IsEnable != -1 && !cursor.isNull(index_IsEnable)) {
      model.setEnable(cursor.getBoolean(index_IsEnable));
    } 
    else {
      model.setEnable((boolean) false);
    }
    model.setCurrentToken(cursor.getStringOrDefault("CurrentToken"));
    model.setMACBind(cursor.getStringOrDefault("MACBind"));
    int index_AllStore = cursor.getColumnIndex("AllStore");
    if(index_AllStore != -1 && !cursor.isNull(index_AllStore)) {
      model.setAllStore(cursor.getBoolean(index_AllStore));
    } 
    else {
      model.setAllStore((boolean) false);
    }
    model.setStoreList(cursor.getStringOrDefault("StoreList"));
    // The Is-prefixed columns go through setters without the prefix, here setGuestManager, just as
    // IsEnable uses setEnable and IsManager uses setManager.
    int index_IsGuestManager = cursor.getColumnIndex("IsGuestManager");
    if(index_IsGuestManager != -1 && !cursor.isNull(index_IsGuestManager)) {
      model.setGuestManager(cursor.getBoolean(index_IsGuestManager));
    } 
    else {
      model.setGuestManager((boolean) false);
    }
    model.setQQ(cursor.getStringOrDefault("QQ"));
    model.setWXID(cursor.getStringOrDefault("WXID"));
    model.setYouMian(cursor.getDoubleOrDefault("YouMian"));
    model.setShouQuanCode(cursor.getStringOrDefault("ShouQuanCode"));
    model.setCheckCode(cursor.getIntOrDefault("CheckCode"));
    model.setLastCheckTime(cursor.getStringOrDefault("LastCheckTime"));
    model.setOtherAccountType(cursor.getStringOrDefault("OtherAccountType"));
    int index_IsManager = cursor.getColumnIndex("IsManager");
    if(index_IsManager != -1 && !cursor.isNull(index_IsManager)) {
      model.setManager(cursor.getBoolean(index_IsManager));
    } 
    else {
      model.setManager((boolean) false);
    }
    model.setPasswordBak(cursor.getStringOrDefault("PasswordBak"));
    model.setYouMianBiLi(cursor.getDoubleOrDefault("YouMianBiLi"));
    model.setOtherPassWord(cursor.getStringOrDefault("OtherPassWord"));
    model.setAddTime(cursor.getStringOrDefault("AddTime"));
    model.setAddUser(cursor.getStringOrDefault("AddUser"));
    model.setUpdateUser(cursor.getStringOrDefault("UpdateUser"));
    model.setUpdateTime(cursor.getStringOrDefault("UpdateTime"));
    model.setOtherUserName(cursor.getStringOrDefault("OtherUserName"));
    model.setZheKouBiLi(cursor.getDoubleOrDefault("ZheKouBiLi"));
  }

  @Override
  public final boolean exists(UserInfo model, DatabaseWrapper databaseWrapper) {
    // Counts rows matching getPrimaryConditionClause, and hasData turns that count into true when
    // it is above zero, so the answer depends on the UID alone.
    return SQLite.selectCountOf().from(UserInfo.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserInfo model) {
    // The clause holds exactly one condition, UID equal to the model's UID, the same key that the
    // WHERE parts of the update and delete SQL use.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(UID.eq(model.getUID()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Thirty columns and thirty placeholders in ALL_COLUMN_PROPERTIES order; bindToInsertStatement
    // fills these slots and must change whenever this string changes.
    return "INSERT INTO `UserInfo`(`UID`,`Telephone`,`GroupID`,`StoreID`,`UserID`,`Password`,`TrueName`,`IsEnable`,`CurrentToken`,`MACBind`,`AllStore`,`StoreList`,`IsGuestManager`,`QQ`,`WXID`,`YouMian`,`ShouQuanCode`,`CheckCode`,`LastCheckTime`,`OtherAccountType`,`IsManager`,`PasswordBak`,`YouMianBiLi`,`OtherPassWord`,`AddTime`,`AddUser`,`UpdateUser`,`UpdateTime`,`OtherUserName`,`ZheKouBiLi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on a database that already has the table, so edits to this
    // column list do not reach an existing table. The primary key on UID makes SQLite reject a
    // second row with the same UID.
    return "CREATE TABLE IF NOT EXISTS `UserInfo`(`UID` TEXT, `Telephone` TEXT, `GroupID` INTEGER, `StoreID` INTEGER, `UserID` TEXT, `Password` TEXT, `TrueName` TEXT, `IsEnable` INTEGER, `CurrentToken` TEXT, `MACBind` TEXT, `AllStore` INTEGER, `StoreList` TEXT, `IsGuestManager` INTEGER, `QQ` TEXT, `WXID` TEXT, `YouMian` REAL, `ShouQuanCode` TEXT, `CheckCode` INTEGER, `LastCheckTime` TEXT, `OtherAccountType` TEXT, `IsManager` INTEGER, `PasswordBak` TEXT, `YouMianBiLi` REAL, `OtherPassWord` TEXT, `AddTime` TEXT, `AddUser` TEXT, `UpdateUser` TEXT, `UpdateTime` TEXT, `OtherUserName` TEXT, `ZheKouBiLi` REAL, PRIMARY KEY(`UID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The one placeholder takes the UID bound by bindToDeleteStatement.
    return "DELETE FROM `UserInfo` WHERE `UID`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already wrapped in backticks, matching how the SQL strings here name the table.
    return "`UserInfo`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Holds 31 placeholders: 30 for the SET list, which bindToUpdateStatement fills in column
    // order, and the last for the WHERE key.
    return "UPDATE `UserInfo` SET `UID`=?,`Telephone`=?,`GroupID`=?,`StoreID`=?,`UserID`=?,`Password`=?,`TrueName`=?,`IsEnable`=?,`CurrentToken`=?,`MACBind`=?,`AllStore`=?,`StoreList`=?,`IsGuestManager`=?,`QQ`=?,`WXID`=?,`YouMian`=?,`ShouQuanCode`=?,`CheckCode`=?,`LastCheckTime`=?,`OtherAccountType`=?,`IsManager`=?,`PasswordBak`=?,`YouMianBiLi`=?,`OtherPassWord`=?,`AddTime`=?,`AddUser`=?,`UpdateUser`=?,`UpdateTime`=?,`OtherUserName`=?,`ZheKouBiLi`=? WHERE `UID`=?";
  }
}
