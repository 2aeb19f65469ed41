/*
 * Stores car models in a local SQLite table and reads, deduplicates and expires them. Each
 * ModelInfoDB wraps the shared helper from CheXunDBHelper and opens and closes a database for
 * every call. addModelInfo first calls isExists, which looks rows up by modelId through
 * getModelInfos, and stamps each new row with today's date as yyyy-MM-dd. deleteModelInfo(String)
 * uses getList to turn rows older than DELETEDAY days into one delete statement per row ID, then
 * runs them one by one through deleteAlls and deleteitem.
 */
package cn.com.prilaza.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.com.prilaza.entity.ModelInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 类名:ModelInfoDB
 * 用处:车型表数据库操作类
 */
public class ModelInfoDB {

	private static String KEY_ID="ID";
	private static String KEY_dealerId="dealerId";
	private static String KEY_brandId="brandId";
	private static String KEY_guidePrice="guidePrice";
	private static String KEY_companyId="companyId";
	private static String KEY_guidePriceFor4S="guidePriceFor4S";
	private static String KEY_seriesId="seriesId";
	private static String KEY_modelId="modelId";
	private static String KEY_imagePath="imagePath";
	private static String KEY_year="year";

	private static String KEY_modelname="modelName";
	private static String KEY_seriesName="seriesName";
	private static String KEY_DATE="KEY_DATE";
	private static String KEY_brandName="brandName";
	private static String KEY_companyName="companyName";
	/**
	 * Age limit in days: a row is removed only when its age is strictly greater than this, so a
	 * 50-day-old row stays and a 51-day-old row goes.
	 */
	public static final int DELETEDAY=50;
	CheXunDBHelper.SqliteHelper sqliteHelper=null;

	public static final String TABLE_NAME="guanzhudb_table";
		    /**
		     * The column order here fixes the cursor indexes used below: ID 0, dealerId 1 up to
		     * year 11, KEY_DATE 12, brandName 13, companyName 14.
		     */
		    public static final String CREATE_CHEXUN_TABLE_SQL= " create table "+TABLE_NAME
		             +" ("+KEY_ID+" INTEGER primary key autoincrement, "
		             +KEY_dealerId+" VARCHAR(30),\t"
		             +KEY_brandId+" VARCHAR(30),\t"
		             +KEY_guidePrice+" VARCHAR(30),\t"
		             +KEY_companyId+" VARCHAR(30),\t"
		             +KEY_guidePriceFor4S+" VARCHAR(30),\t"
		             +KEY_seriesId+" VARCHAR(30),\t"
		             +KEY_modelId+" VARCHAR(30),\t"
		             +KEY_imagePath+" VARCHAR(30),\t "
		             +KEY_modelname+" VARCHAR(30),\t "
		             +KEY_seriesName+" VARCHAR(30),\t "
		             +KEY_year+" VARCHAR(30),  "
		             +KEY_DATE+" VARCHAR(30),  "
		             +KEY_brandName+" VARCHAR(30),  "
		             +KEY_companyName+" VARCHAR(30)   " +") ";
	public ModelInfoDB(Context context)
	{
		sqliteHelper=CheXunDBHelper.getSqliteHelper(context);
	}

	/**
	 * 向数据库中插入一条车型信息
	 */
	public boolean addModelInfo(ModelInfo m)
	{
		boolean isOk=true;
		String sql="insert into "+TABLE_NAME+" ("
		+KEY_dealerId+"  ,  "
		+KEY_brandId+"  ,  "
		+KEY_guidePrice+"  ,  "
		+KEY_companyId+"  ,  "
		+KEY_guidePriceFor4S+"  ,  "
		+KEY_seriesId+"  ,  "
		+KEY_modelId+",  "
		+KEY_imagePath+"  ,  "
		+KEY_modelname+",  "
		+KEY_seriesName+"  ,  "
		+KEY_year+",  "
		+KEY_DATE+",  "
		+KEY_brandName+",  "
		+KEY_companyName
		+")  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		SQLiteDatabase sdb=null;
		try
		{
			// A row whose modelId already exists is not inserted, yet the method still returns
			// true.
			if (!isExists(m)) {
				sdb=sqliteHelper.getWritableDatabase();
				// Numeric fields are turned into strings by appending "", and the current date is
				// stored as text so getDays can parse it back with the same pattern.
				sdb.execSQL(sql,
						new String[] { m.dealerId + "", m.brandId + "", m.guidePrice + "", m.companyId + "", m.guidePriceFor4S, m.seriesId + "",
								m.modelId + "", m.imagePath, m.modelName, m.seriesName, m.year,df.format(new Date()),m.brandName,m.companyName});
			}
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
			isOk=false;
		}
		finally
		{
			if (sdb!=null) {
				sdb.close();
			}
		}
		return isOk;
	}
	/**
	 * Runs the statements in order and stops at the first failure; statements already run stay
	 * deleted.
	 */
	public boolean deleteAlls(ArrayList<String>mu){
		for(String s:mu){
			if(!deleteitem(s)){
				return false;
			}
			System.out.println(s);
		}
		return true;
	}
	/**
	 * Runs any SQL string as given and reports false only when it throws.
	 */
	public boolean deleteitem(String s){
		boolean is=true;
		SQLiteDatabase sdb=null;
		try {
		sdb=sqliteHelper.getReadableDatabase();
		sdb.execSQL(s);
		} catch (Exception e) {
			e.printStackTrace();
			is=false;
		}finally{
			sdb.close();
		}
		return is;
	}

	/**
	 *描 述:删除一条数据
	 */
	public boolean deleteModelInfo(int dbid){
		// Matches on the modelId column, not the row ID, so every row with that model id is
		// removed.
		String s="delete from "+TABLE_NAME+" where "+KEY_modelId+"='"+dbid+"'";
		return deleteitem(s);
	}
	/**
	 *描 述:删除超过50天的数据
	 */
	public boolean deleteModelInfo(String now){
		// A null list means the scan failed, and then nothing is deleted.
		ArrayList<String> allList=getList(now);
		if(allList!=null){
			return deleteAlls(allList);
		}
		return false;
	}
	/**
	 *描 述:计算两个日期之间相差天数
	 */
	 private int getDays(String date1, String date2) throws ParseException{
		 int days = 0;
		 DateFormat df =new SimpleDateFormat("yyyy-MM-dd");
		 long time1 = df.parse(date1).getTime();
		 long time2 = df.parse(date2).getTime();

		 // Whole days by integer division: a 51-day gap gives 51, and a time1 earlier than time2
		 // gives a negative count.
		 days = (int) ((time1 - time2) / 1000 / 3600 / 24);
		return days;
		}
	/**
	 *描 述:返回超过50天的数据
	 */
	private ArrayList<String> getList(String now){
		String sql = "select "+" * "+" from "+TABLE_NAME;
		ArrayList<String> modelInfos = new ArrayList<String>();
		SQLiteDatabase sdb=null;
		Cursor cursor=null;
		try
		{
			sdb=sqliteHelper.getReadableDatabase();
			cursor=sdb.rawQuery(sql, null);
			  String  sDel="delete from "+TABLE_NAME+" where "+KEY_ID+"=";
			while (cursor.moveToNext())
			{
				// 第12列为记录保存日期
				int days=getDays(now, cursor.getString(12));
				// Column 12 holds the save date; if it or now cannot be parsed as yyyy-MM-dd, the
				// exception ends the scan and null is returned.
				if (days>DELETEDAY) {
					// Each matching row becomes a ready-to-run delete statement keyed on its ID.
					String s=sDel+cursor.getInt(0);
					modelInfos.add(s);
				}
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
	 * 获得所有车型信息
	 */
	public ArrayList<ModelInfo> getModelInfos()
	{
		// An empty id makes the overload below drop the where clause and return every row.
		return getModelInfos("");
	}
	/**
	 * 获得一条车型信息
	 */
	public ArrayList<ModelInfo>  getModelInfos(String modelid)
	{
		String sel=" where "+KEY_modelId+" =?";
		String[] selArgs=new String[] { modelid };
		// Null or empty modelid returns all rows, not none.
		if (TextUtils.isEmpty(modelid)) {
			sel="";
			selArgs=null;
		}
		String sql = "select "+" * "+" from "+TABLE_NAME+sel;
		ArrayList<ModelInfo> modelInfos = new ArrayList<ModelInfo>();
		SQLiteDatabase sdb=null;
		Cursor cursor=null;
		try
		{
			sdb=sqliteHelper.getReadableDatabase();
			cursor=sdb.rawQuery(sql, selArgs);
			ModelInfo mi;
			while (cursor.moveToNext())
			{
				mi=new ModelInfo();
				// Text columns are parsed back into numbers; a value that cannot be parsed throws,
				// and the whole call then returns null.
				mi.dealerId=new Integer(cursor.getString(1));
				mi.brandId=new Integer(cursor.getString(2));
				mi.guidePrice=new Float(cursor.getString(3));
				mi.companyId=new Integer(cursor.getString(4));
				mi.guidePriceFor4S=cursor.getString(5);
				mi.seriesId=new Integer(cursor.getString(6));
				mi.modelId=new Integer(cursor.getString(7));
				mi.imagePath=cursor.getString(8);
				mi.modelName=cursor.getString(9);
				mi.seriesName=cursor.getString(10);
				mi.year=cursor.getString(11);
				// Column 12, the save date, is skipped because ModelInfo has no field for it here.
				mi.brandName=cursor.getString(13);
				mi.companyName=cursor.getString(14);
				System.out.println(mi.toString());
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

	public  boolean isExists(ModelInfo md){
		// A failed lookup (null) is treated as not existing.
		if (getModelInfos(md.modelId+"")==null||getModelInfos(md.modelId+"").size()==0) {
			return  false;
		}
		return true;
	}


}
