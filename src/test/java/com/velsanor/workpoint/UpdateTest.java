/*
 * Tests of the upgrade button on the more page against the server's version record. A server
 * version above the app's is offered for download, and confirming saves the APK into the app's
 * files folder and starts an install view of it. A version not above the app's is reported as
 * current, and a missing file gives a failure toast and starts nothing.
 */
package com.velsanor.workpoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateTest extends AppTest {
	@Test
	public void newerServerVersionIsDownloadedAndInstalled() throws Exception {
		MainWeixin main = open();
		click((View) main.gongsiming.getParent(), "升级");
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("有最新的软件包，请下载！", shadowOf(offer).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent[] install = new Intent[1];
		// The install screen starts only after the download finishes off the main thread, so the
		// test polls; the one-element array lets the lambda hand the intent back.
		waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/workpoint.apk")),
				Files.readAllBytes(new File(main.getFilesDir(), "workpoint.apk").toPath()));
	}

	@Test
	public void serverVersionNotAboveTheAppsIsTold() throws Exception {
		// A plain text replace that needs the seed line to read "version\t7.0"; version 0 is not
		// above the app's 0.0.
		serverEdit("version\t7.0", "version\t0");
		MainWeixin main = open();
		click((View) main.gongsiming.getParent(), "升级");
		assertEquals("当前已是最新版本0.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedDownloadIsTold() throws Exception {
		// The version record now names a file that is absent, so the server answers the download
		// with 404.
		serverEdit("workpoint.apk", "missing.apk");
		MainWeixin main = open();
		click((View) main.gongsiming.getParent(), "升级");
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
