/*
 * Department bean whose T* keys are the JSON names that gf_ControlUserinfo.GetDept1 reads from the
 * server's department list before caching each one. The id tree is read there too: GetDept1 keeps
 * ids two characters long as top departments, and GetDept2 keeps ids that start with the key and
 * are exactly two characters longer. Example with key "01": "0103" is kept, while "01", "010305"
 * and "0203" are not.
 */
package com.velsanor.workpoint;

/**
 * A department. Its id carries the tree: a top department has a two-character id, and a
 * sub-department's id is its parent's id and two more characters.
 */
public class Class_deptinfo {
	/**
	 * The names GetDept1 passes to optString for each department object.
	 */
	public static final String Tcompanyid = "companyid";
	public static final String Tcompanyname = "companyname";
	public static final String Tphone = "phone";
	public static final String Taddress = "address";
	public static final String Tremark = "remark";
	public static final String Tdeptid = "deptid";
	public static final String Tdeptname = "deptname";

	/**
	 * Every field stays null until its setter runs; departments built by GetDept1 hold "" for keys
	 * missing from the JSON.
	 */
	private String companyid;
	private String companyname;
	private String phone;
	private String address;
	private String remark;
	private String deptid;
	private String deptname;

	/** The key of this department's sub-departments (GetDept2) and of a sub-department's staff. */
	public String getDept2() {
		// getDept2 and getDept3 both return deptid unchanged, so the two keys are always the same
		// string.
		return deptid;
	}
	/** The key of the staff who belong to this department itself (getuserlistbydept). */
	public String getDept3() {
		return deptid;
	}

	public String getCompanyid() { return companyid; }
	public void setCompanyid(String companyid) { this.companyid = companyid; }
	public String getCompanyname() { return companyname; }
	public void setCompanyname(String companyname) { this.companyname = companyname; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getDeptid() { return deptid; }
	public void setDeptid(String deptid) { this.deptid = deptid; }
	public String getDeptname() { return deptname; }
	public void setDeptname(String deptname) { this.deptname = deptname; }
}
