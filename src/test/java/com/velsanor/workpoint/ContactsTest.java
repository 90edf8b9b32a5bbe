/*
 * Tests of the colleague tree (FriendsTreeViewActivity), the person details screen, the picker
 * mode, search, the staff cache reload, and UserDataHelper itself, all against the seed
 * departments and staff. rows reads the visible tree as the names of the adapter's Node items, so
 * one assertion checks both the order and which branches are open. tap clicks by position in that
 * visible list. The "type" extra chooses the mode: 0 browses, and 12 returns the tapped person as
 * the result.
 */
package com.velsanor.workpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velsanor.db.UserDataHelper;
import com.velsanor.zhy.tree.bean.Node;
import com.velsanor.zhy.tree_view.FriendsTreeViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsTest extends AppTest {
	/**
	 * Only rows now in the adapter are listed, so people under a closed department are absent.
	 */
	static List<String> rows(Activity tree) {
		ListView list = (ListView) tree.findViewById(R.id.id_tree);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((Node) list.getAdapter().getItem(i)).getName());
		}
		return rows;
	}

	/**
	 * Positions count visible rows only, so opening a department moves every row below it down.
	 */
	static void tap(Activity tree, int position) {
		shadowOf((ListView) tree.findViewById(R.id.id_tree)).performItemClick(position);
	}

	FriendsTreeViewActivity open(int type) {
		signIn();
		return Robolectric.buildActivity(FriendsTreeViewActivity.class,
				new Intent(app, FriendsTreeViewActivity.class).putExtra("type", type)).setup().get();
	}

	@Test
	public void treeShowsDepartmentsAndTapsOpenAndCloseThem() {
		FriendsTreeViewActivity tree = open(0);
		assertEquals(Arrays.asList("总经办", "生产部"), rows(tree));
		// From this test and the next, opening 生产部 shows 一车间, 二车间 and 李四 at positions 2 to 4, so
		// tapping 2 opens 一车间 and puts 王五 at 3.
		tap(tree, 1);
		tap(tree, 2);
		assertEquals(Arrays.asList("总经办", "生产部", "一车间", "王五(wangwu)", "二车间", "李四(lisi)"),
				rows(tree));
		// Closing 生产部 hides everything beneath it, however deep.
		tap(tree, 1);
		assertEquals(Arrays.asList("总经办", "生产部"), rows(tree));
	}

	@Test
	public void aPersonOpensTheirDetails() {
		FriendsTreeViewActivity tree = open(0);
		tap(tree, 1);
		// With 生产部 open, position 4 is 李四 (see the trace in the first test).
		tap(tree, 4);
		Intent details = shadowOf(tree).getNextStartedActivity();
		gf_userinfo screen = Robolectric.buildActivity(gf_userinfo.class, details).setup().get();
		// The details screen's first content child holds the name and the user name on two lines.
		assertEquals("姓名:李四\n用户名:lisi", text(screen));
	}

	static String text(Activity screen) {
		return ((TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	@Test
	public void pickerReturnsTheTappedPerson() {
		FriendsTreeViewActivity tree = open(12);
		assertEquals("选择执行人", tree.getTitle().toString());
		tap(tree, 1);
		tap(tree, 4);
		// The result code equals the type that was passed in, and the picked person travels as the
		// Serializable "userinfo"; 1002 is 李四's employee id.
		assertEquals(12, shadowOf(tree).getResultCode());
		Class_Userinfo picked = (Class_Userinfo) shadowOf(tree).getResultIntent().getSerializableExtra("userinfo");
		assertEquals("1002", picked.employee_id);
		assertTrue(tree.isFinishing());
	}

	@Test
	public void pickerIgnoresADepartmentWithNoOne() throws Exception {
		// Department 03 is appended after 01 and 02 and comes third at the top level; tapping it
		// in picker mode must neither return anyone nor finish the screen.
		serverData("dept\t03\t空部门\t");
		FriendsTreeViewActivity tree = open(12);
		assertEquals("空部门", rows(tree).get(2));
		tap(tree, 2);
		assertFalse(tree.isFinishing());
	}

	@Test
	public void staffCacheSavesUpdatesAndDeletesByEmployeeId() {
		UserDataHelper cache = new UserDataHelper(app, "cache");
		cache.SaveUserInfo(person("1001", "张三"), new byte[0]);
		cache.SaveUserInfo(person("1002", "李四"));
		Class_Userinfo zhang = person("1001", "张三丰");
		// Update and delete both match by employee_id and report one changed row each, so only 张三
		// is left, under the new name.
		assertEquals(1, cache.UpdateUserInfo(zhang));
		assertEquals(1, cache.DelUserInfo("1002"));
		List<Class_Userinfo> left = cache.GetUserList();
		cache.Close();
		assertEquals(1, left.size());
		assertEquals("张三丰", left.get(0).name);
		assertEquals("01", left.get(0).dept_id);
	}

	static Class_Userinfo person(String id, String name) {
		Class_Userinfo user = new Class_Userinfo();
		user.employee_id = id;
		user.name = name;
		user.dept_id = "01";
		user.company_id = "1";
		return user;
	}

	@Test
	public void searchListsOnlyMatchingNames() {
		FriendsTreeViewActivity tree = open(0);
		((EditText) tree.findViewById(R.id.st_search)).setText("王");
		assertEquals(Arrays.asList("王五(wangwu)"), rows(tree));
	}

	@Test
	public void cacheKeepsTheListUntilReloadDownloadsItAgain() throws Exception {
		open(0);
		// Columns as StubServer reads them: employee 1005, department 01, user sunqi, password,
		// name 孙七, station, mobile, state 1, an empty remark and star 0.
		serverData("staff\t1005\t01\tsunqi\t123456\t孙七\t秘书\t13800000005\t1\t\t0");
		// The first open above filled the cache before 孙七 was added, and this open does not fetch
		// the staff again.
		FriendsTreeViewActivity tree = open(0);
		tap(tree, 0);
		assertEquals(Arrays.asList("总经办", "张三(zhangsan)", "生产部"), rows(tree));
		((EditText) tree.findViewById(R.id.st_search)).setText("孙");
		// Search reads the cache too, so it finds nobody.
		assertEquals(Arrays.asList(), rows(tree));
		click(tree.getWindow().getDecorView(), "刷新");
		answer(DialogInterface.BUTTON_POSITIVE);
		tap(tree, 0);
		// Only after 刷新 and confirming its dialog does 孙七 show, under 总经办 after 张三, because their
		// department is 01.
		assertEquals(Arrays.asList("总经办", "张三(zhangsan)", "孙七(sunqi)", "生产部"), rows(tree));
	}
}
