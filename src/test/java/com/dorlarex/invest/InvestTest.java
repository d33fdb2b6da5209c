/*
 * Runs an investment end to end against the stub server. openInvest opens the investment page from
 * a project page. commitThroughDepository posts the depository bid form itself with
 * AppTestSupport.page and passes the first jjs call in the returned HTML to the bridge of the
 * Activity_Agreement page. It then feeds that page's result back to the investment page. The first
 * test invests 1000 with a 30 red packet and checks the success page and the store's investment,
 * red packet, balance and project totals. The second test lowers the lender's balance after the
 * page opens and expects the failure page with no new investment.
 */
package com.dorlarex.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_InvestJX_Succeed;
import com.dorlarex.activity.Activity_InvestRedPacket;
import com.dorlarex.activity.Activity_Invest_Failure;
import com.dorlarex.activity.Activity_Invest_JX;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.model.Investment;
import stubserver.model.Project;
import stubserver.model.User;

/**
 * 投资：项目页“立即投资” → 输入金额、选红包 → 存管投标页办理 → 成功页；银行拒绝时进失败页。
 */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {
	private static final String BID_URL = "https://www.lending.example:9129/loan/jxbankBid";

	/** 从企业贷项目页点“立即投资”，打开投资页并等到可用奖励数已加载 */
	static Activity_Invest_JX openInvest(String loanId, String title) {
		Activity_EnterpriseLoanDetails page = Robolectric.buildActivity(Activity_EnterpriseLoanDetails.class,
				EnterpriseLoanDetailsTest.project(loanId, title, "可投资", "企业融资")).setup().get();
		AppTestSupport.waitFor(() -> "立即投资".equals(AppTestSupport.text(page, R.id.tv_foot_right1)));
		AppTestSupport.click(page.findViewById(R.id.tv_foot_right1));
		Activity_Invest_JX invest = InvestPages.next(page, Activity_Invest_JX.class);
		// The count text ending in "个可用" means the number of usable rewards has loaded, so red
		// packets can be picked.
		AppTestSupport.waitFor(() -> AppTestSupport.text(invest, R.id.tv_redpacket_count).endsWith("个可用"));
		return invest;
	}

	/** 点“确认投资”，打开存管投标页，像页面那样 POST 表单，把页面的结果交给 JS 桥，再把结果传回投资页 */
	static String[] commitThroughDepository(JJSApplication app, Activity_Invest_JX invest) {
		AppTestSupport.click(invest.findViewById(R.id.btn_commit));
		// Committing starts the bank page for a result. Its intent carries type 47 and the amount,
		// couponsId and loanId extras that become the posted form fields.
		IntentForResult toBank = shadowOf(invest).getNextStartedActivityForResult();
		assertEquals(47, toBank.intent.getIntExtra("type", 0));
		Activity_Agreement bank = Robolectric.buildActivity(Activity_Agreement.class, toBank.intent).setup().get();
		// The form is built from the session id and those extras, the same way the page would post
		// it.
		String html = AppTestSupport.page(BID_URL, "sessionId=" + app.sessionId + "&ostype=android&amount=" + toBank.intent.getStringExtra("amount")
				+ "&couponsId=" + toBank.intent.getStringExtra("couponsId") + "&loanId=" + toBank.intent.getStringExtra("loanId"));
		String[] call = InvestPages.jsCall(html);
		AppTestSupport.callBridge(bank, call);
		// The bank page finishes once the bridge call has set its result. That result code and
		// intent are then delivered to the investment page, which reacts to the outcome.
		AppTestSupport.waitFor(bank::isFinishing);
		shadowOf(invest).receiveResult(toBank.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
		return call;
	}

	@Test
	public void investWithRedPacketMovesTheMoney() {
		StubServer server = AppTestSupport.server();
		JJSApplication app = InvestPages.loginLender();
		User lender = server.store.user(InvestPages.LENDER_ID);
		Project project = server.store.project("1001");
		// The balance and project total are read before investing so the changes can be checked
		// afterwards.
		BigDecimal balance = lender.account.jxAvailable;
		BigDecimal invested = project.invested;

		Activity_Invest_JX invest = openInvest("1001", project.title);
		assertEquals("3个可用", AppTestSupport.text(invest, R.id.tv_redpacket_count));
		EditText money = (EditText) invest.findViewById(R.id.edit_money);
		((CheckBox) invest.findViewById(R.id.cb_agree)).setChecked(true);
		// 1050 is not a multiple of 100, so commit only shows the increment toast and starts
		// nothing.
		money.setText("1050");
		AppTestSupport.click(invest.findViewById(R.id.btn_commit));
		assertEquals("投资金额需按100元递增", ShadowToast.getTextOfLatestToast());

		// 1000 元，选 30 元红包：实际支付 970 元
		money.setText("1000");
		AppTestSupport.click(invest.findViewById(R.id.rl_redpacket));
		IntentForResult toRed = shadowOf(invest).getNextStartedActivityForResult();
		Activity_InvestRedPacket red = Robolectric.buildActivity(Activity_InvestRedPacket.class, toRed.intent).setup().get();
		ListView reds = ((PullToRefreshListView) red.findViewById(R.id.lv_redpacket_invest)).getRefreshableView();
		// Waits for three red packets plus the list's header and footer views.
		AppTestSupport.waitFor(() -> reds.getCount() == 3 + reds.getHeaderViewsCount() + reds.getFooterViewsCount());
		// 每行显示使用范围的两段：起投金额和适用的项目
		TextView rule = reds.getAdapter().getView(reds.getHeaderViewsCount(), null, reds).findViewById(R.id.tv_redpacket_rule);
		assertEquals("单笔投资满1000元可用,\n适用于所有项目", rule.getText().toString());
		reds.performItemClick(null, reds.getHeaderViewsCount(), 0);
		AppTestSupport.click(red.findViewById(R.id.tv_investaward_confirm));
		shadowOf(invest).receiveResult(toRed.intent, shadowOf(red).getResultCode(), shadowOf(red).getResultIntent());
		assertEquals("30.00元红包", AppTestSupport.text(invest, R.id.tv_redpacket));
		// 1000 minus the 30.00 red packet leaves 970.00 to pay.
		assertEquals("970.00", AppTestSupport.text(invest, R.id.tv_paymoney_actual));

		String[] call = commitThroughDepository(app, invest);
		// call[0] is the bridge method name. call[2], the second argument, is checked below
		// against the stored order number.
		assertEquals("invest_success", call[0]);
		AppTestSupport.waitFor(invest::isFinishing);
		Activity_InvestJX_Succeed done = InvestPages.next(invest, Activity_InvestJX_Succeed.class);
		assertEquals("1000", AppTestSupport.text(done, R.id.tv_investsum));
		// 实付 970 元得 9 个平台币；有注册红包可送，分享按钮显示
		assertEquals("恭喜您，成功赚取9个示例币，点我查看", AppTestSupport.text(done, R.id.tv_lottery_bi));
		assertEquals(android.view.View.VISIBLE, done.findViewById(R.id.iv_share_fenxiang).getVisibility());

		// 服务器：投资记下了，红包用掉，存管可用余额少 970、冻结 1000，项目剩余可投少 1000
		Investment made = server.store.investments.get(server.store.investments.size() - 1);
		assertEquals(call[2], made.orderNo);
		assertEquals(0, new BigDecimal("1000").compareTo(made.amount));
		assertEquals("9101", made.redPacketId);
		assertEquals("1", server.store.redPackets.stream().filter(r -> r.id.equals("9101")).findFirst().get().status);
		// compareTo is used so that values differing only in scale, such as 970 and 970.00, still
		// count as equal.
		assertEquals(0, balance.subtract(new BigDecimal("970")).compareTo(lender.account.jxAvailable));
		assertEquals(0, invested.add(new BigDecimal("1000")).compareTo(project.invested));
		// The refreshed user info must show the same drop: old balance minus new balance equals
		// 970.
		assertEquals(0, new BigDecimal("970").compareTo(new BigDecimal(app.userInfo.getJxAvailableBalance()).negate().add(balance)));
	}

	@Test
	public void bankRefusalShowsTheFailurePage() {
		StubServer server = AppTestSupport.server();
		JJSApplication app = InvestPages.loginLender();
		User lender = server.store.user(InvestPages.LENDER_ID);
		Activity_Invest_JX invest = openInvest("1001", server.store.project("1001").title);
		((EditText) invest.findViewById(R.id.edit_money)).setText("500");
		((CheckBox) invest.findViewById(R.id.cb_agree)).setChecked(true);
		int before = server.store.investments.size();
		BigDecimal balance = lender.account.jxAvailable;
		// 投资页打开后，账户余额在别处用掉了：银行拒绝
		lender.account.jxAvailable = new BigDecimal("300");
		try {
			String[] call = commitThroughDepository(app, invest);
			assertEquals("invest_fail", call[0]);
		} finally {
			// The original balance is restored whether or not the commit succeeds, so the account
			// is not left at 300.
			lender.account.jxAvailable = balance;
		}
		Activity_Invest_Failure failure = InvestPages.next(invest, Activity_Invest_Failure.class);
		assertEquals("存管账户可用余额不足", AppTestSupport.text(failure, R.id.tv_failed_status));
		// A refused bid must add no investment to the store, and the investment page must finish.
		assertEquals(before, server.store.investments.size());
		assertTrue(invest.isFinishing());
	}
}
