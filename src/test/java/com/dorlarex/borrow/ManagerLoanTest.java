/*
 * Tests the executive-loan application form under Robolectric against a stub server. The company
 * comes from the borrower's work information. Each wheel field is filled through the choose
 * helper, and checking the agreement box runs the form's checks: a toast appears and the submit
 * button stays disabled until the form is valid. After a valid submission, the test finds the
 * success page intent and the loan the server stored, and checks how each wheel choice was turned
 * into a stored field.
 */
package com.dorlarex.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlarex.activity.Activity_ManagerLoan;
import com.dorlarex.activity.Activity_ManagerLoan_Succeed;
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
 * 申请高管贷：公司取自工作信息；填好表单、同意协议后提交 → 成功页，服务器记下申请。
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerLoanTest {

	/**
	 * Opens the wheel dialog for the given field, turns it to index and confirms; the stored loan
	 * fields below show which entry each index picked.
	 */
	private static void choose(Activity_ManagerLoan form, int id, int index) throws ReflectiveOperationException {
		AppTestSupport.click(form.findViewById(id));
		BorrowDataTest.pick(ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank), index);
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
	}

	@Test
	public void applyForAnExecutiveLoan() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		// This borrower's work information gives the company name asserted below.
		User user = BorrowDataTest.borrower(server);
		Activity_ManagerLoan form = Robolectric.buildActivity(Activity_ManagerLoan.class).setup().get();
		AppTestSupport.waitForAnswer();
		// Waits until the form has loaded its interest rates and borrowing uses, so the wheels
		// have entries to pick from.
		BorrowDataTest.waitForLoaded(form, "interestRates", "borrowUseNames");
		assertEquals("江北精密制造有限公司", AppTestSupport.text(form, R.id.tv_companyname_manager));

		((EditText) form.findViewById(R.id.edit_borrowtitle_manager)).setText("子女教育借款");
		choose(form, R.id.tv_borrowuse_manager, 2);
		// Repayment index 1 turns into 6 terms, rate index 0 into 8.5, and repay-way index 1 into
		// repay type "2", as the stored loan shows.
		choose(form, R.id.tv_repayment_manager, 1);
		choose(form, R.id.tv_loanrate_manager, 0);
		choose(form, R.id.tv_repayway_manager, 1);
		((EditText) form.findViewById(R.id.edit_description_manager)).setText("孩子上大学需要交学费和住宿费，按月从工资里还款。");

		// 标题太短：勾选协议时提示，提交按钮不可点
		((EditText) form.findViewById(R.id.edit_borrowtitle_manager)).setText("借款");
		EditText amount = (EditText) form.findViewById(R.id.edit_borrowlimit_manager);
		amount.setText("30000");
		CheckBox agree = (CheckBox) form.findViewById(R.id.cb_agree);
		// The checks run when the box is checked, not when the commit button is clicked.
		agree.setChecked(true);
		assertEquals("借款标题请输入4至20个字符", ShadowToast.getTextOfLatestToast());
		assertFalse(form.findViewById(R.id.btn_ll_commit_manager).isEnabled());

		// The box is unchecked first so that checking it again runs the checks against the new
		// values.
		agree.setChecked(false);
		((EditText) form.findViewById(R.id.edit_borrowtitle_manager)).setText("子女教育借款");
		// 以 1 开头的十一位金额：只提示范围
		amount.setText("12345678901");
		agree.setChecked(true);
		// An eleven-digit amount gets only the range message, since it is far above the 200000
		// limit.
		assertEquals("5000起借，递增100，最高20万", ShadowToast.getTextOfLatestToast());
		agree.setChecked(false);
		amount.setText("30000");
		agree.setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_ll_commit_manager));
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_ManagerLoan_Succeed.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// get() throws if the server stored no loan for this user, so the test fails at this line
		// if the submission was not saved.
		Borrowing.Loan loan = server.store.borrowing.loans.stream().filter(l -> l.userId.equals(user.userId)).findFirst().get();
		// The server puts "高管贷 - " in front of the title the user typed.
		assertEquals("高管贷 - 子女教育借款", loan.title);
		assertEquals("3", loan.borrowType);
		// compareTo is used so the check ignores scale; 30000 and 30000.00 are equal here even
		// though equals would say they differ.
		assertEquals(0, new BigDecimal("30000").compareTo(loan.amount));
		assertEquals(6, loan.termCount);
		assertEquals(0, new BigDecimal("8.5").compareTo(loan.annualinterestrate));
		assertEquals("2", loan.repayType);
		assertEquals("4", loan.ptype);
	}
}
