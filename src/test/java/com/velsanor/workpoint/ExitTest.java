/*
 * Tests of the ways out of the main screen and of every button on its pages. Each test opens
 * MainWeixin after signing in and acts through a key, the popup menu, or a button found by its
 * label under one page's root. It then reads the intent the screen started; started gives just
 * that intent's class name. The Exit screen shows its dialog on creation. Confirming finishes it
 * and the main screen and starts the home screen, while declining finishes only Exit.
 */
package com.velsanor.workpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.velsanor.task.gf_Creattaskinfo;
import com.velsanor.task.gf_tasklist;
import com.velsanor.zhy.tree_view.FriendsTreeViewActivity;
import com.velsanor.zhy.tree_view.StandViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExitTest extends AppTest {
	static String started(Activity from) {
		// Each call takes the oldest started intent not yet read, so a test that starts several
		// screens must read them in order.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void backOpensExitAndConfirmingClosesEverythingAndShowsHome() throws Exception {
		MainWeixin main = open();
		// The key goes straight to onKeyDown, not through the window, so only the activity's own
		// key handling is tested.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent exit = shadowOf(main).getNextStartedActivity();
		assertEquals(Exit.class.getName(), exit.getComponent().getClassName());
		// Robolectric does not start the activity behind an intent by itself, so Exit is built
		// from the intent by hand.
		Exit screen = Robolectric.buildActivity(Exit.class, exit).setup().get();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertTrue(screen.isFinishing());
		// The home intent is started from the main screen's record and is read after the Exit
		// intent was taken above.
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void decliningExitOnlyClosesIt() throws Exception {
		MainWeixin main = open();
		// ExitFromSettings is used as an Exit, and its dialog is answered the same way.
		Exit screen = Robolectric.setupActivity(ExitFromSettings.class);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void menuCloseButtonAndSettingsExitOpenTheirExitScreens() throws Exception {
		MainWeixin main = open();
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.menu_close_btn).performClick();
		assertEquals(Exit.class.getName(), started(main));
		click((View) main.gongsiming.getParent(), "退出系统");
		assertEquals(ExitFromSettings.class.getName(), started(main));
	}

	@Test
	public void everyButtonOpensItsScreen() throws Exception {
		MainWeixin main = open();
		// Each page's root is reached as the parent of a field known to sit on it; click searches
		// only below that root, so a label on another page is never matched.
		View info = (View) main.textViewname.getParent(), points = (View) main.danzong.getParent(),
				tasks = (View) main.chuangzong.getParent(), more = (View) main.gongsiming.getParent();
		// Each row holds a page root, a button label and the activity it must start; the label
		// also heads the assertion message, which names the button that failed.
		Object[][] buttons = { { info, "公告", gf_noticelist.class }, { info, "其它", gf_noticelist.class },
				{ points, "奖赏", gf_creatworkpoint.class }, { points, "奖扣", gf_workpointlist.class },
				{ points, "积分", gf_workpointlist.class }, { points, "排名", gf_toppointlist.class },
				{ points, "统扣评分", FriendsTreeViewActivity.class }, { tasks, "创建任务", gf_Creattaskinfo.class },
				{ more, "同事", FriendsTreeViewActivity.class }, { more, "承诺", gf_noexcuse.class },
				{ more, "制度", StandViewActivity.class }, { more, "二维码", gf_erweimaweb.class },
				{ more, "修改密码", zz_changepwd.class }, { more, "看板", Kanban.class },
				{ more, "领届口", Lingjiekou.class }, { more, "帮助", Bangzhu.class }, { more, "打卡", gf_kaoqin.class },
				{ more, "视频", gf_shipinweb.class } };
		for (Object[] b : buttons) {
			click((View) b[0], (String) b[1]);
			assertEquals((String) b[1], ((Class<?>) b[2]).getName(), started(main));
		}
		click(more, "反馈");
		Intent feedback = shadowOf(main).getNextStartedActivity();
		assertEquals(gf_advice.class.getName(), feedback.getComponent().getClassName());
		// The feedback screen receives the signed-in user's employee id, 1001 for zhangsan.
		assertEquals("1001", feedback.getStringExtra("userid"));
		String[] lists = { "发布", "接受", "用户" };
		for (String word : lists) {
			click(tasks, word);
			Intent list = shadowOf(main).getNextStartedActivity();
			assertEquals(gf_tasklist.class.getName(), list.getComponent().getClassName());
			// For 发布 the default given is false, so true must come from the intent; for 接受 and 用户
			// the default is true, so the extra must be present and false.
			assertEquals(word.equals("发布"), list.getBooleanExtra("sendorget", !word.equals("发布")));
		}
		click(points, "查看评分");
		// 查看评分 starts nothing: it shows this hint and switches the pager to page 2.
		assertEquals("请点击您关心的同事，然后查看同事的奖扣情况！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.tabpager)).getCurrentItem());
	}
}
