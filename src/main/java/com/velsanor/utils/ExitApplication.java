/*
 * A lazily created, process-wide singleton holding the activities that screens register; nothing
 * here ever removes an entry.
 */
package com.velsanor.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/** The register of open screens that MainWeixin.exit() finishes. */
public class ExitApplication {
	private static ExitApplication instance;
	public final List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * synchronized, so two threads can never create two instances.
	 */
	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
