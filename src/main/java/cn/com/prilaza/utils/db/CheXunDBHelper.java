/*
 * Lazily creates one process-wide SQLiteOpenHelper for chexun.db; on first creation of the file it
 * runs the table SQL of ModelInfoDB and YuyueDB.
 */
package cn.com.prilaza.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 类名:CheXunDBHelper
 * 用处:提供关注表和预约表共用的数据库
 */
public class CheXunDBHelper {
	private static final String DB_NAME = "chexun.db";
	private static final int DB_VERSION = 1;
	private static SqliteHelper sqliteHelper = null;

	public static synchronized SqliteHelper getSqliteHelper(Context context) {
		if (sqliteHelper == null) {
			// The application context is held so the static helper does not keep the calling
			// activity alive.
			sqliteHelper = new SqliteHelper(context.getApplicationContext());
		}
		return sqliteHelper;
	}

	public static class SqliteHelper extends SQLiteOpenHelper {

		public SqliteHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both tables share this one database file, so they are created together on its first
			// open.
			db.execSQL(ModelInfoDB.CREATE_CHEXUN_TABLE_SQL);
			db.execSQL(YuyueDB.CREATE_YUYUEDB_TALB_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
