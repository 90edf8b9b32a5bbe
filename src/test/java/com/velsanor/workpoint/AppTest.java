/*
 * Base for the Robolectric tests. Before each test it copies the seed data file and APK into a
 * temp folder, keeps the application as app, and starts StubServer once per JVM on the port of the
 * app's server_url. Subclasses change the copied data with serverData and serverEdit, sign in with
 * signIn and open MainWeixin with open. They then drive the screens with click, answer and
 * waitFor. The server reads the data file again on each request, so edits take effect at once, and
 * the copy made before every test undoes them for the next one.
 */
package com.velsanor.workpoint;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the server's replacement, at the app's server address, on a fresh copy of its data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The server is given this file, so what the tests write here is what it answers from.
	 */
	static final File DATA = new File(System.getProperty("java.io.tmpdir"), "workpoint-stub/data.tsv");
	/**
	 * Today's date in the data file's yyyy-MM-dd form, so a record can be made to fall in the
	 * current month.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/**
	 * Static, so the server is started at most once per JVM for all test classes; a second start
	 * would ask for the same port.
	 */
	private static boolean started;
	protected gf_ControlUserinfo app;

	@Before
	public void startServer() throws Exception {
		DATA.getParentFile().mkdirs();
		// Copying the seed file over the old one resets whatever an earlier test appended or
		// deleted.
		Files.copy(Paths.get("stubs/server/data.tsv"), DATA.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The APK sits beside the data file because the server's file action reads from that
		// file's folder.
		Files.copy(Paths.get("stubs/server/workpoint.apk"), new File(DATA.getParentFile(), "workpoint.apk").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		app = (gf_ControlUserinfo) RuntimeEnvironment.getApplication();
		if (!started) {
			started = true;
			try {
				// The port comes from the app's own server_url, so the app's requests reach this
				// server unchanged. A BindException means the port is already in use, for instance
				// by the server run alone with main, and the tests then go on against whatever
				// answers there.
				new StubServer(DATA).start(Uri.parse(app.getString(R.string.server_url)).getPort());
			} catch (BindException alreadyServing) {
			}
		}
	}

	/** Adds records to the server's data. */
	static void serverData(String... lines) throws Exception {
		Files.write(DATA.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.APPEND);
	}

	/** Changes the server's data. */
	static void serverEdit(String from, String to) throws Exception {
		String data = new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8);
		Files.write(DATA.toPath(), data.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	void signIn() {
		// The seed staff member zhangsan with password 123456; the test stops here if Login does
		// not accept them.
		assertTrue(app.Login("zhangsan", "123456"));
	}

	/** Opens the main screen as gf_Login does and waits for its figures. */
	MainWeixin open(Intent intent) throws Exception {
		final MainWeixin main = Robolectric.buildActivity(MainWeixin.class, intent).setup().get();
		// The point and task figures appear only after setup returns, so the screen is not handed
		// over until both fields are non-empty.
		waitFor(() -> main.shouzong.getText().length() > 0 && main.danzong.getText().length() > 0);
		return main;
	}

	MainWeixin open() throws Exception {
		signIn();
		return open(new Intent(app, MainWeixin.class));
	}

	/** Runs the main thread's queue until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, then the test fails.
		for (int i = 0; i < 500; i++) {
			// Idling runs the work that background threads have posted to the main looper, such as
			// updates after a server reply, which otherwise stays queued.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Answers the latest dialog with its button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Runs what the click posted, so the effects of the answer are visible when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view under root that shows the text. */
	static void click(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			fail("no " + text);
		}
		v.performClick();
	}

	static View find(View v, String text) {
		// Depth-first, with a parent checked before its children; the first view whose whole text
		// matches wins, and buttons match by label because they are TextViews.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
