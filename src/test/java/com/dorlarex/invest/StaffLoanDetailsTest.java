/*
 * Tests the staff-loan and newbie project page. The first test opens project 2001 and reads its
 * header fields. It then opens the project details, borrower and safety sub pages through the
 * shared open helper, and waits on each for text loaded from the stub server. The second test logs
 * in a lender who has invested before, opens newbie project 3001 and clicks invest. It expects
 * only the refusal dialog and no new activity.
 */
package com.dorlarex.invest;

import static com.dorlarex.invest.EnterpriseLoanDetailsTest.open;
import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorlarex.activity.Activity_BorrowerMsg;
import com.dorlarex.activity.Activity_NewHand_ProjectDetails;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.activity.Activity_safety_assurance;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 员工贷 / 新手项目页：详情、项目详情、借款人信息、安全保障来自服务器；投资过的用户点新手项目的“立即投资”只得到提示。
 */
@RunWith(RobolectricTestRunner.class)
public class StaffLoanDetailsTest {

	/**
	 * The intent carries id, title and an investable status; returns only once the footer shows
	 * the invest label, so callers get a loaded page.
	 */
	static Activity_NewProjectDetails openProject(String id, String title) {
		Activity_NewProjectDetails page = Robolectric.buildActivity(Activity_NewProjectDetails.class,
				new Intent().putExtra("id", id).putExtra("title", title).putExtra("status", "可投资")).setup().get();
		AppTestSupport.waitFor(() -> "立即投资".equals(text(page, R.id.tv_foot_right1)));
		return page;
	}

	@Test
	public void staffProjectPageShowsItsSubPages() {
		AppTestSupport.server();
		Activity_NewProjectDetails page = openProject("2001", "员工贷-YG2024001");
		// The title shows the project title and its id, joined by a space.
		assertEquals("员工贷-YG2024001 2001", text(page, R.id.tv_title));
		assertEquals("担保公司：示例科技有限公司", text(page, R.id.tv_newhand_company));

		// Each sub page is opened by clicking the named row, then polled until a field holds the
		// value loaded from the server.
		Activity_NewHand_ProjectDetails details = open(page, R.id.rl_newhand_xq, Activity_NewHand_ProjectDetails.class);
		AppTestSupport.waitFor(() -> "家庭装修".equals(text(details, R.id.tv_fund_use)));
		assertEquals("示例科技有限公司", text(details, R.id.tv_company_name));

		Activity_BorrowerMsg borrower = open(page, R.id.rl_information, Activity_BorrowerMsg.class);
		AppTestSupport.waitFor(() -> "本科".equals(text(borrower, R.id.tv_bm_degree)));
		assertEquals("赵**", text(borrower, R.id.tv_bm_username));

		Activity_safety_assurance safety = open(page, R.id.rl_anquanbaozhang, Activity_safety_assurance.class);
		AppTestSupport.waitFor(() -> text(safety, R.id.wb_safety_assurance).contains("按月从工资中代扣还款"));
	}

	@Test
	public void investorWhoInvestedBeforeCannotTakeNewbieProject() {
		InvestPages.loginLender();
		Activity_NewProjectDetails page = openProject("3001", "新手专享-XS2024001");
		AppTestSupport.click(page.findViewById(R.id.tv_foot_right1));
		// The refusal is shown in a dialog, and no intent has been queued, so the invest page
		// never starts.
		assertTrue(AppTestSupport.dialogText().contains("您已投资过其他项目，不能再投资新手项目。"));
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
