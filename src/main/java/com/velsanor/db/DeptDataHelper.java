/*
 * Stores department records for one user in a local SQLite file: the constructor opens the depts
 * table through DeptSqliteHelper, each method runs one query, insert or delete, and Close releases
 * it. Rows are mapped to Class_deptinfo by column position, so reads depend on the column order
 * DeptSqliteHelper creates.
 */
package com.velsanor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velsanor.workpoint.Class_deptinfo;

import java.util.ArrayList;

public class DeptDataHelper {
	private static String DB_NAME = "taskDept.db";
	private static int DB_VERSION = 2;
	private SQLiteDatabase dbdept;
	private DeptSqliteHelper dbdeptHelper;
	
	public DeptDataHelper(Context context,String Username) {
		// The user name is put in front of the file name, so each user gets a separate database;
		// for user abc the file is abctaskDept.db.
		dbdeptHelper = new DeptSqliteHelper(context,
				Username+DB_NAME, null, DB_VERSION);
		dbdept = dbdeptHelper.getWritableDatabase();
	}
	public void Close() {
		dbdept.close();
		dbdeptHelper.close();
	}
	  //获取所有部门列表
	public ArrayList<Class_deptinfo> GetDeptList(){
		ArrayList<Class_deptinfo> DeptList=new ArrayList<Class_deptinfo>();
		String columns[]=null; 
		// With columns null every column comes back in table order, index 0 being _id, sorted by
		// the deptid column.
		Cursor cursor = dbdept.query(DeptSqliteHelper.TB_NAME, columns,null,null,null,null,"deptid",null);
		cursor.moveToFirst();
		// Reading ends at the first row whose column 1 is null, so any later rows are left out of
		// the list.
		while (!cursor.isAfterLast()&&(cursor.getString(1) != null)) {
			Class_deptinfo temp=new Class_deptinfo();
			int i=1;
			temp.setCompanyid(cursor.getString(i++));
			temp.setCompanyname(cursor.getString(i++));
			temp.setPhone(cursor.getString(i++));
			temp.setAddress(cursor.getString(i++));
			temp.setRemark(cursor.getString(i++));
			temp.setDeptid(cursor.getString(i++));
			temp.setDeptname(cursor.getString(i++));
			DeptList.add(temp);
			cursor.moveToNext();
		}
		cursor.close();
		return DeptList;
	}
	//判断指定部门是否存在
	public Boolean HaveDeptInfo(String deptid){
		Boolean bresult=false;
		String where=Class_deptinfo.Tdeptid+"=?";
		String whereValue[]=new String[1];
		whereValue[0]=deptid;
		Cursor cursor = dbdept.query(DeptSqliteHelper.TB_NAME, null,where,whereValue,null,null,null);
		bresult=cursor.moveToFirst();
		cursor.close();
		return bresult;
	}
	//保存某个部门的基本信息
	public Long SaveDeptInfo(Class_deptinfo deptinfo){
		ContentValues cv = new ContentValues();
		cv.put(Class_deptinfo.Tcompanyid, deptinfo.getCompanyid());
		cv.put(Class_deptinfo.Tcompanyname, deptinfo.getCompanyname());
		cv.put(Class_deptinfo.Tphone, deptinfo.getPhone());
		cv.put(Class_deptinfo.Taddress, deptinfo.getAddress());
		cv.put(Class_deptinfo.Tremark, deptinfo.getRemark());
		cv.put(Class_deptinfo.Tdeptid, deptinfo.getDeptid());
		cv.put(Class_deptinfo.Tdeptname, deptinfo.getDeptname());
		// Returns the new row id, or -1 if the insert fails; nothing stops a second row with the
		// same deptid.
		Long uid = dbdept.insert(DeptSqliteHelper.TB_NAME, null, cv);
		return uid;
	}
	//删除某个部门
	public int DelDeptInfo(String deptid){
		int uid=0;
		String deptidwhere=Class_deptinfo.Tdeptid+"=?";
		String[] whereValue ={deptid};
		uid=dbdept.delete(DeptSqliteHelper.TB_NAME, deptidwhere,whereValue);
		return uid;	
	}
	//删除全部删除
	public int DelAllDeptInfo(){
		int uid=0;
		uid=dbdept.delete(DeptSqliteHelper.TB_NAME, null, null);
		return uid;
	}
}
