/*
 * Covers the depository bank card pages for users made by BankTestSupport.depositor and logged in
 * with loginAs. One test binds a typed card after a scan that returns no number. Another fails
 * first on a wrong SMS code and then on a card bound to another account. One views and unbinds a
 * card, and the last is refused unbinding while balance or unsettled principal remains. next
 * checks and builds the activity just started, security opens the account security screen and
 * waits, and bind runs the whole binding form.
 */
package com.dorlarex.bank;

import static com.dorlarex.bank.BankTestSupport.TRADE_PASSWORD;
import static com.dorlarex.bank.BankTestSupport.depositor;
import static com.dorlarex.bank.BankTestSupport.loginAs;
import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlarex.activity.Activity_BankCard_JX;
import com.dorlarex.activity.Activity_BindCard_JX;
import com.dorlarex.activity.Activity_BindCard_JX_Failed;
import com.dorlarex.activity.Activity_BindCard_JX_Succeed;
import com.dorlarex.activity.Activity_SecuritySetting;
import com.dorlarex.activity.Activity_UnBindCard_Succeed;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.wintone.bankcard.ScanCamera;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 存管户的银行卡：账户安全“银行卡”→ 没绑卡时绑卡，绑了卡时查看和解绑。
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

	/**
	 * Takes the next started intent from the given activity, so each call consumes one start. It
	 * fails when that intent targets another class.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the activity from the captured intent, so its extras reach it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Activity_SecuritySetting security() {
		Activity_SecuritySetting security = Robolectric.buildActivity(Activity_SecuritySetting.class).setup().get();
		AppTestSupport.waitForAnswer();
		return security;
	}

	/** 绑卡页：选第一家银行、填卡号、收存管手机上的验证码（rightCode 为 false 时填错），同意协议后提交 */
	private static void bind(StubServer server, User user, Activity_BindCard_JX form, String card, boolean rightCode) {
		AppTestSupport.click(form.findViewById(R.id.tv_bcjx_bank));
		// Confirms the bank picker without changing it, leaving the first bank, which the
		// assertions expect to be ICBC.
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		((EditText) form.findViewById(R.id.edit_bcjx_banknumber)).setText(card);
		AppTestSupport.click(form.findViewById(R.id.tv_bcjx_getVfCode));
		AppTestSupport.waitForAnswer();
		// The SMS went to the depository mobile under code type "jx2" and is read back from the
		// store.
		String sent = server.store.code(user.account.jxMobile, "jx2").code;
		((EditText) form.findViewById(R.id.edit_bcjx_vfCode)).setText(rightCode ? sent : sent.equals("000000") ? "111111" : "000000");
		((CheckBox) form.findViewById(R.id.cb_agree_openaccountjx)).setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_bcjx_commit));
		AppTestSupport.waitForAnswer();
	}

	@Test
	public void bindATypedCardAfterTheScanGivesNoNumber() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, false, TRADE_PASSWORD, "0");
		// The card number embeds the last five digits of the user id, e.g. an id ending 00042
		// gives 62170000000 + 00042 + 11. The user id needs at least five characters.
		String card = "62170000000" + user.userId.substring(user.userId.length() - 5) + "11";
		loginAs(user);
		Activity_SecuritySetting security = security();
		assertEquals("未绑定", text(security, R.id.tv_jx_bankcard));
		AppTestSupport.click(security.findViewById(R.id.rl_jx_bankcard));
		Activity_BindCard_JX form = next(security, Activity_BindCard_JX.class);
		AppTestSupport.waitForAnswer();
		assertEquals("王存管", text(form, R.id.tv_bcjx_name));

		// 扫描银行卡：识别授权验证不了，不回卡号，卡号栏仍空，由用户自己输入
		shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		AppTestSupport.click(form.findViewById(R.id.img_scan_bankcard));
		IntentForResult toScan = shadowOf(form).getNextStartedActivityForResult();
		ScanCamera scan = Robolectric.buildActivity(ScanCamera.class, toScan.intent).setup().get();
		// The scan's cancelled result is delivered back to the form, leaving the number field
		// empty.
		shadowOf(form).receiveResult(toScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
		assertEquals("", text(form, R.id.edit_bcjx_banknumber));

		AppTestSupport.click(form.findViewById(R.id.tv_bcjx_getVfCode));
		// Asking for a code before a bank is chosen is refused on the client.
		assertEquals("选择银行不能为空", ShadowToast.getTextOfLatestToast());
		bind(server, user, form, card, true);
		assertTrue(user.account.jxCardBound);
		assertEquals(card, user.account.jxCard);
		assertEquals("ICBC", user.account.jxbankid);
		assertEquals("中国工商银行", user.account.jxaccountbankname);

		Activity_BindCard_JX_Succeed done = next(form, Activity_BindCard_JX_Succeed.class);
		AppTestSupport.click(done.findViewById(R.id.ll_jx_my_bankcard));
		Activity_BankCard_JX mine = next(done, Activity_BankCard_JX.class);
		// The masked form keeps the first and last four digits, e.g. 6217 **** **** 4211.
		String masked = card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4);
		// Waits because the card page fills the number only after its answer arrives.
		AppTestSupport.waitFor(() -> masked.equals(text(mine, R.id.tv_bankcard_jx_number)));
	}

	@Test
	public void bindingFailsOnAWrongCodeOrACardOfAnotherAccount() {
		StubServer server = AppTestSupport.server();
		// holder owns a bound card whose number user then tries to bind, causing the second
		// failure.
		User holder = depositor(server, true, TRADE_PASSWORD, "0");
		User user = depositor(server, false, TRADE_PASSWORD, "0");
		loginAs(user);
		Activity_BindCard_JX form = Robolectric.buildActivity(Activity_BindCard_JX.class).setup().get();
		AppTestSupport.waitForAnswer();

		// The first submit uses the holder's card with a wrong code, and the code error is the one
		// shown.
		bind(server, user, form, holder.account.jxCard, false);
		assertTrue(AppTestSupport.dialogText().contains("短信验证码错误或已失效"));
		assertFalse(user.account.jxCardBound);

		((EditText) form.findViewById(R.id.edit_bcjx_vfCode)).setText(server.store.code(user.account.jxMobile, "jx2").code);
		AppTestSupport.click(form.findViewById(R.id.btn_bcjx_commit));
		AppTestSupport.waitForAnswer();
		assertEquals("该银行卡已绑定其他银行存管账户，绑卡失败", ShadowToast.getTextOfLatestToast());
		assertFalse(user.account.jxCardBound);
		// After the card refusal the failure page opens, and its reset link leads back to the bind
		// form.
		Activity_BindCard_JX_Failed failed = next(form, Activity_BindCard_JX_Failed.class);
		AppTestSupport.click(failed.findViewById(R.id.tv_bind_card_jx_reset));
		next(failed, Activity_BindCard_JX.class);
	}

	@Test
	public void viewAndUnbindTheCard() {
		StubServer server = AppTestSupport.server();
		User user = depositor(server, true, TRADE_PASSWORD, "0");
		String card = user.account.jxCard;
		loginAs(user);
		Activity_SecuritySetting security = security();
		// The security screen shows the bound card in the same masked form as the card page.
		assertEquals(card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4), text(security, R.id.tv_jx_bankcard));
		AppTestSupport.click(security.findViewById(R.id.rl_jx_bankcard));
		Activity_BankCard_JX mine = next(security, Activity_BankCard_JX.class);
		AppTestSupport.waitForAnswer();
		assertEquals(card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4), text(mine, R.id.tv_bankcard_jx_number));

		AppTestSupport.click(mine.findViewById(R.id.bt_open_unbind_jx));
		// The unbind button first shows a confirmation dialog, and the unbind happens only after
		// its confirm text is clicked.
		assertTrue(AppTestSupport.dialogText().contains("您即将解除该银行卡与您江西银行电子账户的绑定关系！"));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认解绑");
		AppTestSupport.waitForAnswer();
		assertFalse(user.account.jxCardBound);
		Activity_UnBindCard_Succeed done = next(mine, Activity_UnBindCard_Succeed.class);
		assertEquals("存管户银行卡解绑成功！", text(done, R.id.tv_unbindcard_content));
		AppTestSupport.click(done.findViewById(R.id.tv_bindcard_again));
		next(done, Activity_BindCard_JX.class);
	}

	@Test
	public void aCardStaysBoundWhileMoneyOrUnsettledLoansRemain() {
		StubServer server = AppTestSupport.server();
		// The last argument is "10" instead of "0", and the page warns about a non-zero balance as
		// soon as it loads.
		User user = depositor(server, true, TRADE_PASSWORD, "10");
		loginAs(user);
		Activity_BankCard_JX mine = Robolectric.buildActivity(Activity_BankCard_JX.class).setup().get();
		// The warning appears as a toast on load, before any click.
		AppTestSupport.waitFor(() -> "您的银行存管账户余额不为零，暂不能解绑银行卡".equals(ShadowToast.getTextOfLatestToast()));

		AppTestSupport.click(mine.findViewById(R.id.bt_open_unbind_jx));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认解绑");
		AppTestSupport.waitForAnswer();
		assertTrue(AppTestSupport.dialogText().contains("您的银行存管账户余额不为零，暂不能解绑银行卡"));

		// The account is changed under the store lock, like every other direct store access here.
		// A zero balance with 1000 of due principal moves the refusal to the unsettled-loans
		// message.
		synchronized (server.store) {
			user.account.jxAvailable = BigDecimal.ZERO;
			user.account.duePrincipal = new BigDecimal("1000");
		}
		AppTestSupport.click(mine.findViewById(R.id.bt_open_unbind_jx));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认解绑");
		AppTestSupport.waitForAnswer();
		assertTrue(AppTestSupport.dialogText().contains("您有尚未结清的标的，暂不能解绑银行卡"));
		// After both refusals the card is still bound.
		assertTrue(user.account.jxCardBound);
	}
}
