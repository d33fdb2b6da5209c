/*
 * Drives the borrower's profile screens under Robolectric against the stub server, then checks
 * both the screens and what the server stored. Each test first calls borrower, which creates and
 * logs in a fresh user whose borrower record already has an employer and a department. It then
 * builds an activity and waits for its requests with AppTestSupport.waitForAnswer before
 * asserting. The edit tests submit through the screen and then read the saved maps under the
 * borrower's info keys "work" and "financial". The overview test seeds one of those keys and reads
 * the five completion labels.
 */
package com.dorlarex.borrow;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dorlarex.activity.Activity_BaseFinanceMSG;
import com.dorlarex.activity.Activity_BaseMessage;
import com.dorlarex.activity.Activity_BaseWorkMSG;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.views.wheelview.LoopView;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.Borrowing;
import stubserver.model.User;

/**
 * 借款资料：总览的五项完成情况，工作信息、财务信息的修改提交。
 */
@RunWith(RobolectricTestRunner.class)
public class BorrowDataTest {

	/** 新用户，已开通借款权限（江北精密制造，装配车间） */
	static User borrower(StubServer server) {
		// The password literal is reused for login below, so the two must stay equal.
		User user = AppTestSupport.newUser(server, "Borrow123");
		// The borrower fields are changed while holding the store's monitor, as the other direct
		// store edits here do. This happens before login, so the first screen loaded already sees
		// the employer and department.
		synchronized (server.store) {
			// borrower(userId) yields the record to edit. Its enterpriseId is what the work screen
			// later shows as the company name.
			Borrowing.Borrower b = server.store.borrowing.borrower(user.userId);
			b.enterpriseId = "1";
			b.department = "装配车间";
		}
		AppTestSupport.login(user.loginname, "Borrow123");
		return user;
	}

	/** 滚轮停在第 index 项（像用户拨到那里一样告诉它的监听者） */
	static void pick(LoopView wheel, int index) throws ReflectiveOperationException {
		// The wheel's listener field is private, so reflection reaches it. No scroll is simulated:
		// the position is set and then the listener is called directly with the same index.
		java.lang.reflect.Field f = LoopView.class.getDeclaredField("listener");
		f.setAccessible(true);
		wheel.setInitPosition(index);
		((OnWheelSelectListener) f.get(wheel)).onSelected(index);
	}

	/** 等页面的几次请求都回来：这些字段（请求回来才赋值）都不再是 null */
	static void waitForLoaded(Object form, String... fields) {
		// Polls until every named field of the form object is non-null. A wrong field name becomes
		// an IllegalStateException, so it fails at once instead of waiting out the poll.
		AppTestSupport.waitFor(() -> {
			try {
				for (String name : fields) {
					java.lang.reflect.Field f = form.getClass().getDeclaredField(name);
					f.setAccessible(true);
					if (f.get(form) == null) {
						return false;
					}
				}
				return true;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	public void editWorkInformation() {
		StubServer server = AppTestSupport.server();
		User user = borrower(server);
		Activity_BaseWorkMSG work = Robolectric.buildActivity(Activity_BaseWorkMSG.class).setup().get();
		AppTestSupport.waitForAnswer();
		assertEquals("江北精密制造有限公司", text(work, R.id.tv_bwm_companyname));
		assertEquals("装配车间", text(work, R.id.tv_bwm_department_right));

		// 修改 → 没选入职时间就提交：提示
		AppTestSupport.click(work.findViewById(R.id.btn_bwm_commit));
		((EditText) work.findViewById(R.id.et_bwm_workduty)).setText("质检员");
		// The first commit click switches the screen into edit mode; the button reads 修改 again
		// once saved. The duty is typed, and this second click submits without a join date, which
		// is refused with a toast.
		AppTestSupport.click(work.findViewById(R.id.btn_bwm_commit));
		assertEquals("请选择进公司时间", ShadowToast.getTextOfLatestToast());

		AppTestSupport.click(work.findViewById(R.id.tv_bwm_livecompanytime));
		// The date field opens a picker dialog, and confirming it without scrolling accepts
		// whatever preset date it shows. That is why only the yyyy-MM-dd shape is checked, and the
		// value is kept to compare with the server.
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		String joined = text(work, R.id.tv_bwm_livecompanytime);
		assertTrue(joined, joined.matches("\\d{4}-\\d{2}-\\d{2}"));
		AppTestSupport.click(work.findViewById(R.id.btn_bwm_commit));
		AppTestSupport.waitForAnswer();
		assertEquals("工作信息修改成功！", ShadowToast.getTextOfLatestToast());
		// The screen's fields land under different server keys: the duty is saved as title and the
		// join date as officejoindate.
		Map<String, String> saved = server.store.borrowing.borrowers.get(user.userId).info.get("work");
		assertEquals("质检员", saved.get("title"));
		assertEquals(joined, saved.get("officejoindate"));
		// 回到查看状态，显示服务器上的资料
		AppTestSupport.waitFor(() -> "质检员".equals(text(work, R.id.tv_bwm_workduty_right)));
		assertEquals(joined, text(work, R.id.tv_bwm_livecompanytime));
		assertEquals("修改", text(work, R.id.btn_bwm_commit));
	}

	@Test
	public void editFinancialInformation() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User user = borrower(server);
		Activity_BaseFinanceMSG finance = Robolectric.buildActivity(Activity_BaseFinanceMSG.class).setup().get();
		AppTestSupport.waitForAnswer();

		// 没选月收入就提交：服务器不收
		AppTestSupport.click(finance.findViewById(R.id.btn_bfm_commit));
		// The first click enters edit mode and the second submits with no income chosen. The
		// refusal comes back as an answer, hence waitForAnswer before reading the toast.
		AppTestSupport.click(finance.findViewById(R.id.btn_bfm_commit));
		AppTestSupport.waitForAnswer();
		assertEquals("请选择月收入", ShadowToast.getTextOfLatestToast());

		AppTestSupport.click(finance.findViewById(R.id.tv_bfm_income));
		// Wheel index 2 is chosen and confirmed; below it is stored as "3" and shown as
		// 5000-10000元.
		pick(ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank), 2);
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		// 再打开拨到别处，没确定就关掉：仍提交确定过的那项
		AppTestSupport.click(finance.findViewById(R.id.tv_bfm_income));
		// The wheel is moved to 0 but dismissed without btn_confirm. The "3" asserted below proves
		// the earlier confirmed choice is what gets submitted.
		pick(ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank), 0);
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) finance.findViewById(R.id.et_bfm_highestloan)).setText("20000");
		AppTestSupport.click(finance.findViewById(R.id.btn_bfm_commit));
		AppTestSupport.waitForAnswer();
		assertEquals("财务信息修改成功！", ShadowToast.getTextOfLatestToast());
		Map<String, String> saved = server.store.borrowing.borrowers.get(user.userId).info.get("financial");
		assertEquals("3", saved.get("monthlyincome"));
		// The highest-loan field is stored under blueCardMaxMoney.
		assertEquals("20000", saved.get("blueCardMaxMoney"));
		// 回到查看状态，重新取回的资料里显示所选的月收入
		AppTestSupport.waitFor(() -> "5000-10000元".equals(text(finance, R.id.tv_bfm_income)));
	}

	@Test
	public void overviewShowsWhichPartsAreDone() {
		StubServer server = AppTestSupport.server();
		User user = borrower(server);
		synchronized (server.store) {
			// An empty map under "work" is enough for that part to read 已完成, so completion depends
			// on the key being present, not on its contents.
			server.store.borrowing.borrower(user.userId).info.put("work", new java.util.HashMap<>());
		}
		Activity_BaseMessage overview = Robolectric.buildActivity(Activity_BaseMessage.class).setup().get();
		AppTestSupport.waitForAnswer();
		assertEquals("未完成", text(overview, R.id.tv_bm_personalMSG_isfinish));
		assertEquals("已完成", text(overview, R.id.tv_bm_workMSG_isfinish));
		assertEquals("未完成", text(overview, R.id.tv_bm_financeMSG_isfinish));
		assertEquals("未完成", text(overview, R.id.tv_bm_contactsMSG_isfinish));
		assertEquals("未完成", text(overview, R.id.tv_bm_uploadMSG_isfinish));
		// Tapping the finance row only starts the next activity. Robolectric records the intent
		// instead of launching it, so the component name is checked.
		AppTestSupport.click(overview.findViewById(R.id.rl_bm_financeMSG));
		assertEquals(Activity_BaseFinanceMSG.class.getName(),
				shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
	}
}
