/*
 * Opens the profit calculator from an enterprise-loan page and from a staff-loan page. It checks
 * the profit shown for an amount, and the toast for staff-loan amounts that are not whole
 * multiples of 100. profit types an amount, presses submit and returns the profit text.
 */
package com.dorlarex.invest;

import static com.dorlarex.invest.EnterpriseLoanDetailsTest.open;
import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dorlarex.activity.Activity_Calculator;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 收益计算器：从项目页打开，按该项目的利率、期限和还款方式算收益；员工贷只收 100 的整数倍。
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	static String profit(Activity_Calculator calculator, String amount) {
		((EditText) calculator.findViewById(R.id.et_cal_amount)).setText(amount);
		AppTestSupport.click(calculator.findViewById(R.id.btn_cal_submit));
		return text(calculator, R.id.tv_cal_profit);
	}

	@Test
	public void calculatorUsesTheProjectsRateTermAndRepayType() {
		AppTestSupport.server();
		// 企业贷 1001：10.8%，12 个月，按期付息到期还本 → 10000 × 10.8% ÷ 12 × 12
		Activity_EnterpriseLoanDetails enterprise = Robolectric.buildActivity(Activity_EnterpriseLoanDetails.class,
				EnterpriseLoanDetailsTest.project("1001", "企业融资-QY2024001", "可投资", "企业融资")).setup().get();
		AppTestSupport.waitFor(() -> "立即投资".equals(text(enterprise, R.id.tv_foot_right1)));
		// On both project pages, the row with id rl_safety_assurance is the one that starts
		// Activity_Calculator.
		Activity_Calculator calculator = open(enterprise, R.id.rl_safety_assurance, Activity_Calculator.class);
		assertEquals("按期付息，到期还本", text(calculator, R.id.tv_cal_type));
		assertEquals("1,080.00", profit(calculator, "10000"));

		// 员工贷 2001：9%，6 个月，等额本息；不是 100 的整数倍时只提示
		Activity_NewProjectDetails staff = StaffLoanDetailsTest.openProject("2001", "员工贷-YG2024001");
		Activity_Calculator staffCalculator = open(staff, R.id.rl_safety_assurance, Activity_Calculator.class);
		// Equal installments at 0.75% a month over 6 months give 10000 × 0.0075 × 1.0075^6 ÷
		// (1.0075^6 − 1) ≈ 1710.69 a month. That is 10264.13 in total, so the profit is 264.13.
		assertEquals("264.13", profit(staffCalculator, "10000"));
		profit(staffCalculator, "150");
		assertEquals("请输入100及以上的整数，递增100", ShadowToast.getTextOfLatestToast());
		// Resetting clears the recorded toast, so the next assertion can only pass on a toast
		// raised by "150.5", not one left over from "150".
		ShadowToast.reset();
		profit(staffCalculator, "150.5");
		assertEquals("请输入100及以上的整数，递增100", ShadowToast.getTextOfLatestToast());
	}
}
