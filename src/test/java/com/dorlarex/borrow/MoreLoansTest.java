/*
 * Tests the loan product cards on the My Borrowing page and the application forms they open under
 * Robolectric against a stub server. applicant sets up a borrower whose information is complete;
 * applyFor finds a card by name and returns the intent its apply button starts; choose fills a
 * wheel field; loanOf finds the loan the server stored. Each test opens a form from a card's
 * intent, checks the limit the form shows, fails one check when the agreement box is checked, then
 * submits and checks the stored loan. The last test moves the borrower to another enterprise and
 * shows that the cards and the server both follow that change.
 */
package com.dorlarex.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarex.activity.Activity_AutoLoan;
import com.dorlarex.activity.Activity_AutoLoan_Succeed;
import com.dorlarex.activity.Activity_BorrowRecord;
import com.dorlarex.activity.Activity_LightningLoan;
import com.dorlarex.activity.Activity_LightningLoan_Succeed;
import com.dorlarex.activity.Activity_MyBorrowing;
import com.dorlarex.activity.Activity_Other;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;
import java.util.HashMap;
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
 * 我的借款页的闪电贷、自动贷和企业开通的其他产品：从产品卡片进入申请页，填好提交，服务器记下申请。
 */
@RunWith(RobolectricTestRunner.class)
public class MoreLoansTest {

	/** 已开通借款权限（江北精密制造）、资料填全、绑定了邮箱的借款人，芝麻分 sesamePoints */
	private static User applicant(StubServer server, String sesamePoints) {
		// The borrower starts with enterprise and borrowing rights from BorrowDataTest; the lines
		// below fill each information section and set an email.
		User user = BorrowDataTest.borrower(server);
		synchronized (server.store) {
			Borrowing.Borrower b = server.store.borrowing.borrower(user.userId);
			for (String section : new String[]{"work", "financial", "contact", "upload"}) {
				// Each of these sections gets an empty map; only person gets values.
				b.info.put(section, new HashMap<>());
			}
			// The Map.of values are copied into a HashMap because a map from Map.of cannot be
			// changed. The sesame score set here is the one the lightning-loan form reads and
			// later updates.
			b.info.put("person", new HashMap<>(Map.of("education", "本科", "sesamePoints", sesamePoints)));
			user.email = "borrower@example.com";
		}
		return user;
	}

	/** 打开我的借款页，点名为 name 的卡片的“申请借款”，回它打开的页面；没有这张卡片时 null */
	private static Intent applyFor(String name) {
		// A new page is built on each call, so the cards reflect the store as it is at that
		// moment; the enterprise test relies on this.
		Activity_MyBorrowing page = Robolectric.buildActivity(Activity_MyBorrowing.class).setup().get();
		AppTestSupport.waitForAnswer();
		ViewGroup grid = (ViewGroup) page.findViewById(R.id.gv_myborrowing);
		// Cards are matched by their name text; the first match is clicked.
		for (int i = 0; i < grid.getChildCount(); i++) {
			View card = grid.getChildAt(i);
			if (name.equals(((TextView) card.findViewById(R.id.tv_item_myborrowing_name)).getText().toString())) {
				AppTestSupport.click(card.findViewById(R.id.tv_item_myborrowing_apply));
				// Only the intent is returned; the form is not started until the caller builds it.
				return shadowOf(page).getNextStartedActivity();
			}
		}
		// null means no card has that name, for example after the borrower changes enterprise.
		return null;
	}

	/** 点开滚轮，停在第 index 项并确定 */
	private static void choose(Activity form, int id, int index) throws ReflectiveOperationException {
		AppTestSupport.click(form.findViewById(id));
		BorrowDataTest.pick(ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank), index);
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
	}

	/**
	 * Takes the borrower's first stored loan; null means the server stored none, which the
	 * enterprise test checks for.
	 */
	private static Borrowing.Loan loanOf(StubServer server, User user) {
		return server.store.borrowing.loans.stream().filter(l -> l.userId.equals(user.userId)).findFirst().orElse(null);
	}

	@Test
	public void applyForALightningLoan() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User user = applicant(server, "680");
		Intent intent = applyFor("闪电贷");
		assertEquals(Activity_LightningLoan.class.getName(), intent.getComponent().getClassName());
		// Passing the card's intent gives the form the same extras it would get in the app.
		Activity_LightningLoan form = Robolectric.buildActivity(Activity_LightningLoan.class, intent).setup().get();
		// 企业额度 50000，芝麻分 680 加 10000
		EditText amount = (EditText) form.findViewById(R.id.edit_borrowlimit);
		// The hint arrives with a reply, so the test polls for it: 50000 enterprise limit + 10000
		// for a score of 680 = 60000.
		AppTestSupport.waitFor(() -> "5000起借，递增100，最高60000".equals(String.valueOf(amount.getHint())));
		assertEquals("江北精密制造有限公司", AppTestSupport.text(form, R.id.tv_companyname));
		assertEquals("680", AppTestSupport.text(form, R.id.edit_sesamepoint));
		// 改芝麻分：存进基本资料
		AppTestSupport.click(form.findViewById(R.id.tv_sdd_modify_sesamepoint));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_update_zmf)).setText("700");
		// Confirming the dialog saves the new score to the borrower's basic information on the
		// server, which the next two checks show.
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
		AppTestSupport.waitForAnswer();
		assertEquals("基本资料中的“芝麻信用分”修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("700", server.store.borrowing.borrower(user.userId).info.get("person").get("sesamePoints"));

		EditText title = (EditText) form.findViewById(R.id.edit_borrowtitle);
		title.setText("购车");
		choose(form, R.id.tv_borrowuse, 0);
		choose(form, R.id.tv_repayment, 0);
		choose(form, R.id.tv_loanrate, 2);
		choose(form, R.id.tv_repayway, 1);
		// 55000 is below the 60000 cap shown in the hint, so only the short title fails the
		// checks.
		amount.setText("55000");
		((EditText) form.findViewById(R.id.edit_description)).setText("购买家用汽车首付不足，工资稳定，按月付息到期还本。");

		// 标题太短：勾选协议时提示，提交按钮不可点
		CheckBox agree = (CheckBox) form.findViewById(R.id.cb_agree);
		agree.setChecked(true);
		assertEquals("借款标题请输入4至20个字符", ShadowToast.getTextOfLatestToast());
		assertFalse(form.findViewById(R.id.btn_ll_commit).isEnabled());

		agree.setChecked(false);
		title.setText("购买家用汽车");
		agree.setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_ll_commit));
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_LightningLoan_Succeed.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		Borrowing.Loan loan = loanOf(server, user);
		assertEquals("闪电贷 - 购买家用汽车", loan.title);
		assertEquals("1", loan.ptype);
		assertEquals(0, new BigDecimal("55000").compareTo(loan.amount));
		// Repayment index 0 turns into 3 terms, rate index 2 into 9, and repay-way index 1 into
		// repay type "2".
		assertEquals(3, loan.termCount);
		assertEquals(0, new BigDecimal("9").compareTo(loan.annualinterestrate));
		assertEquals("2", loan.repayType);
	}

	@Test
	public void applyForAnAutoLoan() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		// A score of 600 gives this borrower an auto-loan cap of 50000, as the toast for 50100
		// shows.
		User user = applicant(server, "600");
		Intent intent = applyFor("自动贷");
		assertEquals(Activity_AutoLoan.class.getName(), intent.getComponent().getClassName());
		Activity_AutoLoan form = Robolectric.buildActivity(Activity_AutoLoan.class, intent).setup().get();
		AppTestSupport.waitForAnswer();
		BorrowDataTest.waitForLoaded(form, "interestRates", "borrowUseNames");
		assertEquals("江北精密制造有限公司", AppTestSupport.text(form, R.id.tv_auto_loan_companyname));

		choose(form, R.id.tv_auto_loan_borrowuse, 2);
		choose(form, R.id.tv_auto_loan_repayment, 1);
		choose(form, R.id.tv_auto_loan_loanrate, 3);
		choose(form, R.id.tv_auto_loan_repayway, 0);

		// 超过企业给的额度：勾选协议时提示
		EditText amount = (EditText) form.findViewById(R.id.edit_auto_loan_borrowlimit);
		// 50100 is 100 over the 50000 cap, so checking the box shows the over-limit toast and the
		// commit button stays disabled.
		amount.setText("50100");
		CheckBox agree = (CheckBox) form.findViewById(R.id.cb_agree);
		agree.setChecked(true);
		assertEquals("您填写的申请金额超过了您的自动贷借款额度上限", ShadowToast.getTextOfLatestToast());
		assertFalse(form.findViewById(R.id.btn_auto_loan_commit).isEnabled());

		agree.setChecked(false);
		amount.setText("30000");
		agree.setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_auto_loan_commit));
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_AutoLoan_Succeed.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		Borrowing.Loan loan = loanOf(server, user);
		// The auto-loan title is stored without any text typed by the user.
		assertEquals("自动贷", loan.title);
		assertEquals("5", loan.ptype);
		assertEquals("3", loan.borrowType);
		assertEquals(0, new BigDecimal("30000").compareTo(loan.amount));
		// Repayment index 1 turns into 6 terms and rate index 3 into 10.
		assertEquals(6, loan.termCount);
		assertEquals(0, new BigDecimal("10").compareTo(loan.annualinterestrate));
	}

	@Test
	public void applyForAnotherLoanProduct() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User user = applicant(server, "600");
		Intent intent = applyFor("安居贷");
		// Products other than the lightning and auto loans open the shared Activity_Other; the
		// card's childId extra, "7" here, tells it which product to use.
		assertEquals(Activity_Other.class.getName(), intent.getComponent().getClassName());
		assertEquals("7", intent.getStringExtra("childId"));
		Activity_Other form = Robolectric.buildActivity(Activity_Other.class, intent).setup().get();
		AppTestSupport.waitForAnswer();
		BorrowDataTest.waitForLoaded(form, "interestRates", "borrowUseNames");
		// The cap shown comes from the enterprise limit for this product, 50000.
		assertEquals("*您的安居贷借款额度上限为50000元", AppTestSupport.text(form, R.id.tv_tishi));

		choose(form, R.id.tv_auto_loan_borrowuse, 1);
		choose(form, R.id.tv_auto_loan_repayment, 2);
		choose(form, R.id.tv_auto_loan_loanrate, 0);
		choose(form, R.id.tv_auto_loan_repayway, 0);

		// 不足 5000：勾选协议时提示
		EditText amount = (EditText) form.findViewById(R.id.edit_auto_loan_borrowlimit);
		// 4900 is below the 5000 minimum; the toast gives this product's range with its 50000 cap.
		amount.setText("4900");
		CheckBox agree = (CheckBox) form.findViewById(R.id.cb_agree);
		agree.setChecked(true);
		assertEquals("5000起借，递增100，最高50000", ShadowToast.getTextOfLatestToast());

		agree.setChecked(false);
		amount.setText("12000");
		agree.setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_auto_loan_commit));
		AppTestSupport.waitForAnswer();
		// This form shows a success toast and goes straight to the borrowing record, not to a
		// success page.
		assertEquals("借款申请提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity_BorrowRecord.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		Borrowing.Loan loan = loanOf(server, user);
		assertEquals("安居贷", loan.title);
		assertEquals("6", loan.ptype);
		assertEquals(0, new BigDecimal("12000").compareTo(loan.amount));
		// Repayment index 2 turns into 12 terms.
		assertEquals(12, loan.termCount);
	}

	/** 产品卡片只给开通了该产品的企业的员工；换了企业后旧卡片打开的申请页提交不了 */
	@Test
	public void productsFollowTheBorrowersEnterprise() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User user = applicant(server, "600");
		// The intent is taken while the borrower is still in the first enterprise, so it can be
		// used after the switch.
		Intent other = applyFor("安居贷");
		synchronized (server.store) {
			server.store.borrowing.borrower(user.userId).enterpriseId = "2";
		}
		// After the move to enterprise "2", the lightning and 安居贷 cards are gone but the auto-loan
		// card remains.
		assertNull(applyFor("闪电贷"));
		assertNull(applyFor("安居贷"));
		assertEquals(Activity_AutoLoan.class.getName(), applyFor("自动贷").getComponent().getClassName());

		// The saved intent still opens the form; only the server refuses the application.
		Activity_Other form = Robolectric.buildActivity(Activity_Other.class, other).setup().get();
		AppTestSupport.waitForAnswer();
		BorrowDataTest.waitForLoaded(form, "interestRates", "borrowUseNames");
		choose(form, R.id.tv_auto_loan_borrowuse, 0);
		choose(form, R.id.tv_auto_loan_repayment, 0);
		choose(form, R.id.tv_auto_loan_loanrate, 0);
		choose(form, R.id.tv_auto_loan_repayway, 0);
		((EditText) form.findViewById(R.id.edit_auto_loan_borrowlimit)).setText("10000");
		((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_auto_loan_commit));
		AppTestSupport.waitForAnswer();
		assertEquals("您所在的企业未开通该借款产品", ShadowToast.getTextOfLatestToast());
		// The refusal leaves the store with no loan for this borrower.
		assertNull(loanOf(server, user));
	}
}
