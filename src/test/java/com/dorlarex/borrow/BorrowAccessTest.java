/*
 * Tests the borrowing-permission sign-up. A user who has a deposit account but no permission is
 * first blocked from borrowing data in the My tab. The sign-up form needs a company picked from a
 * wheel dialog. A wrong enterprise code leads to the failure screen and leaves the stub borrower
 * without an enterprise. The right code stores the enterprise, department and WeChat id and opens
 * the success screen. mineBorrowData is called before and after sign-up with the permission flag
 * it must wait for, so each check acts on refreshed account info.
 */
package com.dorlarex.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_BaseMessage;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_OpenBorrowAccess;
import com.dorlarex.activity.Activity_OpenBorrowAccess_Failure;
import com.dorlarex.activity.Activity_OpenBorrowAccess_Succeed;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_MyAccount;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.wheelview.LoopView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.Borrowing;
import stubserver.model.User;

/**
 * 开通借款权限：选合作企业，填企业识别码、部门、微信号提交；识别码错时到失败页，对时到成功页 → 借款资料。
 */
@RunWith(RobolectricTestRunner.class)
public class BorrowAccessTest {

	/**
	 * Fills only the three text fields. The company is chosen separately through the wheel dialog,
	 * so a filled form can still lack a company.
	 */
	private static void fill(Activity_OpenBorrowAccess form, String code) {
		((EditText) form.findViewById(R.id.edit_companycode)).setText(code);
		((EditText) form.findViewById(R.id.edit_department)).setText("装配车间");
		((EditText) form.findViewById(R.id.edit_wechat)).setText("wx_borrower");
	}

	/** 打开“我的”页，等刷新的账户信息带回借款权限 flag，点借款格子里的“借款资料”，返回启动的页面 */
	private static Intent mineBorrowData(String flag) {
		// Switching to the My tab refreshes the user info. The wait below holds until that info
		// carries the expected permission flag, so the grid click reacts to the current state
		// rather than older data.
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AppTestSupport.click(main.findViewById(R.id.navigation_mine));
		JJSApplication app = (JJSApplication) RuntimeEnvironment.getApplication();
		AppTestSupport.waitFor(() -> app.userInfo != null && flag.equals(app.userInfo.getBorrowResourse()));
		Fragment_MyAccount mine = BorrowRecordTest.fragment(main, Fragment_MyAccount.class);
		try {
			// 格子的防连点：同一格 1 秒内再点只算一次，而两次点之间人已开通了借款权限
			java.lang.reflect.Field last = AppUtils.class.getDeclaredField("lastCallTime");
			// The static last-click time is reset through reflection so this click counts as new
			// even when the previous one was under a second ago.
			last.setAccessible(true);
			last.set(null, 0L);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		((GridView) mine.getView().findViewById(R.id.gv_my_account_2)).performItemClick(null, 1, 1);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void openBorrowingPermission() {
		StubServer server = AppTestSupport.server();
		User user = AppTestSupport.newUser(server, "Borrow123");
		synchronized (server.store) {
			// Only the deposit account is marked opened; no borrowing permission is set.
			user.account.jxOpened = true;
		}
		AppTestSupport.loginWithUserInfo(user.loginname, "Borrow123");
		// 新用户（已开存管户）没有借款权限：“我的”里点“借款资料”先提示开通
		assertNull(mineBorrowData("0"));
		assertTrue(AppTestSupport.dialogText().contains("请您先开通借款权限"));

		// 没选公司：提示，不提交
		Activity_OpenBorrowAccess form = Robolectric.buildActivity(Activity_OpenBorrowAccess.class).setup().get();
		AppTestSupport.waitForAnswer();
		fill(form, "JB0000");
		AppTestSupport.click(form.findViewById(R.id.btn_ba_commit));
		assertEquals("请选择公司名称", ShadowToast.getTextOfLatestToast());

		// 滚轮里是合作企业，过长的名称截短；确认后显示全名。识别码错：失败页
		AppTestSupport.click(form.findViewById(R.id.tv_companyname));
		LoopView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank);
		// The second company name is cut with an ellipsis to fit the wheel. Confirm takes the
		// wheel's current item, the first one, and the field then shows its full name.
		assertEquals(Arrays.asList("江北精密制造有限公司", "南湖物流集团股份有限公司华东..."), wheel.getItems());
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		assertEquals("江北精密制造有限公司", ((TextView) form.findViewById(R.id.tv_companyname)).getText().toString());
		AppTestSupport.click(form.findViewById(R.id.btn_ba_commit));
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_OpenBorrowAccess_Failure.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		Borrowing.Borrower b = server.store.borrowing.borrowers.get(user.userId);
		// The stub may hold no borrower record for the user yet, so both a missing record and an
		// empty enterprise pass.
		assertNull(b == null ? null : b.enterpriseId);

		// 识别码对：成功页 → 去填借款资料
		form = Robolectric.buildActivity(Activity_OpenBorrowAccess.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(form.findViewById(R.id.tv_companyname));
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		// With the first company and code JB2024 the stub stores enterprise id "1", along with the
		// department and WeChat id that fill entered.
		fill(form, "JB2024");
		AppTestSupport.click(form.findViewById(R.id.btn_ba_commit));
		AppTestSupport.waitForAnswer();
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(Activity_OpenBorrowAccess_Succeed.class.getName(), next.getComponent().getClassName());
		b = server.store.borrowing.borrowers.get(user.userId);
		assertEquals("1", b.enterpriseId);
		assertEquals("装配车间", b.department);
		assertEquals("wx_borrower", b.weixinId);
		// 开通后“借款资料”直接打开
		assertEquals(Activity_BaseMessage.class.getName(), mineBorrowData("1").getComponent().getClassName());

		// The success screen, built from the same intent, has a link that opens borrowing data
		// directly.
		Activity_OpenBorrowAccess_Succeed succeed = Robolectric.buildActivity(Activity_OpenBorrowAccess_Succeed.class, next).setup().get();
		AppTestSupport.click(succeed.findViewById(R.id.tv_tv_arbf_opploanpowersucceed_mypay));
		assertEquals(Activity_BaseMessage.class.getName(),
				shadowOf(succeed).getNextStartedActivity().getComponent().getClassName());
	}
}
