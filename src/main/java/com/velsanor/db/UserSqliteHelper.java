/*
 * Creates the per-user "users" cache table that UserDataHelper reads and writes, one TEXT column
 * for each T* key of Class_Userinfo listed below plus an autoincrement _id. A version change keeps
 * no cached rows: onUpgrade drops the table and runs onCreate again, so it comes back empty.
 */
package com.velsanor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velsanor.workpoint.Class_Userinfo;

/**
 * The column order in onCreate fixes the cursor indices that UserDataHelper.GetUserList reads, so
 * both must change together.
 */
public class UserSqliteHelper extends SQLiteOpenHelper {
	public static final String TB_NAME = "users";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes the call harmless when the table is already there, so onUpgrade can
		// reuse this method after its drop.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ Class_Userinfo.Temployee_id + " TEXT," + Class_Userinfo.Tdept_id + " TEXT,"
				+ Class_Userinfo.Tuser_name + " TEXT," + Class_Userinfo.Tpassword + " TEXT,"
				+ Class_Userinfo.Tname + " TEXT," + Class_Userinfo.Tstation + " TEXT,"
				+ Class_Userinfo.Tmobile + " TEXT," + Class_Userinfo.Tstate + " TEXT,"
				+ Class_Userinfo.Tremark + " TEXT," + Class_Userinfo.Tdept_name + " TEXT,"
				+ Class_Userinfo.Tcompany_name + " TEXT," + Class_Userinfo.Tcompany_id + " TEXT)");
	}

	public UserSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping first is what lets onCreate lay out a new column set; every cached staff row is
		// lost.
		db.execSQL("DROP TABLE IF EXISTS " + TB_NAME);
		onCreate(db);
	}
}
