/*
 * Reads the sendorget extra, fetches that list for the signed-in user through
 * taskwebserviceAdapter and hands it to ChatMsgViewAdapter for the tasklistview list. The fetch
 * runs inside onCreate and blocks it until the server call ends.
 */
package com.velsanor.task;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.velsanor.imageviewloader.test.taskwebserviceAdapter;
import com.velsanor.workpoint.R;
import com.velsanor.workpoint.gf_ControlUserinfo;

/** The signed-in user's sent ("sendorget" true) or received tasks. */
public class gf_tasklist extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gf_tasklist);
		// A missing extra counts as false, so the received tasks are shown.
		boolean sendorget = getIntent().getBooleanExtra("sendorget", false);
		setTitle(sendorget ? "发布的任务" : "接受的任务");
		// Needs loginuserinfo, which only a successful Login fills.
		gf_ControlUserinfo mUserinfo = (gf_ControlUserinfo) getApplicationContext();
		taskwebserviceAdapter operate = new taskwebserviceAdapter(this,
				mUserinfo.loginuserinfo.user_name, mUserinfo.loginuserinfo.password);
		ChatMsgViewAdapter adapter = new ChatMsgViewAdapter(this, operate.GetTasklist(sendorget));
		adapter.sendorget = sendorget;
		((ListView) findViewById(R.id.tasklistview)).setAdapter(adapter);
	}
}
