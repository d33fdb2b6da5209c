/*
 * Opens the enterprise-loan project page from an intent built by project. Once the footer button
 * shows that the page has loaded, it follows each sub-page row with open and checks the content
 * each page fetches. A second test opens a repaying project and checks the amounts in its
 * repayment plan. project and open are also used by CalculatorTest and InvestTest.
 */
package com.dorlarex.invest;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorlarex.activity.Activity_BusinessDetails;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_PicBrowse;
import com.dorlarex.activity.Activity_ProjectDetails;
import com.dorlarex.activity.Activity_RelativeFile;
import com.dorlarex.activity.Activity_RepayPlan;
import com.dorlarex.activity.Activity_SafetyAssurance_Enterpriseloan;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 企业贷项目页：详情来自服务器，项目详情、企业详情、安全保障、相关文件（点开看大图）和还款计划各页显示该项目的内容。
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseLoanDetailsTest {

	/**
	 * Builds the id, title, status and producttype extras the details page reads when it starts.
	 */
	static Intent project(String id, String title, String status, String producttype) {
		return new Intent().putExtra("id", id).putExtra("title", title).putExtra("status", status).putExtra("producttype", producttype);
	}

	/** 点页面上的一行，打开它启动的页面 */
	static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		// open clicks the view, takes the next intent the activity recorded as started, and
		// asserts its class. It then builds and sets up that activity, so its create and resume
		// steps, including any loading, have run.
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void enterpriseProjectPageShowsItsSubPages() {
		AppTestSupport.server();
		Activity_EnterpriseLoanDetails page = Robolectric.buildActivity(Activity_EnterpriseLoanDetails.class,
				project("1001", "企业融资-QY2024001", "可投资", "企业融资")).setup().get();
		// The footer text turning into the invest button is used as the sign that the project data
		// has arrived from the server.
		AppTestSupport.waitFor(() -> "立即投资".equals(text(page, R.id.tv_foot_right1)));
		// The title shown is the project title followed by a space and the id.
		assertEquals("企业融资-QY2024001 1001", text(page, R.id.tv_title));
		assertEquals("10.80", text(page, R.id.tv_percent));
		assertEquals("担保公司：示例融资担保有限公司", text(page, R.id.tv_company));

		// Row ids are used as they stand: rl_newhand_agreement opens the project details page.
		Activity_ProjectDetails details = open(page, R.id.rl_newhand_agreement, Activity_ProjectDetails.class);
		AppTestSupport.waitFor(() -> "门店经营收入".equals(text(details, R.id.tv_source_of_repayment)));
		assertEquals("新门店装修及备货", text(details, R.id.tv_fund_use));

		Activity_BusinessDetails company = open(page, R.id.rl_information, Activity_BusinessDetails.class);
		AppTestSupport.waitFor(() -> "示例商贸有限公司".equals(text(company, R.id.tv_basic_information1)));

		Activity_SafetyAssurance_Enterpriseloan safety = open(page, R.id.rl_anquanbaozhang_qyd, Activity_SafetyAssurance_Enterpriseloan.class);
		assertEquals("担保公司全额本息连带责任担保", text(safety, R.id.tv_fengkongcuoshi));

		Activity_RelativeFile files = open(page, R.id.rl_related_documents, Activity_RelativeFile.class);
		ListView list = (ListView) files.findViewById(R.id.lv_xiangguanwenjian);
		// The list fills asynchronously, so the test waits for both an adapter and three files.
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Position 2 is the third file. Its click must pass both of loan 1001's 800x600 images,
		// joined by a comma, as bigurl. The regex accepts any host, and the value itself is the
		// failure message.
		list.performItemClick(null, 2, 0);
		Intent pic = shadowOf(files).getNextStartedActivity();
		assertEquals(Activity_PicBrowse.class.getName(), pic.getComponent().getClassName());
		assertTrue(pic.getStringExtra("bigurl"), pic.getStringExtra("bigurl").matches("https://.*/upload/loan/1001_license_800x600.png,https://.*/upload/loan/1001_guarantee_800x600.png"));
	}

	@Test
	public void repayingProjectShowsItsRepaymentPlan() {
		AppTestSupport.server();
		Activity_EnterpriseLoanDetails page = Robolectric.buildActivity(Activity_EnterpriseLoanDetails.class,
				project("1003", "保理金融-BL2024003", "还款中", "保理金融")).setup().get();
		AppTestSupport.waitFor(() -> "还款中".equals(text(page, R.id.tv_foot_right1)));
		Activity_RepayPlan plan = open(page, R.id.rl_repay_plan, Activity_RepayPlan.class);
		ListView rows = (ListView) plan.findViewById(R.id.lv_repay_plan);
		// 表头 + 3 期：前两期每期利息 200000×8.8%÷12，最后一期再加本金
		AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 4);
		// Index 0 of the adapter is the header row, so index 1 is the first period. Interest is
		// 200000 × 0.088 ÷ 12 = 1466.666…, shown as 1466.67. The last period at index 3 adds the
		// 200000 principal, giving 201466.67.
		assertEquals("1466.67", ((com.dorlarex.entity.Entity_RepayPlanData) rows.getAdapter().getItem(1)).getAllAmount());
		assertEquals("201466.67", ((com.dorlarex.entity.Entity_RepayPlanData) rows.getAdapter().getItem(3)).getAllAmount());
	}
}
