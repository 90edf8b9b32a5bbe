/*
 * Application-wide state and server access. Every request goes through call, which builds a GET
 * address from server_url, the action, user, pwd and extra pairs, fetches it on a worker thread
 * and waits for it; an answer counts only when its "ok" is true. Login has to succeed before the
 * calluser-based methods and the cache readers, which all read loginuserinfo. Departments and
 * staff come from SQLite caches opened per login name; GetDept1 refills both from the server when
 * the department cache is empty, while GetDept2 and getuserlistbydept only read them.
 */
package com.velsanor.workpoint;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import com.velsanor.db.DeptDataHelper;
import com.velsanor.db.UserDataHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The application: holds the signed-in user and answers the company server's calls for that
 * user. The server's address is the string resource server_url.
 */
public class gf_ControlUserinfo extends Application {
	/**
	 * Null until Login succeeds; calluser and the cache methods dereference it.
	 */
	public Class_Userinfo loginuserinfo = null;
	/**
	 * Set by Login to the signed-in user's employee_id.
	 */
	public String userid = null;

	/**
	 * Calls the server's action with the login name and password and the given name/value pairs.
	 * The request runs on a thread of its own and is waited for, so that callers on the main
	 * thread get the answer at once. Returns null when the server can't be reached or says no.
	 */
	public JSONObject call(String username, String password, String action, String... params) {
		// The action is appended to server_url as plain text, so server_url must end where an
		// action name can follow; a null name or password is sent as an empty parameter.
		Uri.Builder uri = Uri.parse(getString(R.string.server_url) + action).buildUpon()
				.appendQueryParameter("user", username == null ? "" : username)
				.appendQueryParameter("pwd", password == null ? "" : password);
		// Pairs are read as name, value; an odd last element is dropped. Example: ("a", "1", "b")
		// adds only a=1.
		for (int i = 0; i + 1 < params.length; i += 2) {
			uri.appendQueryParameter(params[i], params[i + 1]);
		}
		final String url = uri.build().toString();
		// A one-element array lets the worker hand its result back; this thread reads it only
		// after join.
		final JSONObject[] answer = new JSONObject[1];
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// The timeouts bound how long the caller waits: 5 s to connect, 10 s for each
					// read.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					JSONObject json = new JSONObject(out.toString("UTF-8"));
					// An answer without "ok" true is treated exactly like a failed request.
					answer[0] = json.optBoolean("ok") ? json : null;
				} catch (Exception e) {
					// Exceptions are only logged, leaving answer[0] null.
					Log.e("gb", "server call " + url + ": " + e);
				}
			}
		});
		thread.start();
		try {
			// join is what makes call synchronous; on the main thread the UI waits for the whole
			// request.
			thread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the answer is then null even if the worker is still
			// running.
			Thread.currentThread().interrupt();
		}
		return answer[0];
	}

	private JSONObject calluser(String action, String... params) {
		// Sends the password kept by Login, since touser never fills one.
		return call(loginuserinfo.user_name, loginuserinfo.password, action, params);
	}

	/** Signs in; on success fills loginuserinfo (with the password given) and userid. */
	public boolean Login(String username, String password) {
		JSONObject answer = call(username, password, "login");
		if (answer == null) {
			return false;
		}
		// Password and userid are set after touser, which leaves password null.
		loginuserinfo = touser(answer.optJSONObject("user"));
		loginuserinfo.password = password;
		userid = loginuserinfo.employee_id;
		return true;
	}

	/**
	 * Asked without credentials; GetsoftVersion and GetsoftURL each make a request of their own.
	 */
	private JSONObject version() {
		return call(null, null, "version");
	}

	/** The latest version on the server, 0 when it can't be had. */
	public float GetsoftVersion() {
		JSONObject answer = version();
		// A missing "version" key also gives 0.
		return answer == null ? 0 : (float) answer.optDouble("version", 0);
	}

	/** The address of the latest version's apk file. */
	public String GetsoftURL() {
		JSONObject answer = version();
		return answer == null ? "" : answer.optString("url");
	}

	/** {records this month, records in all, points this month, points in all}; date is "yyyy-MM-dd". */
	public float[] GetUserPointinfoV3(String date) {
		// The array stays all zeros when the call fails.
		float[] values = new float[4];
		JSONObject answer = calluser("points", "date", date);
		for (int i = 0; answer != null && i < values.length; i++) {
			// optDouble gives NaN for an index the array lacks.
			values[i] = (float) answer.optJSONArray("values").optDouble(i);
		}
		return values;
	}

	/** {created this month, received this month, created in all, received in all}. */
	public int[] GetUserTaskinfo(String date) {
		int[] values = new int[4];
		JSONObject answer = calluser("taskcount", "date", date);
		for (int i = 0; answer != null && i < values.length; i++) {
			// optInt gives 0 for an index the array lacks.
			values[i] = answer.optJSONArray("values").optInt(i);
		}
		return values;
	}

	/**
	 * The top departments from the signed-in user's cache. isclear empties the department cache
	 * first; an empty department cache is filled from the server together with a fresh staff cache.
	 */
	public ArrayList<Class_deptinfo> GetDept1(boolean isclear) {
		DeptDataHelper depthelper = new DeptDataHelper(this, loginuserinfo.user_name);
		UserDataHelper userhelper = new UserDataHelper(this, loginuserinfo.user_name);
		// Emptying first makes the check below see an empty cache, so isclear forces a refetch of
		// departments and staff alike.
		if (isclear) {
			depthelper.DelAllDeptInfo();
		}
		ArrayList<Class_deptinfo> depts = depthelper.GetDeptList();
		if (depts.isEmpty()) {
			JSONObject answer = calluser("depts");
			JSONArray list = answer == null ? new JSONArray() : answer.optJSONArray("depts");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.optJSONObject(i);
				Class_deptinfo dept = new Class_deptinfo();
				dept.setCompanyid(o.optString(Class_deptinfo.Tcompanyid));
				dept.setCompanyname(o.optString(Class_deptinfo.Tcompanyname));
				dept.setPhone(o.optString(Class_deptinfo.Tphone));
				dept.setAddress(o.optString(Class_deptinfo.Taddress));
				dept.setRemark(o.optString(Class_deptinfo.Tremark));
				dept.setDeptid(o.optString(Class_deptinfo.Tdeptid));
				dept.setDeptname(o.optString(Class_deptinfo.Tdeptname));
				depthelper.SaveDeptInfo(dept);
			}
			// Staff are replaced only here, together with a department refetch; a cache that still
			// has departments keeps its staff unchanged.
			userhelper.DelAllUserInfo();
			answer = calluser("staff");
			list = answer == null ? new JSONArray() : answer.optJSONArray("staff");
			for (int i = 0; i < list.length(); i++) {
				userhelper.SaveUserInfo(touser(list.optJSONObject(i)));
			}
			// Read back from the cache, so both branches return what DeptDataHelper holds.
			depts = depthelper.GetDeptList();
		}
		depthelper.Close();
		userhelper.Close();
		ArrayList<Class_deptinfo> top = new ArrayList<Class_deptinfo>();
		for (Class_deptinfo dept : depts) {
			// Example: ids "01", "0102", "02" give "01" and "02".
			if (dept.getDeptid().length() == 2) {
				top.add(dept);
			}
		}
		return top;
	}

	/** The name search's call: the top departments from the cache, whatever isclear says. */
	public ArrayList<Class_deptinfo> GetDept1(boolean isclear, boolean fromcache) {
		// fromcache true always turns clearing off; with fromcache false, isclear is passed on
		// unchanged.
		return GetDept1(isclear && !fromcache);
	}

	/** The cached sub-departments of the department whose key is given. */
	public ArrayList<Class_deptinfo> GetDept2(String key) {
		DeptDataHelper depthelper = new DeptDataHelper(this, loginuserinfo.user_name);
		ArrayList<Class_deptinfo> depts = new ArrayList<Class_deptinfo>();
		for (Class_deptinfo dept : depthelper.GetDeptList()) {
			// Example key "01": "0103" is kept; "01", "010305" and "0203" are not.
			if (dept.getDeptid().startsWith(key) && dept.getDeptid().length() == key.length() + 2) {
				depts.add(dept);
			}
		}
		depthelper.Close();
		return depts;
	}

	/** The cached staff of the department whose key is given. */
	public ArrayList<Class_Userinfo> getuserlistbydept(String key) {
		UserDataHelper userhelper = new UserDataHelper(this, loginuserinfo.user_name);
		ArrayList<Class_Userinfo> users = new ArrayList<Class_Userinfo>();
		for (Class_Userinfo user : userhelper.GetUserList()) {
			// Calling equals on the key tolerates a null dept_id; only exact matches count.
			if (key.equals(user.dept_id)) {
				users.add(user);
			}
		}
		userhelper.Close();
		return users;
	}

	/**
	 * Missing keys become "" through optString; password is left null for the caller to set.
	 */
	private static Class_Userinfo touser(JSONObject o) {
		Class_Userinfo user = new Class_Userinfo();
		user.employee_id = o.optString(Class_Userinfo.Temployee_id);
		user.dept_id = o.optString(Class_Userinfo.Tdept_id);
		user.user_name = o.optString(Class_Userinfo.Tuser_name);
		user.name = o.optString(Class_Userinfo.Tname);
		user.duty_name = o.optString(Class_Userinfo.Tstation);
		user.mobile = o.optString(Class_Userinfo.Tmobile);
		user.state = o.optString(Class_Userinfo.Tstate);
		user.remark = o.optString(Class_Userinfo.Tremark);
		user.dept_name = o.optString(Class_Userinfo.Tdept_name);
		user.company_name = o.optString(Class_Userinfo.Tcompany_name);
		user.company_id = o.optString(Class_Userinfo.Tcompany_id);
		user.star = o.optString(Class_Userinfo.Tstar);
		return user;
	}
}
