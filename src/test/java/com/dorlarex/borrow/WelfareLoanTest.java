/*
 * Runs the welfare-loan form in the same way as the staff-loan form, but the upper amount bound
 * comes from the employer limit, which appears in the toast as 50000. Each wheel index picked here
 * is matched by an assertion on the stored loan: term index 1 gives 6 terms, rate index 0 gives
 * 8.5, and repayment index 1 gives repayType "2".
 */
package com.dorlarex.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlarex.activity.Activity_WelfareLoan;
import com.dorlarex.activity.Activity_WelfareLoan_Succeed;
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
import stubserver.model.Borrowing;
import stubserver.model.User;

/**
 * 申请福利贷：额度为企业给的额度；填好表单、同意协议后提交 → 成功页，服务器记下申请。
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareLoanTest {

	/**
	 * Runs the same open, pick and confirm sequence as the staff-loan helper, against the welfare
	 * form's latest dialog.
	 */
	private static void choose(Activity_WelfareLoan form, int id, int index) throws ReflectiveOperationException {
		AppTestSupport.click(form.findViewById(id));
		BorrowDataTest.pick(ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank), index);
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
	}

	@Test
	public void applyForAWelfareLoan() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User user = BorrowDataTest.borrower(server);
		Activity_WelfareLoan form = Robolectric.buildActivity(Activity_WelfareLoan.class).setup().get();
		AppTestSupport.waitForAnswer();
		// The purpose list here is named "useNames", not "borrowUseNames" as on the staff form.
		BorrowDataTest.waitForLoaded(form, "interestRates", "useNames");
		assertEquals("江北精密制造有限公司", AppTestSupport.text(form, R.id.tv_companyname_welfareloan));

		((EditText) form.findViewById(R.id.edit_borrowtitle_welfareloan)).setText("子女教育借款");
		choose(form, R.id.tv_borrowuse_welfareloan, 2);
		choose(form, R.id.tv_repayment_welfareloan, 1);
		choose(form, R.id.tv_loanrate_welfareloan, 0);
		choose(form, R.id.tv_repayway_welfareloan, 1);
		// 金额只有和额度首位相同的一位数时再写描述
		EditText amount = (EditText) form.findViewById(R.id.edit_borrowlimit_welfareloan);
		amount.setText("5");
		((EditText) form.findViewById(R.id.edit_description_welfareloan)).setText("孩子上大学需要交学费和住宿费，按月从工资里还款。");

		// 金额不是 100 的倍数：勾选协议时提示（上限为企业给的额度），提交按钮不可点
		amount.setText("5050");
		CheckBox agree = (CheckBox) form.findViewById(R.id.cb_agree);
		// 5050 is not a multiple of 100, so checking the box shows the rule toast and leaves
		// commit disabled.
		agree.setChecked(true);
		assertEquals("5000起借，递增100，最高50000", ShadowToast.getTextOfLatestToast());
		assertFalse(form.findViewById(R.id.btn_ll_commit_welfareloan).isEnabled());

		// The box is cleared before the new amount is entered, so checking it again is a real
		// state change and reruns the amount check.
		agree.setChecked(false);
		amount.setText("10000");
		agree.setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_ll_commit_welfareloan));
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_WelfareLoan_Succeed.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		Borrowing.Loan loan = server.store.borrowing.loans.stream().filter(l -> l.userId.equals(user.userId)).findFirst().get();
		// Only containment is checked, and the message argument shows the actual title if the
		// check fails.
		assertTrue(loan.title, loan.title.contains("子女教育借款"));
		assertEquals("3", loan.borrowType);
		assertEquals(0, new BigDecimal("10000").compareTo(loan.amount));
		assertEquals(6, loan.termCount);
		// compareTo is used so that a stored 8.50 also matches.
		assertEquals(0, new BigDecimal("8.5").compareTo(loan.annualinterestrate));
		assertEquals("2", loan.repayType);
		assertEquals("3", loan.ptype);
	}
}
