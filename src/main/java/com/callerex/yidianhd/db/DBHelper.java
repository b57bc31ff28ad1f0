/*
 * SQLiteOpenHelper over one SQLite file: onCreate runs every statement in
 * JustBuildTableScriptb3.CREATETABLESQLS, and onUpgrade applies numbered steps. The remaining
 * methods run SQL, transactions, JSON-converted queries and LocalParams lookups against the handle
 * held in mSQLiteDatabase. Handles are pooled in the static CachedDatabase queue: each new helper
 * takes a queued handle for the same file if one is waiting, otherwise it opens a writable one.
 * close() puts the handle back instead of closing it. Each beginTrans must be paired with exactly
 * one commitTrans or rollbackTrans.
 */
package com.callerex.yidianhd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.callerex.yidianhd.modelBean.LocalParam;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "CanYinData";// 数据库名称
	private static final int DATABASE_VERSION = 2;// 数据库版本

	/**
	 * Unbounded pool shared by all helpers. Handles stay open while queued and are matched to
	 * helpers by file path in getDatabase.
	 */
	static BlockingQueue<SQLiteDatabase> CachedDatabase = new LinkedBlockingQueue<SQLiteDatabase>();

	private static String[] CREATETABLESQLS = JustBuildTableScriptb3.CREATETABLESQLS;

 	/**
 	 * Instance initializers run after the superclass constructor, so getDatabaseName() already
 	 * returns the name passed to whichever constructor was used.
 	 */
 	SQLiteDatabase mSQLiteDatabase = getDatabase(this);

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

	}

	public DBHelper(Context _ctx, String _dbname, int _dbversion) {
		super(_ctx, _dbname, null, _dbversion);

	}

	public DBHelper(Context _ctx, String _dbname) {
		super(_ctx, _dbname, null, DATABASE_VERSION);
	}

	public DBHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Returns a cached database of the same file if one exists, otherwise opens one through this
	 * helper.
	 */
	synchronized static SQLiteDatabase getDatabase(SQLiteOpenHelper helper) {
		String name = helper.getDatabaseName();
		for (SQLiteDatabase db : CachedDatabase) {
			// A name matches either the full path or its last path component. remove() returning
			// true confirms the handle was taken out of the queue before it is handed over.
			if (name != null && (db.getPath().equals(name) || db.getPath().endsWith(File.separator + name)) && CachedDatabase.remove(db)) {
				return db;
			}
		}
		return helper.getWritableDatabase();
	}

	// 不关闭数据库，放回缓存以便复用
	@Override
	public void close() {
		try {
			// The handle remains open and becomes available to the next helper for the same file.
			CachedDatabase.add(mSQLiteDatabase);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(SQLiteDatabase _db) {
		SQLiteDatabase db = _db;
		for (int i = 0; i < CREATETABLESQLS.length; i++) {
			db.execSQL(CREATETABLESQLS[i]);
		}
	}

	public void beginTrans() {
		mSQLiteDatabase.beginTransaction();
	}

	public void commitTrans() {
		mSQLiteDatabase.setTransactionSuccessful();
		mSQLiteDatabase.endTransaction();
	}

	public void rollbackTrans() {
		// Ending without setTransactionSuccessful makes SQLite roll back everything since
		// beginTrans.
		mSQLiteDatabase.endTransaction();
	}

	public void execute(String _sql) {
		mSQLiteDatabase.execSQL(_sql);
	}

	public void execute(String _sql, String[] params) {
		mSQLiteDatabase.execSQL(_sql, params);
	}

	public int insert(String _tablename, ContentValues values) {
		// SQLiteDatabase.insert returns -1 when the row cannot be inserted, and the row id is
		// narrowed to int.
		return (int) mSQLiteDatabase.insert(_tablename, null, values);
	}

	public int update(String _tablename, ContentValues values, String whereClause) {

		// No where arguments are bound, so whereClause must carry its values inline.
		return mSQLiteDatabase.update(_tablename, values, whereClause, null);
	}

	public int delete(String _tablename, String whereClause, String[] whereArgs) {
		Log.w("删除数据:", "delete:1");
		return mSQLiteDatabase.delete(_tablename, whereClause, whereArgs);
	}

	public int delete(String _tablename, String whereClause) {
		Log.w("删除数据:", "delete:2");
		return mSQLiteDatabase.delete(_tablename, whereClause, null);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return mSQLiteDatabase.rawQuery(sql, selectionArgs);
	}

	// object to Json
	public String executeQuery(String querySql, String[] params) {
		Cursor moveToNext = rawQuery(querySql, params);
		JSONArray mJSONArray = new JSONArray();
		try {
			if (moveToNext.moveToFirst()) {
				do {
					mJSONArray.put(cursorToJson(moveToNext));
				} while (moveToNext.moveToNext());
			}
			// An empty result yields "[]", a conversion failure yields null, and the cursor is
			// closed either way.
			return mJSONArray.toString();
		} catch (Exception e1) {
			return null;
		} finally {
			moveToNext.close();
		}
	}

	/**
	 * Unlike the string form, this overload swallows errors and returns the rows collected up to
	 * the failure.
	 */
	public JSONArray executeQuery(String querySql) {
		Cursor moveToNext = rawQuery(querySql, null);
		JSONArray mJSONArray = new JSONArray();
		try {
			if (moveToNext.moveToFirst()) {
				do {
					mJSONArray.put(cursorToJson(moveToNext));
				} while (moveToNext.moveToNext());
			}
		} catch (Exception e1) {
		} finally {
			moveToNext.close();
		}

		return mJSONArray;
	}

	// Cursor to Json
	public JSONObject cursorToJson(Cursor c1) throws JSONException {
		Cursor cursor = c1;
		JSONObject json = new JSONObject();
		int columnCount = cursor.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			switch (cursor.getType(i)) {
			case Cursor.FIELD_TYPE_NULL:
				// org.json treats a null value as removing the key, so NULL columns are absent
				// from the object rather than present as JSON null.
				json.put(cursor.getColumnName(i), null);
				break;
			case Cursor.FIELD_TYPE_INTEGER:
				json.put(cursor.getColumnName(i), cursor.getInt(i));
				break;
			case Cursor.FIELD_TYPE_FLOAT:
				json.put(cursor.getColumnName(i), cursor.getFloat(i));
				break;
			case Cursor.FIELD_TYPE_STRING:
				json.put(cursor.getColumnName(i), cursor.getString(i));
				break;
			case Cursor.FIELD_TYPE_BLOB:
				json.put(cursor.getColumnName(i), cursor.getBlob(i));
				break;
			default:
				json.put(cursor.getColumnName(i), cursor.getString(i));
				break;
			}
		}
		return json;
	}

	public ArrayList<LocalParam> getLocalParams() {
		ArrayList<LocalParam> list = new ArrayList<LocalParam>();
		Cursor cursor = mSQLiteDatabase.query("LocalParams", new String[] { "uid", "name", "value", "AddTime", "UpdateTime" }, null, null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				LocalParam localParam = new LocalParam();
				// Concatenating with "" turns a null uid into the text "null"; getLocalParam does
				// not do this.
				localParam.uid = "" + cursor.getString(0);
				localParam.name = cursor.getString(1);
				localParam.value = cursor.getString(2);
				localParam.AddTime = cursor.getString(3);
				localParam.UpdateTime = cursor.getString(4);
				list.add(localParam);
			}
			cursor.close();
		}
		return list;
	}

	public LocalParam getLocalParam(String pid) {
		LocalParam localParam = null;
		// Matches on the name column, not uid. Only the first matching row is read, and null is
		// returned when none match.
		Cursor cursor = mSQLiteDatabase.query("LocalParams", new String[] { "uid", "name", "value", "AddTime", "UpdateTime" }, "name=?", new String[] { String.valueOf(pid) }, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				localParam = new LocalParam();
				localParam.uid = cursor.getString(0);
				localParam.name = cursor.getString(1);
				localParam.value = cursor.getString(2);
				localParam.AddTime = cursor.getString(3);
				localParam.UpdateTime = cursor.getString(4);
			}
			cursor.close();
		}
		return localParam;
	}

	public boolean deleteData(String tableName, String dataName) {
		String stmt = "select sql from sqlite_master where type = 'table' and name = ?";
		String tableSql = null;
		Cursor cursor = mSQLiteDatabase.rawQuery(stmt, new String[] { String.valueOf(tableName) });
		try {
			if (cursor != null && cursor.moveToFirst()) {
				tableSql = cursor.getString(cursor.getColumnIndex("sql"));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// Substring match on the table's CREATE statement, so a name contained in a longer column
		// name also matches. Returns false when the table does not exist, and only reads
		// sqlite_master.
		return tableSql != null && tableSql.contains(dataName);
	}

	public boolean isFieldExist(String tableName, String fieldName) {
		String stmt = "select sql from sqlite_master where type = 'table' and name = ?";
		String tableSql = null;
		Cursor cursor = mSQLiteDatabase.rawQuery(stmt, new String[] { String.valueOf(tableName) });
		try {
			if (cursor != null && cursor.moveToFirst()) {
				tableSql = cursor.getString(cursor.getColumnIndex("sql"));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// Same substring test as deleteData, so a field named Name would also match a column
		// TypeName.
		return tableSql != null && tableSql.contains(fieldName);
	}

	/**
	 * 新版本号必须比之前的版本大，否则不会执行onUpgrade
	 */
	@Override
	public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
		SQLiteDatabase db = _db;
		Log.e("DBHelper", "-------> onUpgrade  oldVersion = " + oldVersion + "   newVersion = " + newVersion);

		// Runs every step after oldVersion up to newVersion inclusive, so upgrades from any earlier
		// version apply each step once.
		for (int i = oldVersion + 1; i < newVersion + 1; i++) {
			// Worked example: oldVersion 1 and newVersion 2 give i = 2 only, so upgradeToVersion2
			// runs once. From version 2 the loop body never runs.
			if (i == 2) {
				upgradeToVersion2(db);
			}
		}
	}

	private void upgradeToVersion2(SQLiteDatabase db) {
		String[] tableSqls={
				"ALTER TABLE BaseZhuoTai ADD PrinterID varchar(50) NULL DEFAULT ('')",//支持 点餐子选择打印机
				"ALTER TABLE BasePrinter ADD ZuoFaIds varchar(500) DEFAULT ('')",//支持 制法子选择打印机
		};
		for (int i = 0; i < tableSqls.length; i++) {
			// SQLite rejects adding a column that already exists, so these statements must run
			// only on databases created before version 2.
			db.execSQL(tableSqls[i]);
		}
	}


}
