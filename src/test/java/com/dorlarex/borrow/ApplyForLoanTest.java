/*
 * Tests for the my-borrowing screen against the stub server. The product grid must include four
 * named loan products. The first card's apply button leads to the borrowing-data screen or to the
 * staff loan application, depending on what the stub holds for the borrower. The limit calculator
 * turns salary, a score and the company into a borrowable amount. Borrower state is changed
 * directly in the stub store under its lock, and the screen is rebuilt so it loads that state
 * again.
 */
package com.dorlarex.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorlarex.activity.Activity_BaseMessage;
import com.dorlarex.activity.Activity_CalculateAmount;
import com.dorlarex.activity.Activity_MyBorrowing;
import com.dorlarex.activity.Activity_StuffLoan;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.util.HashMap;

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
 * 我的借款：产品卡片、申请前的资料检查、额度试算。
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyForLoanTest {

	/** 第一张卡片（职员贷）的“申请借款” */
	private static View applyButton(Activity_MyBorrowing page) {
		// The first child of the grid is the first card; it exists only after the server answer
		// has filled the grid, so callers wait for that first.
		ViewGroup grid = (ViewGroup) page.findViewById(R.id.gv_myborrowing);
		return grid.getChildAt(0).findViewById(R.id.tv_item_myborrowing_apply);
	}

	@Test
	public void pickALoanProduct() {
		StubServer server = AppTestSupport.server();
		User user = BorrowDataTest.borrower(server);
		Activity_MyBorrowing page = Robolectric.buildActivity(Activity_MyBorrowing.class).setup().get();
		AppTestSupport.waitForAnswer();
		View root = page.getWindow().getDecorView();
		String cards = AppTestSupport.textOf(root);
		for (String name : new String[]{"职员贷", "福利贷", "高管贷", "自动贷"}) {
			// The whole screen text is the failure message, so a missing name shows what was there
			// instead.
			assertTrue(cards, cards.contains(name));
		}

		// 资料没填全：提示去填借款资料
		AppTestSupport.click(applyButton(page));
		assertTrue(AppTestSupport.dialogText().contains("您需要填写借款资料中的所有必填项！"));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "借款资料");
		assertEquals(Activity_BaseMessage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// 资料填全、邮箱已绑：职员贷申请页
		synchronized (server.store) {
			// Each of the five sections gets a map and an email is set; with both in place the
			// same button opens the staff loan application instead of the prompt.
			Borrowing.Borrower b = server.store.borrowing.borrower(user.userId);
			for (String section : new String[]{"person", "work", "financial", "contact", "upload"}) {
				b.info.put(section, new HashMap<>());
			}
			user.email = "borrower@example.com";
		}
		// A new screen is built so it fetches the changed borrower state.
		page = Robolectric.buildActivity(Activity_MyBorrowing.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.click(applyButton(page));
		assertEquals(Activity_StuffLoan.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void estimateTheBorrowingLimit() {
		StubServer server = AppTestSupport.server();
		BorrowDataTest.borrower(server);
		Activity_MyBorrowing page = Robolectric.buildActivity(Activity_MyBorrowing.class).setup().get();
		AppTestSupport.waitForAnswer();
		AppTestSupport.clickText(page.getWindow().getDecorView(), "额度试算");
		// This calculator is built from the intent the borrowing screen started. The second one
		// below is built with no intent and is expected to apply a different product's rule.
		Intent toCalculate = shadowOf(page).getNextStartedActivity();

		Activity_CalculateAmount calc = Robolectric.buildActivity(Activity_CalculateAmount.class, toCalculate).setup().get();
		AppTestSupport.waitForAnswer();
		assertEquals("江北精密制造有限公司", AppTestSupport.text(calc, R.id.tv_ca_companyname));
		AppTestSupport.click(calc.findViewById(R.id.btn_ca_commit));
		// Submitting without a salary is refused with a toast.
		assertEquals("请先填写您的税后年薪收入", ShadowToast.getTextOfLatestToast());

		// 年薪 18 万（月 1.5 万）× 0.7 = 126000，芝麻分 720 再加 30000
		((EditText) calc.findViewById(R.id.edit_cas_salary)).setText("180000");
		((EditText) calc.findViewById(R.id.edit_ca_sesamepoint)).setText("720");
		AppTestSupport.click(calc.findViewById(R.id.btn_ca_commit));
		assertEquals("156000", AppTestSupport.text(calc, R.id.tv_ca_loanable));

		// 闪电贷：企业额度 50000，芝麻分 680 加 10000
		calc = Robolectric.buildActivity(Activity_CalculateAmount.class).setup().get();
		AppTestSupport.waitForAnswer();
		((EditText) calc.findViewById(R.id.edit_ca_sesamepoint)).setText("680");
		AppTestSupport.click(calc.findViewById(R.id.btn_ca_commit));
		assertEquals("60000", AppTestSupport.text(calc, R.id.tv_ca_loanable));
	}
}
