/*
 * Static helpers: a blank-string test, a check of tag and alias text against a fixed character
 * class, and a toast that any thread may ask for.
 */
package com.velsanor.workpoint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.regex.Pattern;

public class ExampleUtil {
	// JPush's rule for tags and aliases: letters, digits, underscore and Chinese characters
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_]+$");

	public static boolean isEmpty(String s) {
		// Null and whitespace-only strings both count as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isValidTagAndAlias(String s) {
		// The + in the pattern needs at least one character, so an empty string fails.
		return TAG_ALIAS.matcher(s).matches();
	}

	/** Shows the toast on the main thread, whichever thread calls. */
	public static void showToast(final String toast, final Context context) {
		// Posting to a handler on the main looper is what lets background threads show a toast; it
		// appears once the main thread reaches the post.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
