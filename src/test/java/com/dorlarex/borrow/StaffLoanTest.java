/*
 * Drives the staff-loan form in Robolectric against the stub server: it waits for the rate and
 * purpose lists, fills each field through wheel dialogs, then checks the client amount rule, a
 * server rejection and a stored application. The loan assertions at the end tie each wheel index
 * chosen here to the value the server records, so changing an index means changing its matching
 * expectation.
 */
package com.dorlarex.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlarex.activity.Activity_StuffLoan;
import com.dorlarex.activity.Activity_StuffLoan_Succeed;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.dorlarex.views.wheelview.LoopView;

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
 * 申请职员贷：填标题、用途、金额、期限、利率、还款方式、描述，同意协议后提交 → 成功页，服务器记下申请。
 */
@RunWith(RobolectricTestRunner.class)
public class StaffLoanTest {

	/** 点开滚轮，停在第 index 项并确定 */
	private static void choose(Activity_StuffLoan form, int id, int index) throws ReflectiveOperationException {
		// Both the pick and the confirm go to the latest dialog, so one selection must finish
		// before another field is opened.
		AppTestSupport.click(form.findViewById(id));
		BorrowDataTest.pick(ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank), index);
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
	}

	@Test
	public void applyForAStaffLoan() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		User user = BorrowDataTest.borrower(server);
		Activity_StuffLoan form = Robolectric.buildActivity(Activity_StuffLoan.class).setup().get();
		AppTestSupport.waitForAnswer();
		// Without this wait the wheels could open before their items arrive, and the picks would
		// land on an empty list.
		BorrowDataTest.waitForLoaded(form, "interestRates", "borrowUseNames");
		assertEquals("江北精密制造有限公司", AppTestSupport.text(form, R.id.tv_sl_companyname));

		((EditText) form.findViewById(R.id.edit_sl_borrowtitle)).setText("装修新房借款");
		choose(form, R.id.tv_sl_borrowuse, 1);
		assertEquals("装修", AppTestSupport.text(form, R.id.tv_sl_borrowuse));
		choose(form, R.id.tv_sl_repayment, 2);
		LoopView rates;
		AppTestSupport.click(form.findViewById(R.id.tv_sl_loanrate));
		rates = ShadowDialog.getLatestDialog().findViewById(R.id.LoopView_bank);
		// Index 1 here is "9.5%", which is the stored annual rate checked at the end. Term index 2
		// likewise becomes 12 terms.
		assertEquals(java.util.Arrays.asList("9%", "9.5%", "10%", "10.5%", "11%"), rates.getItems());
		BorrowDataTest.pick(rates, 1);
		AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		choose(form, R.id.tv_sl_repayway, 0);
		((EditText) form.findViewById(R.id.edit_sl_description)).setText("新房装修需要购买建材和家具，工资按月还款，收入稳定。");

		// 金额不足 5000：勾选协议时提示，提交按钮不可点
		EditText amount = (EditText) form.findViewById(R.id.edit_sl_borrowlimit);
		amount.setText("4000");
		CheckBox agree = (CheckBox) form.findViewById(R.id.cb_agree);
		// The amount rule runs when the box becomes checked, so 4000 shows the toast here rather
		// than on commit.
		agree.setChecked(true);
		assertEquals("5000起借，递增100，最高20万", ShadowToast.getTextOfLatestToast());
		assertFalse(form.findViewById(R.id.btn_sl_commit).isEnabled());

		// 超过企业给的额度 50000：服务器不收
		agree.setChecked(false);
		// The box is unchecked first because CompoundButton only notifies its listener on a real
		// state change, so re-checking after 60000 reruns the amount check.
		amount.setText("60000");
		agree.setChecked(true);
		AppTestSupport.click(form.findViewById(R.id.btn_sl_commit));
		AppTestSupport.waitForAnswer();
		// 60000 passes the client rule but is above the 50000 limit, so only the server rejects it
		// and nothing is stored.
		assertEquals("申请金额超过了您的可用借款额度50000元", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.borrowing.loans.stream().noneMatch(l -> l.userId.equals(user.userId)));

		amount.setText("20000");
		AppTestSupport.click(form.findViewById(R.id.btn_sl_commit));
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_StuffLoan_Succeed.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		Borrowing.Loan loan = server.store.borrowing.loans.stream().filter(l -> l.userId.equals(user.userId)).findFirst().get();
		assertEquals("职员贷 - 装修新房借款", loan.title);
		assertEquals("2", loan.borrowType);
		// compareTo ignores scale, so a stored 20000.00 still matches.
		assertEquals(0, new BigDecimal("20000").compareTo(loan.amount));
		assertEquals(12, loan.termCount);
		assertEquals(0, new BigDecimal("9.5").compareTo(loan.annualinterestrate));
		assertEquals("1", loan.repayType);
		assertEquals("2", loan.ptype);
	}
}
