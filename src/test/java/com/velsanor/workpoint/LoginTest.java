/*
 * Tests of gf_Login and of MainWeixin's check for a signed-in user. The first test moves from an
 * empty password to a wrong one to the right one and reads the toast after each try. A successful
 * sign-in fills app.loginuserinfo and app.userid, writes autologin "1" to the userInfo
 * preferences, starts MainWeixin and finishes the login screen. Stored preferences with autologin
 * "1" sign in at start without typing.
 */
package com.velsanor.workpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
	@Test
	public void signInTellsEmptyFieldAndWrongPasswordThenOpensMainScreen() {
		gf_Login login = Robolectric.setupActivity(gf_Login.class);
		View root = login.getWindow().getDecorView();
		((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
		click(root, "登录");
		assertEquals("用户名和密码不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.et_password)).setText("654321");
		click(root, "登录");
		assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
		// The failed tries leave no signed-in user and keep the login screen open.
		assertNull(app.loginuserinfo);
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		click(root, "登录");
		assertEquals("张三", app.loginuserinfo.name);
		assertEquals("123456", app.loginuserinfo.password);
		assertEquals("1001", app.userid);
		SharedPreferences info = app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		assertEquals("1", info.getString("autologin", "0"));
		assertEquals(MainWeixin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void storedSignInIsUsedAtStart() {
		// commit writes at once, so the stored name and password of lisi are in place before the
		// screen is created and signs 李四 in.
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("autologin", "1").putString("username", "lisi")
				.putString("password", "123456").commit();
		gf_Login login = Robolectric.setupActivity(gf_Login.class);
		assertEquals("李四", app.loginuserinfo.name);
		assertEquals(MainWeixin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void mainScreenWithoutLoginDataGoesBackToSignIn() {
		// With either autologin value and no user signed in, the main screen starts gf_Login and
		// nothing else, as the null check below shows, and then finishes.
		for (String autologin : new String[] { "1", "0" }) {
			app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("autologin", autologin).commit();
			MainWeixin main = Robolectric.setupActivity(MainWeixin.class);
			assertEquals(gf_Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertNull(shadowOf(main).getNextStartedActivity());
			assertTrue(main.isFinishing());
		}
	}
}
