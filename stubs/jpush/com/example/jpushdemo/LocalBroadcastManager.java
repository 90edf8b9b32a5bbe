/*
 * Stand-in for the LocalBroadcastManager of JPush's example code: it hands on to the support
 * library's LocalBroadcastManager.
 */
package com.example.jpushdemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class LocalBroadcastManager {
	private final android.support.v4.content.LocalBroadcastManager manager;

	private LocalBroadcastManager(Context context) {
		manager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
	}

	/**
	 * A new wrapper on each call, unlike the support library's single shared instance.
	 */
	public static LocalBroadcastManager getInstance(Context context) {
		return new LocalBroadcastManager(context);
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}
}
