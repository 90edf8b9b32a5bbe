/*
 * Prints the launcher screen's title in brackets, then, depth-first, every TextView's text, with
 * an empty field shown as its hint in parentheses.
 */
package com.velsanor.workpoint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README), not a test: starts the server's replacement, launches the
 * manifest's launcher activity as Android does and prints what its screen shows.
 */
public class Launch extends AppTest {
	@Test
	public void launch() throws Exception {
		// The intent comes from the manifest through the package manager, so changing the manifest
		// changes the screen that is printed.
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
		System.out.println("[" + screen.getTitle() + "]");
		print(screen.getWindow().getDecorView());
	}

	static void print(View v) {
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// A field with neither text nor hint prints "(null)".
			System.out.println(t.getText().length() > 0 ? t.getText() : "(" + t.getHint() + ")");
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}
}
