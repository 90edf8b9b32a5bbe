/*
 * Wraps the server's task actions for one login, sending each request through the application's
 * call with the name and password the adapter was built with. Because call waits for its worker
 * thread, both methods block their caller until the server answers or times out. A failed call
 * yields "" or an empty list rather than null, so screens can show the result without checking.
 */
package com.velsanor.imageviewloader.test;

import android.content.Context;

import com.velsanor.task.Class_Taskinfo;
import com.velsanor.workpoint.gf_ControlUserinfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The server's task calls, made for the user whose login name and password are given. */
public class taskwebserviceAdapter {
	private final gf_ControlUserinfo app;
	private final String username;
	private final String password;

	public taskwebserviceAdapter(Context context, String username, String password) {
		// The application object must be gf_ControlUserinfo, or this cast throws
		// ClassCastException.
		this.app = (gf_ControlUserinfo) context.getApplicationContext();
		this.username = username;
		this.password = password;
	}

	/** Deletes the task; "1" when it was deleted, "0" when there is no such task, "" on failure. */
	public String Deltask(String taskid) {
		JSONObject answer = app.call(username, password, "deltask", "taskid", taskid);
		// call returns null both when the server can't be reached and when its answer lacks "ok"
		// true; both become "".
		return answer == null ? "" : answer.optString("result");
	}

	/** The tasks the user sent (created) when sendorget is true, else those the user received. */
	public ArrayList<Class_Taskinfo> GetTasklist(boolean sendorget) {
		ArrayList<Class_Taskinfo> tasks = new ArrayList<Class_Taskinfo>();
		// The flag travels as the text "true" or "false" in the "send" parameter.
		JSONObject answer = app.call(username, password, "tasks", "send", String.valueOf(sendorget));
		JSONArray list = answer == null ? new JSONArray() : answer.optJSONArray("tasks");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			Class_Taskinfo task = new Class_Taskinfo();
			// optString gives "" for a missing key, so absent fields become empty strings, never
			// null.
			task.task_title = o.optString("task_title");
			task.content = o.optString("content");
			task.plan_start_date = o.optString("plan_start_date");
			task.plan_end_date = o.optString("plan_end_date");
			task.operator_name = o.optString("operator_name");
			task.created_user_name = o.optString("created_user_name");
			task.state = o.optString("state");
			tasks.add(task);
		}
		return tasks;
	}
}
