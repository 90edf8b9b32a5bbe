/*
 * Tests of what MainWeixin shows and how it refreshes. Records appended with serverData change the
 * server's counts, and the tests read the page fields once open or waitFor has seen them change.
 * pull invokes a SwipeRefreshLayout's listener as if the user had pulled. Push extras in the
 * intent and the push alias are covered as well.
 */
package com.velsanor.workpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class MainScreenTest extends AppTest {
	static void pull(SwipeRefreshLayout layout) throws Exception {
		// mListener is the support library's private field that holds the listener set with
		// setOnRefreshListener; getDeclaredField throws if the library has no field by that name.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
	}

	@Test
	public void loadsUserWorkPointsAndTasks() throws Exception {
		serverData("point\t1001\t" + TODAY + "\t4", "task\t9\t新任务\t内容\t" + TODAY + "\t" + TODAY + "\t1002\t1001\t0\t" + TODAY);
		MainWeixin main = open();
		assertEquals("张三", main.textViewname.getText().toString());
		assertEquals("总经理", main.textViewpoint.getText().toString());
		assertEquals("五", main.textViewstar.getText().toString());
		assertEquals("维尔萨诺科技有限公司", main.gongsiming.getText().toString());
		assertEquals("暂无新消息", main.renwuxinxi.getText().toString());
		assertEquals("暂无新消息", main.qitaxinxi.getText().toString());
		// The points action counts, for 1001, [records this month, all records, points this month,
		// all points]. Adding one record of 4 dated today gives 1.0 3.0 4.0 12.0, so the seed
		// holds two records worth 8 in total, none of them this month.
		assertEquals("1.0 3.0 4.0 12.0", main.danyue.getText() + " " + main.danzong.getText() + " "
				+ main.fenyue.getText() + " " + main.fenzong.getText());
		// The task counts come out as [created this month, operated this month, created, operated]
		// = 0 1 2 2. The new task is operated by 1001 and created by 1002, so it adds to both
		// operated figures only.
		assertEquals("0 2 1 2", main.chuangyue.getText() + " " + main.chuangzong.getText() + " "
				+ main.shouyue.getText() + " " + main.shouzong.getText());
		assertTrue(ShadowToast.showedToast("推送服务启动成功！"));
	}

	@Test
	public void refreshButtonsAndPullsReadTheServerAgain() throws Exception {
		MainWeixin main = open();
		// Only totals are asserted, so the 2026-01 dates make the outcome the same in any month:
		// 1001 gains one point record and creates one task, and danzong and chuangzong each go
		// from 2 to 3.
		serverData("point\t1001\t2026-01-01\t1", "task\t9\t新任务\t内容\t2026-01-01\t2026-01-02\t1001\t1004\t0\t2026-01-01");
		click((View) main.danzong.getParent(), "刷新评分");
		click((View) main.chuangzong.getParent(), "刷新任务");
		waitFor(() -> main.danzong.getText().toString().equals("3.0") && main.chuangzong.getText().toString().equals("3"));
		// A second pair with a new task id, so the pulls must raise both totals to 4.
		serverData("point\t1001\t2026-01-01\t1", "task\t10\t新任务\t内容\t2026-01-01\t2026-01-02\t1001\t1004\t0\t2026-01-01");
		pull(main.gongfenswipeRefreshLayout);
		main.Setcurrentindex(2);
		pull(main.renwuswipeRefreshLayout);
		waitFor(() -> main.danzong.getText().toString().equals("4.0") && main.chuangzong.getText().toString().equals("4"));

		// The expected texts differ from the seed's 五, so the home page refresh shows the star
		// held in app.loginuserinfo: 0 gives 暂无 and 10 gives 未知.
		app.loginuserinfo.star = "0";
		click((View) main.textViewname.getParent(), "刷新");
		waitFor(() -> main.textViewstar.getText().toString().equals("暂无"));
		app.loginuserinfo.star = "10";
		pull(main.shouyeswipeRefreshLayout);
		waitFor(() -> main.textViewstar.getText().toString().equals("未知"));
	}

	@Test
	public void pushTextGoesToTheFieldOfItsType() throws Exception {
		signIn();
		Intent push = new Intent(app, MainWeixin.class).putExtra("typeid", "2").putExtra("titlepushjosn", "任务")
				.putExtra("msgpushjosn", "新任务到达");
		MainWeixin main = open(push);
		// Type "2" puts "title:message" into renwuxinxi, and gongfenxinxi stays null, not just
		// empty.
		assertEquals("任务:新任务到达", main.renwuxinxi.getText().toString());
		assertEquals(null, main.gongfenxinxi);
	}

	@Test
	public void emptyOrInvalidAliasIsTold() throws Exception {
		signIn();
		app.loginuserinfo.employee_id = "";
		open(new Intent(app, MainWeixin.class));
		assertTrue(ShadowToast.showedToast("Alias 为空！"));
		app.loginuserinfo.employee_id = "10-01";
		open(new Intent(app, MainWeixin.class));
		assertTrue(ShadowToast.showedToast("Alias 不可用"));
		assertFalse(ShadowToast.showedToast("推送服务启动成功！"));
	}

	@Test
	public void headerClicksChangePageAndIconsAndMorePageShowsVersion() throws Exception {
		MainWeixin main = open();
		main.findViewById(R.id.line_friends).performClick();
		assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.tabpager)).getCurrentItem());
		// Only the tapped tab's icon takes its _2 form; the info tab keeps img13.
		assertEquals(R.drawable.img15_2, icon(main, R.id.img_friends));
		assertEquals(R.drawable.img13, icon(main, R.id.img_info));
		main.findViewById(R.id.line_settings).performClick();
		assertEquals(R.drawable.img16_2, icon(main, R.id.img_settings));
		assertEquals("工分管理 V0.0", ((android.widget.TextView) main.findViewById(R.id.version)).getText().toString());
	}

	static int icon(MainWeixin main, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so icons compare
		// as ids.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
