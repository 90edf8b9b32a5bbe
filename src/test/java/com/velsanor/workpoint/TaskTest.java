/*
 * Tests of the task lists and the two task popups. list opens gf_tasklist for zhangsan's sent
 * (true) or received (false) tasks. row renders one row through the adapter and joins its five
 * texts with the state's colour. delete opens MainTopRightDialog for a task id, confirms its
 * dialog and waits for it to finish with RESULT_OK. The delete tests then check the toast, the
 * result extra and the server's list.
 */
package com.velsanor.workpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velsanor.imageviewloader.test.taskwebserviceAdapter;
import com.velsanor.task.MainTopRightDialog;
import com.velsanor.task.TaskTopRightDialog;
import com.velsanor.task.gf_tasklist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskTest extends AppTest {
	ListView list(boolean sendorget) {
		signIn();
		return (ListView) Robolectric.buildActivity(gf_tasklist.class,
				new Intent(app, gf_tasklist.class).putExtra("sendorget", sendorget)).setup().get()
				.findViewById(R.id.tasklistview);
	}

	/** A row's title, content, dates, name and state, and the state's colour. */
	static String row(ListView list, int position) {
		// getView with no view to reuse builds a fresh row, so nothing has to be drawn on screen.
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder b = new StringBuilder();
		int[] ids = { R.id.tv_tasktitle, R.id.tv_taskinfo, R.id.textViewStarttime, R.id.textViewmyoperater, R.id.textViewpointinfo };
		for (int id : ids) {
			b.append(((TextView) row.findViewById(id)).getText()).append('|');
		}
		// Only rgb(0, 139, 0) counts as green; any other colour reads as red.
		return b.append(((TextView) row.findViewById(R.id.textViewpointinfo)).getCurrentTextColor() == Color.rgb(0, 139, 0)
				? "green" : "red").toString();
	}

	@Test
	public void sentListShowsOperatorsAndStateColours() {
		ListView list = list(true);
		assertEquals(2, list.getAdapter().getCount());
		// Dates show as yy-MM-dd start -> end. The sent list names each task's operator, and the
		// received list names its creator.
		assertEquals("月度盘点|盘点一车间库存|26-11-01 -> 26-11-05|王五|审核通过|green", row(list, 0));
		assertEquals("设备检修|检修二号机床|26-11-10 -> 26-11-12|赵六|执行中|red", row(list, 1));
	}

	@Test
	public void receivedListShowsCreators() {
		ListView list = list(false);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("安全培训|组织全员安全培训|26-10-20 -> 26-10-21|李四|新任务|red", row(list, 0));
	}

	Activity delete(String taskid) throws Exception {
		signIn();
		MainTopRightDialog popup = Robolectric.buildActivity(MainTopRightDialog.class,
				new Intent(app, MainTopRightDialog.class).putExtra("taskid", taskid)).setup().get();
		// The click opens the confirm AlertDialog, and idling lets it show.
		popup.findViewById(R.id.task_dialog_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Unlike idle, runOneTask runs a single queued task and leaves what the server's answer
		// posts later to waitFor.
		shadowOf(Looper.getMainLooper()).runOneTask();
		// The confirm handler returns at once; the server's answer is awaited off the main thread.
		assertFalse(popup.isFinishing());
		waitFor(popup::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		return popup;
	}

	@Test
	public void confirmedDeleteRemovesTheTaskOnTheServer() throws Exception {
		Activity popup = delete("2");
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(popup).getResultIntent().getBooleanExtra("deltaskresult", false));
		// zhangsan had two sent tasks, and after deleting id 2 a fresh request lists one, so the
		// server rewrote its data file.
		assertEquals(1, new taskwebserviceAdapter(app, "zhangsan", "123456").GetTasklist(true).size());
	}

	@Test
	public void deletingAnUnknownTaskFails() throws Exception {
		// The server answers result "0" for an id it lacks, and the popup still finishes with
		// RESULT_OK but sets deltaskresult to false.
		Activity popup = delete("99");
		assertEquals("删除失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(popup).getResultIntent().getBooleanExtra("deltaskresult", true));
	}

	@Test
	public void taskPopupClosesOnAnOutsideTouch() {
		TaskTopRightDialog popup = Robolectric.setupActivity(TaskTopRightDialog.class);
		// A down event at (0, 0) finishes the popup as cancelled, yet it still asks the caller to
		// refresh.
		popup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(popup.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());
		assertTrue(shadowOf(popup).getResultIntent().getBooleanExtra("refreshtaskresult", false));
	}
}
