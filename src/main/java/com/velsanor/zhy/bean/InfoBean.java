/*
 * Holds one node of a tree: an id, a parent id, a display label and a second text value, each
 * tagged with a runtime-retained annotation marking which field plays which role. A node also
 * carries an optional event record or user record, set by one of two constructors or later through
 * the setters.
 */
package com.velsanor.zhy.bean;

import com.velsanor.workpoint.Class_Eventinfo;
import com.velsanor.workpoint.Class_Userinfo;
import com.velsanor.zhy.tree.bean.TreeNodeId;
import com.velsanor.zhy.tree.bean.TreeNodeLabel;
import com.velsanor.zhy.tree.bean.TreeNodeLabel1;
import com.velsanor.zhy.tree.bean.TreeNodePid;

public class InfoBean {
    @TreeNodeId
    private int id;
    /**
     * Parent id. The friends tree uses 0 for top-level rows, and uses the id of a department row
     * for anything filed under it.
     */
    @TreeNodePid
    private int pId;
    @TreeNodeLabel
    private String label;
    @TreeNodeLabel1
    private String label1;
    
    private Class_Eventinfo eventinfo;
	public Class_Eventinfo geteventinfo() {
		return eventinfo;
	}
	public void seteventinfo(Class_Eventinfo eventinfo) {
		this.eventinfo = eventinfo;
	}
	private Class_Userinfo userinfo;
    
	public Class_Userinfo getuserinfo() {
		return userinfo;
	}
	public void setuserinfo(Class_Userinfo userinfo) {
		this.userinfo = userinfo;
	}
	public InfoBean() {
		super();
	}
	/**
	 * Builds an event-backed node. userinfo stays null, so getuserinfo() returns null for it.
	 */
	public InfoBean(int id, int pId, String label,String label1,Class_Eventinfo eventinfo) {
		super();
		this.id = id;
		this.pId = pId;
		this.label = label;
		this.label1 = label1;
		this.eventinfo = eventinfo;
	}
	/**
	 * Builds a user-backed node. Department rows pass (Class_Userinfo) null to pick this overload,
	 * which leaves getuserinfo() null for them.
	 */
	public InfoBean(int id, int pId, String label,String label1,Class_Userinfo userinfo) {
		super();
		this.id = id;
		this.pId = pId;
		this.label = label;
		this.label1 = label1;
		this.userinfo = userinfo;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getpId() {
		return pId;
	}
	public void setpId(int pId) {
		this.pId = pId;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel1() {
		return label1;
	}
	public void setLabel1(String label) {
		this.label1 = label;
	}

}
