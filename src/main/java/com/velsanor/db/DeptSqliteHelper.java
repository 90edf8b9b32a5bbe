/*
 * Creates and versions the depts table behind DeptDataHelper; columns are laid out as _id then the
 * seven text fields, in the order DeptDataHelper reads them by position.
 */
package com.velsanor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velsanor.workpoint.Class_deptinfo;

public class DeptSqliteHelper  extends SQLiteOpenHelper {
	 public static final String TB_NAME ="depts";
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 若不存在就创建一个表
		db.execSQL("CREATE TABLE IF NOT EXISTS "+ TB_NAME + 
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," + Class_deptinfo.Tcompanyid + " TEXT,"
				+ Class_deptinfo.Tcompanyname + " TEXT," + 
				Class_deptinfo.Tphone + " TEXT," +
				Class_deptinfo.Taddress + " TEXT," +
				Class_deptinfo.Tremark + " TEXT," +
				Class_deptinfo.Tdeptid + " TEXT," +
				Class_deptinfo.Tdeptname + " TEXT)");
	}

	public DeptSqliteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 // Any version change drops the table with all its rows and recreates it empty.
		 db.execSQL("DROP TABLE IF EXISTS " + TB_NAME);
		 onCreate(db);
	}

}
