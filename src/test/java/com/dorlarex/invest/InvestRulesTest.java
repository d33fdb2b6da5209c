package com.dorlarex.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorlarex.app.JJSApplication;
import com.dorlarex.testing.AppTestSupport;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 服务器这边的规则：存管投标页核对登录、项目状态、新手限制、授权、金额、奖励；投资详情只给本人看。
 */
@RunWith(RobolectricTestRunner.class)
public class InvestRulesTest {
	private static final String HOST = "https://www.lending.example:9129";

	static String bidFails(String session, String loanId, String amount, String coupon) {
		String[] call = InvestPages.jsCall(AppTestSupport.page(HOST + "/loan/jxbankBid",
				"sessionId=" + session + "&ostype=android&amount=" + amount + "&couponsId=" + coupon + "&loanId=" + loanId));
		assertEquals("invest_fail", call[0]);
		return call[1];
	}

	@Test
	public void depositoryBidChecksEveryRule() {
		StubServer server = AppTestSupport.server();
		String demo = AppTestSupport.loginDemo().sessionId;
		JJSApplication app = InvestPages.loginLender();
		User lender = server.store.user(InvestPages.LENDER_ID);
		int investments = server.store.investments.size();
		BigDecimal balance = lender.account.jxAvailable;

		assertEquals("登录已失效，请重新登录", bidFails("nosuchsession", "1001", "1000", ""));
		assertEquals("请先完成投标免密授权", bidFails(demo, "1001", "1000", ""));
		assertEquals("该项目当前不可投资", bidFails(app.sessionId, "1004", "1000", ""));
		assertEquals("该项目当前不可投资", bidFails(app.sessionId, "1002", "1000", ""));
		assertEquals("新手项目仅限未投资过的用户", bidFails(app.sessionId, "3001", "1000", ""));
		assertEquals("投资金额不能少于100元", bidFails(app.sessionId, "1001", "50", ""));
		assertEquals("该项目单笔投资金额不能超过100000元", bidFails(app.sessionId, "1001", "100100", ""));
		// 9103 要单笔满 20000 元；9102 是加息券，员工贷 2001 不许用
		assertEquals("所选奖励不可用", bidFails(app.sessionId, "1001", "1000", "9103"));
		assertEquals("所选奖励不可用", bidFails(app.sessionId, "2001", "1000", "9102"));
		assertEquals("存管账户可用余额不足", bidFails(app.sessionId, "1001", "30000", ""));

		assertEquals(investments, server.store.investments.size());
		assertEquals(0, balance.compareTo(lender.account.jxAvailable));
	}

	@Test
	public void investmentDetailsAreOnlyForTheirOwner() {
		AppTestSupport.server();
		JJSApplication app = InvestPages.loginLender();
		String url = HOST + "/message/investmentRecordDetails";
		String own = AppTestSupport.page(url, "{\"deviceId\":\"" + app.deviceId + "\",\"sessionId\":\"" + app.sessionId + "\",\"loanInvestorId\":\"7001\",\"loanId\":\"1003\"}");
		assertTrue(own, own.contains("\"statusCode\":0"));
		// 7101 是 demo2024 的投资
		String other = AppTestSupport.page(url, "{\"deviceId\":\"" + app.deviceId + "\",\"sessionId\":\"" + app.sessionId + "\",\"loanInvestorId\":\"7101\",\"loanId\":\"1003\"}");
		assertTrue(other, other.contains("投资记录不存在"));
		String guest = AppTestSupport.page(url, "{\"deviceId\":\"" + app.deviceId + "\",\"loanInvestorId\":\"7001\",\"loanId\":\"1003\"}");
		assertTrue(guest, guest.contains("\"statusCode\":-100"));
	}
}
