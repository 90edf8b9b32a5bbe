/*
 * Serializable record of one staff member, built from the server's JSON by
 * gf_ControlUserinfo.touser and passed between screens as an intent extra. Its fields are public
 * and unchecked.
 */
package com.velsanor.workpoint;

import java.io.Serializable;

/**
 * A member of staff. The T* constants name the columns of the "users" cache table and the keys of
 * the server's answers.
 */
public class Class_Userinfo implements Serializable {
	/**
	 * A fixed value keeps the serialized form's version check from changing when fields change.
	 */
	private static final long serialVersionUID = 1L;

	public static final String Temployee_id = "employee_id";
	public static final String Tdept_id = "dept_id";
	public static final String Tuser_name = "user_name";
	public static final String Tpassword = "password";
	public static final String Tname = "name";
	/**
	 * touser reads this key into duty_name; no field is called station.
	 */
	public static final String Tstation = "station";
	public static final String Tmobile = "mobile";
	public static final String Tstate = "state";
	public static final String Tremark = "remark";
	public static final String Tdept_name = "dept_name";
	public static final String Tcompany_name = "company_name";
	public static final String Tcompany_id = "company_id";
	/**
	 * Read into star by touser; the onCreate of UserSqliteHelper lists no column under this key.
	 */
	public static final String Tstar = "star";

	public String employee_id;
	public String dept_id;
	public String user_name;
	public String password;
	public String name;
	public String duty_name;
	public String mobile;
	public String state;
	public String remark;
	public String dept_name;
	public String company_name;
	public String company_id;
	public String star;
}
