/*
 * Public fields for one task, filled from the server's JSON by taskwebserviceAdapter.GetTasklist.
 */
package com.velsanor.task;

/** A task as the lists show it; state is the code "0" to "10". */
public class Class_Taskinfo {
	public String task_title;
	public String content;
	public String plan_start_date;
	public String plan_end_date;
	public String operator_name;
	public String created_user_name;
	public String state;
}
