/*
 * Has no layout of its own and opens the dialog straight away; each button finishes this screen.
 * setCancelable(false) keeps the back key from closing the dialog and leaving this screen open and
 * empty.
 */
package com.velsanor.workpoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/** Asks to confirm; confirming closes every registered screen and shows the home screen. */
public class Exit extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this).setMessage("确定退出系统吗？").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Runs before finish, so the registered screens are closed first.
						MainWeixin.getInstance().exit();
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
