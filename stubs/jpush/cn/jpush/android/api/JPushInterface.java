/*
 * Stand-in for JPush's Android SDK, which no registry here serves. It is not a push service:
 * init marks the connection as up, and an alias is taken at once with code 0.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	private static boolean connected = false;

	/**
	 * Ignored here; in JPush's SDK this switches debug logging.
	 */
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		connected = true;
	}

	public static boolean getConnectionState(Context context) {
		return connected;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}
}
