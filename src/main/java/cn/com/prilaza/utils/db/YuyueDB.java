/*
 * Keeps contact entries (phone, a time or price value, model name, a tag and a name) in a SQLite
 * table and queries them by tag. YuyueDB gets its database helper from CheXunDBHelper and opens
 * and closes the database on each call. insertData skips duplicates by reading every row with the
 * same tag through getYuyueDatas and comparing fields. Deletes run inside a transaction, either
 * for one exact entry or for all entries whose time value sorts at or below a given string.
 */
package cn.com.prilaza.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.com.prilaza.entity.YuyueData;

import java.util.ArrayList;

/**
 * 类名:YuyueDB
 * 用处:预约信息数据库操作类
 */
public class YuyueDB {
	 public static final String KEY_ID="ID";
	 public static final String KEY_PHONE="PHONE";
	 public static final String KEY_NAME="NAME";
	 public static final String KEY_TIME="KEY_TIME";
	 private static final String KEY_MODELNAME="MODELNAME";
	 public static final String KEY_TAG="TAG";

	 public static final String TABLE_NAME="YUYUEDB_TALBE";
	 /**
	  * Column order gives the cursor indexes: ID 0, PHONE 1, KEY_TIME 2, MODELNAME 3, TAG 4, NAME
	  * 5.
	  */
	 public static final String CREATE_YUYUEDB_TALB_SQL= " create table "+TABLE_NAME
	             +" ("
	             +KEY_ID+" INTEGER primary key autoincrement, "
	             +KEY_PHONE+" VARCHAR(30),\t"
	             +KEY_TIME+" VARCHAR(30),\t"
	             +KEY_MODELNAME+" VARCHAR(30),\t"
	             +KEY_TAG+" VARCHAR(30),  "
	             +KEY_NAME+" VARCHAR(30)"+
	              ")";
	 CheXunDBHelper.SqliteHelper sqliteHelper=null;

	 public YuyueDB(Context mainActivity) {
		 sqliteHelper=CheXunDBHelper.getSqliteHelper(mainActivity);
	 }

	 public boolean delete(YuyueData yuyue){
		 // Deletes nothing and always reports failure.
		 return false;
	 }
	 public boolean deleteItem(String time,String tab,String name,String phone){
		 boolean is=true;
			SQLiteDatabase sdb=null;
			try {
			sdb=sqliteHelper.getWritableDatabase();
			sdb.beginTransaction();
			String s="delete from "+TABLE_NAME +" where "+KEY_TIME+"=? and "+KEY_TAG+"=? and "+KEY_PHONE+"=? and "+KEY_NAME+"=?";
			// All four values must match exactly for a row to be deleted.
			sdb.execSQL(s, new Object[] { String.valueOf(time), String.valueOf(tab), String.valueOf(phone), String.valueOf(name) });
			sdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				is=false;
			}finally{
				sdb.endTransaction();
				sdb.close();
			}
			return is;
	 }
	 /**
	  * 描述:删除所有已过期的数据
	  */
	 public boolean deleteYuyueInfo(String d){
		 boolean is=true;
			SQLiteDatabase sdb=null;
			try {
			sdb=sqliteHelper.getWritableDatabase();
			sdb.beginTransaction();
			// The column is text, so <= compares strings, and the cutoff only works if stored
			// times share one sortable format.
			String s="delete from "+TABLE_NAME +" where "+KEY_TIME+"<=?";
			sdb.execSQL(s, new Object[] { String.valueOf(d) });
			sdb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				is=false;
			}finally{
				sdb.endTransaction();
				sdb.close();
			}
			return is;
	 }
	 /**
	  * @param tag 查询的表类型 4s店预约报价同计划
	  */
	 public ArrayList<YuyueData> getYuyueDatas(String tag) {
			// Newest rows come first because IDs are autoincrement.
			String sql = "select "+" * "+" from "+TABLE_NAME+"  where "+KEY_TAG+"=? "+" order by ID DESC ";
			ArrayList<YuyueData> modelInfos = new ArrayList<YuyueData>();
			SQLiteDatabase sdb=null;
			Cursor cursor=null;
			try
			{
				sdb=sqliteHelper.getReadableDatabase();
				cursor=sdb.rawQuery(sql, new String[] { String.valueOf(tag) });
				YuyueData mi;
				while (cursor.moveToNext())
				{
					mi=new YuyueData();
					mi.phone=cursor.getString(1);
					mi.time=cursor.getString(2);
					mi.modelName=cursor.getString(3);
					// Indexes follow the table layout, so the name is read from 5 and the tag from
					// 4.
					mi.name=cursor.getString(5);
					mi.tag=cursor.getString(4);
					modelInfos.add(mi);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				cursor.close();
				sdb.close();
			}
			return modelInfos;
		}
	 /**
	  * @param phone 手机
	  * @param time 价格或时间
	  * @param modelname 车款名
	  * @param t 标签
	  * @param name 姓名
	  */
	 public boolean insertData(String phone,String time,String modelname,String t,String name){
		 boolean is=true;
		 String sql="insert into "+TABLE_NAME+" ("
			+KEY_PHONE+"  ,  "
			+KEY_TIME+" , "
			+KEY_MODELNAME+" , "
			+KEY_TAG+" , "
			+KEY_NAME
			+" ) values(?,?,?,?,?)";
			SQLiteDatabase sdb=null;
			try
			{
				// A duplicate is quietly skipped and the method still returns true.
				if (!isExists(phone, time, modelname, t, name)) {
					sdb=sqliteHelper.getWritableDatabase();
					sdb.execSQL(sql,
							new String[] { phone, time, modelname, t,name});
				}
			}
			catch (SQLiteException e)
			{
				e.printStackTrace();
				is= false;
			}
			finally
			{
				if (sdb!=null) {
					sdb.close();
				}
			}
			return is;
	 }
	/**
	 *描 述:判断一个报价或预约信息是否存在于数据库
	 */
	private boolean isExists(String phone, String time, String modelname, String t,String name){
		boolean is=false;
		ArrayList<YuyueData> allyuDatas=getYuyueDatas(t);
		if (allyuDatas!=null) {
		for(YuyueData y:allyuDatas){
			// Phone is not compared, so entries that differ only in phone count as the same and
			// the second one is not stored.
			if (y.tag.equals(t)&&y.modelName.equals(modelname)&&y.time.equals(time)&&y.name.equals(name)) {
				is=true;
				break;
			}
		}
		}
		return is;
	}

}
