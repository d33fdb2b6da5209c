/*
 * Walks the trustee-account pages under Robolectric against the stub server. Each test creates a
 * fresh user in the store with the state it needs and logs in before opening any page. Pages are
 * opened with start, or followed from the previous page's started intent with next; both wait for
 * the page's requests to be answered, and submit clicks and waits the same way. Assertions read
 * toasts, page text and the user's fields in the store. Those fields must stay unchanged wherever
 * a flow is expected to stop before the server applies anything.
 */
package com.dorlarex.trustee;

import static com.dorlarex.testing.AppTestSupport.click;
import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_AlterPayPWD;
import com.dorlarex.activity.Activity_BankCard;
import com.dorlarex.activity.Activity_BindCard;
import com.dorlarex.activity.Activity_Certification;
import com.dorlarex.activity.Activity_Certification_Failure;
import com.dorlarex.activity.Activity_Certification_Succeed;
import com.dorlarex.activity.Activity_Extract;
import com.dorlarex.activity.Activity_FundRecord;
import com.dorlarex.activity.Activity_MyAccount;
import com.dorlarex.activity.Activity_OpenAgreement;
import com.dorlarex.activity.Activity_Pay;
import com.dorlarex.activity.Activity_SecuritySetting;
import com.dorlarex.activity.Activity_UnBindCard;
import com.dorlarex.activity.Activity_UnBindCard_Failure;
import com.dorlarex.activity.Activity_Withdraw_Failure;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.TrusteeRecord;
import stubserver.model.User;

/**
 * 旧的快付通托管账户：实名认证、银行卡状态页、绑卡、开代扣协议、解绑、充值、提现、改支付密码、资金流水。
 * 支付密码框（安全控件）没有许可证，不给密文（getRSAAESCiphertext 和 getMD5 都是 ""）：要支付密码的业务
 * 走到 App 对此的处理为止——服务器收到空密文回“支付密码不能为空”，改支付密码页在本地就拦下。
 */
@RunWith(RobolectricTestRunner.class)
public class TrusteeAccountTest {
	private static final String PASSWORD = "Trust1234";
	private static final String CARD = "6222020200007654321";
	/**
	 * The toast expected whenever a flow reaches the server with an empty pay-password ciphertext.
	 */
	private static final String NO_PASSWORD = "托管账户支付密码不能为空";

	/** 新用户，已登录并取了账户信息；opened 时已实名、开了快付通账户、可用 1000 元，card 时绑了工行卡，treaty 时开了代扣协议 */
	private static User user(StubServer server, boolean opened, boolean card, boolean treaty) {
		User u = AppTestSupport.newUser(server, PASSWORD);
		// Edits hold the store's lock, as newUser does.
		synchronized (server.store) {
			if (opened) {
				u.realname = "钱托管";
				u.idcardnumber = "440305199211110041";
				u.realnamecount = 1;
				u.account.payOpened = true;
				u.account.available = new BigDecimal("1000");
			}
			if (card) {
				u.account.cardBound = true;
				u.account.bankid = "ICBC";
				u.account.bankcardid = CARD;
				u.account.accountbankname = "中国工商银行";
			}
			// treatyNo is written either way: KFT followed by the user id when treaty is set,
			// otherwise explicitly null.
			u.account.treatyNo = treaty ? "KFT" + u.userId : null;
		}
		// Clearing the cached userInfo makes loginWithUserInfo wait for this user's info instead
		// of returning at once with the previous user's.
		JJSApplication.getInstance().userInfo = null;
		AppTestSupport.loginWithUserInfo(u.loginname, PASSWORD);
		return u;
	}

	private static <T extends Activity> T start(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		AppTestSupport.waitForAnswer();
		return activity;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Fails unless the source page's next started intent targets type. The page is then built
		// from that intent so its extras arrive.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		AppTestSupport.waitForAnswer();
		return activity;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** 点一下，等回答 */
	private static void submit(Activity activity, int id) {
		click(activity.findViewById(id));
		AppTestSupport.waitForAnswer();
	}

	/** 个人中心“提现(三方托管)”，有提示框时点它的按钮 */
	private static Activity_MyAccount withdrawFromCentre(String button) {
		Activity_MyAccount centre = start(Activity_MyAccount.class);
		// The trustee withdraw row must be visible before the click inside it.
		assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_ma_tgwithdraw_btn).getVisibility());
		click(centre.findViewById(R.id.tv_ma_withdrawals));
		// With null, no prompt is expected and the click starts the next page directly.
		if (button != null) {
			AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
		}
		return centre;
	}

	/** 实名认证页：填姓名和身份证号，同意承诺书，提交 */
	private static Activity_Certification certify(String name, String id) {
		Activity_Certification form = start(Activity_Certification.class);
		type(form, R.id.edit_username, name);
		type(form, R.id.edit_IDcard, id);
		((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
		submit(form, R.id.btn_commit);
		return form;
	}

	@Test
	public void certifyTheRealNameAfterAWrongIdNumber() {
		StubServer server = AppTestSupport.server();
		User u = user(server, false, false, false);
		// The first ID number is refused. The second, which differs only in its last digit, is
		// accepted.
		Activity_Certification form = certify("钱实名", "320102198506150021");
		Activity_Certification_Failure failure = next(form, Activity_Certification_Failure.class);
		assertEquals("身份证号有误，实名认证失败", ShadowToast.getTextOfLatestToast());
		// After one failure, the failure page says one attempt is left.
		assertTrue(text(failure, R.id.tv_acf_1).startsWith("您还可尝试1次实名认证"));
		click(failure.findViewById(R.id.tv_acf_toSetting));
		assertEquals(Activity_SecuritySetting.class.getName(), shadowOf(failure).getNextStartedActivity().getComponent().getClassName());

		form = certify("钱实名", "320102198506150022");
		Activity_Certification_Succeed done = next(form, Activity_Certification_Succeed.class);
		assertEquals("钱实名", u.realname);
		assertEquals("320102198506150022", u.idcardnumber);
		// realnamecount counts both submissions, the failed one and the accepted one, which gives
		// 2.
		assertEquals(2, u.realnamecount);
		click(done.findViewById(R.id.tv_certification_lookagain));
		next(done, Activity_MyAccount.class);
		// Opening the account page refreshes userInfo with the certified state.
		assertEquals("已认证", JJSApplication.getInstance().userInfo.getAuthstat());
		assertEquals("320102198506150022", JJSApplication.getInstance().userInfo.getIdcardnumber());
	}

	@Test
	public void aSecondFailedCertificationIsTheLast() {
		StubServer server = AppTestSupport.server();
		// This first user is already certified with the ID number used below, so the second user's
		// first attempt hits the duplicate check.
		user(server, true, false, false);
		User u = user(server, false, false, false);
		next(certify("钱重复", "440305199211110041"), Activity_Certification_Failure.class);
		assertEquals("该身份证号已被其他账户认证", ShadowToast.getTextOfLatestToast());
		Activity_Certification_Failure failure = next(certify("Qian", "320102198506150022"), Activity_Certification_Failure.class);
		assertEquals("姓名有误，实名认证失败", ShadowToast.getTextOfLatestToast());
		// Two failures use up the attempts: the count stays at 2 and no name is stored.
		assertTrue(text(failure, R.id.tv_acf_1).startsWith("您已2次实名认证失败"));
		assertNull(u.realname);
		assertEquals(2, u.realnamecount);
		// 再提交服务器也不受理
		certify("钱实名", "320102198506150022");
		assertNull(u.realname);
		assertEquals(2, u.realnamecount);
	}

	@Test
	public void openTheWithholdingAgreementForTheBoundCard() {
		StubServer server = AppTestSupport.server();
		User u = user(server, true, true, false);
		Activity_MyAccount centre = withdrawFromCentre("开通代扣协议");
		Activity_BankCard status = next(centre, Activity_BankCard.class);
		// The status page keeps the first and last four digits, so the 19-digit card shows 11
		// asterisks.
		assertEquals("6222***********4321", text(status, R.id.tv_bankcard_number));
		assertTrue(text(status, R.id.tv_bankcard_tip).startsWith("您已绑定银行卡，但尚未开通快付通代扣协议。"));
		click(status.findViewById(R.id.bt_bankcard_open));
		Activity_OpenAgreement form = next(status, Activity_OpenAgreement.class);
		assertEquals("钱托管", text(form, R.id.tv_username));

		// The password is filled first, so the phone-number check is the one that fails first.
		type(form, R.id.edit_paypwd, "135790");
		submit(form, R.id.tv_getCode);
		assertEquals("请输入正确的银行预留手机号", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edit_phonenumber, "13912345678");
		submit(form, R.id.tv_getCode);
		assertEquals(NO_PASSWORD, ShadowToast.getTextOfLatestToast());
		// After the refusal the code field stays unfocusable and no agreement is recorded.
		assertFalse(form.findViewById(R.id.edit_verificationCode).isFocusable());
		assertNull(u.account.treatyNo);
	}

	@Test
	public void bindACardFromTheCardStatusPage() {
		StubServer server = AppTestSupport.server();
		User u = user(server, true, false, false);
		Activity_MyAccount centre = withdrawFromCentre("绑定银行卡");
		Activity_BankCard status = next(centre, Activity_BankCard.class);
		click(status.findViewById(R.id.rl_bankcard_bind));
		Activity_BindCard form = next(status, Activity_BindCard.class);
		type(form, R.id.edit_banknumber, "6228480000001234567");
		type(form, R.id.edit_phonenumber, "13912345678");
		type(form, R.id.edit_paypwd, "135790");
		submit(form, R.id.tv_getCode);
		// The first check to fail is the missing bank.
		assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

		click(form.findViewById(R.id.tv_bank));
		// Confirming the picker without scrolling takes its initial selection, which is asserted
		// by name on the next line.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		assertEquals("中国工商银行", text(form, R.id.tv_bank));
		submit(form, R.id.tv_getCode);
		assertEquals(NO_PASSWORD, ShadowToast.getTextOfLatestToast());
		assertFalse(u.account.cardBound);
	}

	@Test
	public void unbindTheCardUnlessItHasTheAgreement() {
		StubServer server = AppTestSupport.server();
		User u = user(server, true, true, false);
		Activity_BankCard status = start(Activity_BankCard.class);
		click(status.findViewById(R.id.bt_open_unbind));
		Activity_UnBindCard form = next(status, Activity_UnBindCard.class);
		// The unbind page masks differently, 4 digits, 7 asterisks and 4 digits, for 15
		// characters.
		assertEquals("6222*******4321", text(form, R.id.tv_banknumber));
		type(form, R.id.edit_paypwd, "1357");
		submit(form, R.id.btn_commit);
		// Four characters is below the 6 minimum named in the toast.
		assertEquals("请输入6-20位托管账户支付密码", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edit_paypwd, "135790");
		submit(form, R.id.btn_commit);
		// The server's refusal leads to the failure page, and the card stays bound in the store.
		next(form, Activity_UnBindCard_Failure.class);
		assertEquals(NO_PASSWORD, ShadowToast.getTextOfLatestToast());
		assertTrue(u.account.cardBound);

		// 开了代扣协议的卡不能在这里解绑
		user(server, true, true, true);
		status = start(Activity_BankCard.class);
		assertFalse(status.findViewById(R.id.bt_open_unbind).isEnabled());
		click(status.findViewById(R.id.bt_open_unbind));
		assertNull(shadowOf(status).getNextStartedActivity());
	}

	@Test
	public void rechargeNeedsTheAgreementAndTheAmountBeforeThePassword() {
		StubServer server = AppTestSupport.server();
		user(server, true, true, true);
		Activity_Pay form = start(Activity_Pay.class);
		// The available 1000 is shown with grouping and two decimals.
		assertEquals("1,000.00元", text(form, R.id.tv_tenderable));
		type(form, R.id.edit_money, "50");
		type(form, R.id.edit_paypwd, "135790");
		submit(form, R.id.tv_getCode);
		// 50 is below the 100 minimum, so this check fails before the password matters.
		assertEquals("充值金额不能小于100", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edit_money, "200");
		submit(form, R.id.tv_getCode);
		assertEquals(NO_PASSWORD, ShadowToast.getTextOfLatestToast());

		// 没开代扣协议的卡不能充值
		user(server, true, true, false);
		form = start(Activity_Pay.class);
		type(form, R.id.edit_money, "200");
		type(form, R.id.edit_paypwd, "135790");
		submit(form, R.id.tv_getCode);
		// Same amount and password, but this user has no agreement, so a different toast comes
		// back.
		assertEquals("请先开通代扣协议", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withdrawFromTheLegacyCentre() {
		StubServer server = AppTestSupport.server();
		User u = user(server, true, true, true);
		Activity_Extract form = next(withdrawFromCentre(null), Activity_Extract.class);
		// Unlike the recharge page, this page shows no grouping separator.
		assertEquals("1000.00元", text(form, R.id.tv_withdrawable));
		type(form, R.id.edit_money, "1500");
		type(form, R.id.edit_paypwd, "135790");
		submit(form, R.id.btn_commit);
		// 1500 is more than the 1000 available.
		assertEquals("您的可提现金额不足，请等待充值资金解冻或投资回款入账", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edit_money, "300");
		submit(form, R.id.btn_commit);
		next(form, Activity_Withdraw_Failure.class);
		assertEquals(NO_PASSWORD, ShadowToast.getTextOfLatestToast());
		// compareTo is used because BigDecimal.equals also compares scale.
		assertEquals(0, new BigDecimal("1000").compareTo(u.account.available));
	}

	@Test
	public void changingThePayPasswordStopsAtTheUnlicensedKeyboard() {
		StubServer server = AppTestSupport.server();
		user(server, true, true, true);
		Activity_AlterPayPWD form = start(Activity_AlterPayPWD.class);
		type(form, R.id.edit_newpayPWD, "246810");
		type(form, R.id.edit_newpayPWD2, "246810");
		click(form.findViewById(R.id.btn_commit));
		// With the old-password field empty, this check fails first.
		assertEquals("原托管账户支付密码不能为空", ShadowToast.getTextOfLatestToast());
		// 安全控件不给摘要，两个不同的密码看来一样，App 不发请求
		type(form, R.id.edit_oldpayPWD, "135790");
		click(form.findViewById(R.id.btn_commit));
		assertEquals("新托管账户支付密码不能和原托管账户支付密码相同", ShadowToast.getTextOfLatestToast());
		// No request is sent, so the page stays open.
		assertFalse(form.isFinishing());
	}

	@Test
	public void viewTheFundRecordsPageByPageAndFiltered() {
		StubServer server = AppTestSupport.server();
		User u = user(server, true, true, true);
		synchronized (server.store) {
			// Eleven records, one more than the first page's 10 rows. The type depends on i % 3: i
			// = 0, 3, 6, 9 give type 100 at 500; i = 1, 4, 7, 10 give type 220 at 1000; i = 2, 5,
			// 8 give type 9999 at -2.5.
			for (int i = 0; i < 11; i++) {
				TrusteeRecord r = new TrusteeRecord();
				r.type = i % 3 == 0 ? 100 : i % 3 == 1 ? 220 : 9999;
				r.title = r.type == 220 ? "员工贷" + i : "";
				r.amount = new BigDecimal(r.type == 100 ? "500" : r.type == 220 ? "1000" : "-2.5");
				// Record i is 11 - i hours old, so the list shows i = 10 first. That makes row 0
				// type 220, row 1 (i = 9) type 100, row 2 (i = 8) type 9999, and row 10 (i = 0)
				// type 100.
				r.time = server.store.now() - (11 - i) * 3600_000L;
				u.account.records.add(r);
			}
		}
		Activity_FundRecord page = start(Activity_FundRecord.class);
		ListView list = (ListView) page.findViewById(R.id.lv_fundrecord);
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
		assertEquals("回收本金 +1,000.00", row(list, 0));
		assertEquals("充值 +500.00", row(list, 1));
		assertEquals("其他 -2.50", row(list, 2));
		// Calling the pull-up callback directly loads the second page, which holds the one
		// remaining record.
		page.onPullUpToRefresh(null);
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals("充值 +500.00", row(list, 10));

		click(page.findViewById(R.id.ll_header_right));
		// This filter option leaves only the four records of 500.
		page.findViewById(R.id.rb_fr_type6).performClick();
		click(page.findViewById(R.id.btn_fr_comfirm));
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
		for (int i = 0; i < 4; i++) {
			assertEquals("充值 +500.00", row(list, i));
		}
		click(page.findViewById(R.id.tv_frb_withdraw));
		next(page, Activity_Extract.class);
	}

	private static String row(ListView list, int i) {
		// A new row view is built from the adapter each time, with no recycled view.
		View v = list.getAdapter().getView(i, null, list);
		return ((TextView) v.findViewById(R.id.tv_item_fr_type)).getText() + " " + ((TextView) v.findViewById(R.id.tv_item_fr_money)).getText();
	}
}
