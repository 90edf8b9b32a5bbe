/*
 * The launcher screen. onCreate puts the stored login name into the form; when "autologin" is "1"
 * and a stored password is not blank, it signs in at once. login() checks that both fields are
 * filled, then calls the application's blocking Login. On success it stores autologin "1" with the
 * name and password, opens MainWeixin and finishes, so back does not return here.
 */
package com.velsanor.workpoint;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The launcher: signs in with a login name and password, or at once with the stored ones when
 * "autologin" is "1" in the "userInfo" preferences.
 */
public class gf_Login extends Activity {
	private EditText username;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gf_login);
		username = (EditText) findViewById(R.id.et_username);
		password = (EditText) findViewById(R.id.et_password);
		SharedPreferences info = getSharedPreferences("userInfo", MODE_PRIVATE);
		username.setText(info.getString("username", ""));
		// The default "0" means a first run never signs in by itself.
		if (info.getString("autologin", "0").equals("1")) {
			String stored = info.getString("password", "");
			password.setText(stored);
			// A whitespace-only stored password also skips auto sign-in, since isEmpty trims.
			if (!ExampleUtil.isEmpty(stored)) {
				login();
			}
		}
	}

	/**
	 * Public with a single View parameter, the form a layout's onClick attribute needs.
	 */
	public void btn_login(View v) {
		login();
	}

	private void login() {
		// Only the name is trimmed, so spaces in a password are kept.
		String name = username.getText().toString().trim();
		String pwd = password.getText().toString();
		if (name.length() == 0 || pwd.length() == 0) {
			Toast.makeText(this, "用户名和密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		gf_ControlUserinfo gf_controlUserinfo = (gf_ControlUserinfo) getApplicationContext();
		if (!gf_controlUserinfo.Login(name, pwd)) {
			Toast.makeText(this, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Every successful sign-in turns autologin on; commit writes synchronously.
		getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("autologin", "1")
				.putString("username", name).putString("password", pwd).commit();
		startActivity(new Intent(this, MainWeixin.class));
		finish();
	}
}
