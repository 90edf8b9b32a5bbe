/*
 * Keeps employee records for one user in a local SQLite file, on a users table, with a connection
 * opened in the constructor and released by Close. Reads map each row to Class_Userinfo by column
 * position, writes go through ContentValues keyed by the Class_Userinfo column names, and the
 * static getUserByName searches a list already loaded, without touching the database.
 */
package com.velsanor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.velsanor.workpoint.Class_Userinfo;

import java.util.ArrayList;
import java.util.List;

public class UserDataHelper {
	private static String DB_NAME = "taskuser.db";
	private static int DB_VERSION = 2;
	private SQLiteDatabase db;
	private UserSqliteHelper dbHelper;
	
	public UserDataHelper(Context context,String Username) {
		// Prefixing the user name gives each user a separate file, such as abctaskuser.db for user
		// abc.
		dbHelper = new UserSqliteHelper(context,
				Username+DB_NAME, null, DB_VERSION);
		db = dbHelper.getWritableDatabase();
	}
	public void Close() {
		db.close();
		dbHelper.close();
	}
	  //获取员工列表
	public ArrayList<Class_Userinfo> GetUserList(){
		ArrayList<Class_Userinfo> userlist=new ArrayList<Class_Userinfo>();
		String columns[]=null; 
		// Null columns returns all of them in table order, sorted by dept_id.
		Cursor cursor = db.query("users", columns,null,null,null,null,"dept_id");
		cursor.moveToFirst();
		// The loop ends at the first row with a null column 1, so later rows are not read.
		while (!cursor.isAfterLast()&&(cursor.getString(1) != null)) {
			Class_Userinfo temp=new Class_Userinfo();
			// Index 0 is skipped and the next twelve columns are read in this fixed order, which
			// the table layout must match.
			int i=1;
			temp.employee_id=cursor.getString(i++);
			temp.dept_id=cursor.getString(i++);
			temp.user_name=cursor.getString(i++);
			temp.password=cursor.getString(i++);
			temp.name=cursor.getString(i++);
			temp.duty_name=cursor.getString(i++);
			temp.mobile=cursor.getString(i++);
			temp.state=cursor.getString(i++);
			temp.remark=cursor.getString(i++);
			temp.dept_name=cursor.getString(i++);
			temp.company_name=cursor.getString(i++);
			temp.company_id=cursor.getString(i++);
			userlist.add(temp);
			cursor.moveToNext();
		}
		cursor.close();
		return userlist;
	}
	//判断员工是否存在
	public Boolean HaveUserInfo(String UserId){
		Boolean bresult=false;
		String where=Class_Userinfo.Temployee_id+"=?";
		String whereValue[]=new String[1];
		whereValue[0]=UserId;
		Cursor cursor = db.query("users", null,where,whereValue,null,null,null);
		bresult=cursor.moveToFirst();
		cursor.close();
		return bresult;
	}
	//更新用户基础信息 暂时 都是更新姓名
	public int UpdateUserInfo(String userName,Bitmap bitmap,String UserId){
		int uid=0;
		String userwhere=Class_Userinfo.Temployee_id+"=?";
		String[] whereValue ={UserId};
		ContentValues cv = new ContentValues();
		cv.put(Class_Userinfo.Tname, userName);
		// Only the name column changes; the result is the number of rows with this employee id.
		uid=db.update("users", cv, userwhere, whereValue);
		return uid;	
	}
	//更新用户基础信息 暂时 都是更新姓名
	public int UpdateUserInfo(Class_Userinfo userinfo){
		int uid=0;
		// 空编号匹配不到任何记录
		if(userinfo.employee_id==null){
			return uid;
		}
		String userwhere=Class_Userinfo.Temployee_id+"=?";
		String[] whereValue ={userinfo.employee_id};
		ContentValues cv = new ContentValues();
		cv.put(Class_Userinfo.Tname, userinfo.name);
		uid=db.update("users", cv, userwhere, whereValue);
		return uid;	
	}
	//保存某个员工的基本信息
	public Long SaveUserInfo(Class_Userinfo userinfo){
		ContentValues cv = new ContentValues();
		cv.put(Class_Userinfo.Temployee_id, userinfo.employee_id);
		cv.put(Class_Userinfo.Tdept_id, userinfo.dept_id);
		cv.put(Class_Userinfo.Tuser_name, userinfo.user_name);
		cv.put(Class_Userinfo.Tpassword, userinfo.password);
		cv.put(Class_Userinfo.Tname, userinfo.name);
		cv.put(Class_Userinfo.Tstation, userinfo.duty_name);
		cv.put(Class_Userinfo.Tmobile, userinfo.mobile);
		cv.put(Class_Userinfo.Tstate, userinfo.state);
		cv.put(Class_Userinfo.Tremark, userinfo.remark);
		cv.put(Class_Userinfo.Tdept_name, userinfo.dept_name);
		cv.put(Class_Userinfo.Tcompany_name, userinfo.company_name);
		cv.put(Class_Userinfo.Tcompany_id, userinfo.company_id);
		// The new row id comes back, or -1 on failure; duplicate employee ids are not checked.
		Long uid = db.insert("users", null, cv);
		return uid;
	}
	//保存某个用户的基础信息
	public Long SaveUserInfo(Class_Userinfo userinfo,byte[] Bthumbsize){
		// The table has no column for the bytes, so the user is saved as the overload above does.
		return SaveUserInfo(userinfo);
	}
	//删除某个用户
	public int DelUserInfo(String UserId){
		int uid=0;
		String userwhere=Class_Userinfo.Temployee_id+"=?";
		String[] whereValue ={UserId};
		uid=db.delete("users", userwhere,whereValue);
		return uid;	
	}
	//删除全删除
	public int DelAllUserInfo(){
		int uid=0;
		// A null where clause removes every row and returns how many there were.
		uid=db.delete("users", null, null);
		return uid;
	}
	//根据姓名在列表中查找用户
	public static Class_Userinfo getUserByName(String userName, List<Class_Userinfo> userList) {
		// Returns the first entry whose name equals userName, or null if none does; userName
		// itself must not be null.
		Class_Userinfo userInfo = null ;
		int size = userList.size() ;
		for(int i = 0; i < size; i++){
			if(userName.equals(userList.get(i).name)){
				userInfo = userList.get(i);
				break;
			}
		}
		return userInfo;
	}
	
}
