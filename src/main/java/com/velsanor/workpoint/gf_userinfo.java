/*
 * Builds its view in code as one padded TextView showing two labelled lines from the
 * Class_Userinfo passed in the intent.
 */
package com.velsanor.workpoint;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the person handed in as "seluser1": name and login name. */
public class gf_userinfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must put a Class_Userinfo under this key; with none, user is null.
		Class_Userinfo user = (Class_Userinfo) getIntent().getSerializableExtra("seluser1");
		TextView text = new TextView(this);
		// These values are pixels, not dp.
		text.setPadding(32, 32, 32, 32);
		text.setText("姓名:" + user.name + "\n用户名:" + user.user_name);
		setContentView(text);
	}
}
