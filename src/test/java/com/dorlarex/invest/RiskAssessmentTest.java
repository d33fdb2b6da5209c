/*
 * The test moves the lender's assessment time back past half a year on the stub server, then walks
 * the retake flow. The invest button raises a dialog, the dialog starts the web page activity, and
 * the questionnaire is fetched and submitted straight against the stub server. The result's bridge
 * call then closes the web page, and after the project page resumes, the invest button leads on to
 * the invest page. The lender's original assessment time and score are put back in finally, so the
 * shared store keeps its seeded values.
 */
package com.dorlarex.invest;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Invest_JX;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.model.User;

/**
 * 风险测评：测评超过半年时“立即投资”先要求测评；测评页（WebView）答完题提交，结果页点“完成”回到项目页，再点就进投资页。
 */
@RunWith(RobolectricTestRunner.class)
public class RiskAssessmentTest {
	/**
	 * Base address of the stub server's questionnaire pages; only paths are appended to it.
	 */
	private static final String HOST = "https://www.lending.example:9129";

	@Test
	public void expiredAssessmentIsRetakenBeforeInvesting() {
		StubServer server = AppTestSupport.server();
		InvestPages.loginLender();
		User lender = server.store.user(InvestPages.LENDER_ID);
		long taken = lender.riskTestTime;
		Integer score = lender.riskScore;
		// 200 days ago is more than half a year, which makes the assessment expired.
		lender.riskTestTime = server.store.now() - TimeUnit.DAYS.toMillis(200);
		try {
			ActivityController<Activity_EnterpriseLoanDetails> controller = Robolectric.buildActivity(Activity_EnterpriseLoanDetails.class,
					EnterpriseLoanDetailsTest.project("1001", "企业融资-QY2024001", "可投资", "企业融资")).setup();
			Activity_EnterpriseLoanDetails page = controller.get();
			AppTestSupport.waitFor(() -> "立即投资".equals(text(page, R.id.tv_foot_right1)));
			AppTestSupport.click(page.findViewById(R.id.tv_foot_right1));
			assertTrue(AppTestSupport.dialogText().contains("您的风险测评已超过半年"));
			AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我要测评");
			// 测评结果页（页面一建好就加载；恢复时再调页面的 shareEnd）说已过期，链接到测评页
			ActivityController<Activity_Agreement> webController = Robolectric.buildActivity(Activity_Agreement.class,
					shadowOf(page).getNextStartedActivity()).create();
			Activity_Agreement web = webController.get();
			WebView view = (WebView) web.findViewById(R.id.wv_agreement);
			String url = shadowOf(view).getLastLoadedUrl();
			webController.start().resume();
			// Robolectric's WebView loads nothing by itself, so the page-finished callback is
			// called by hand with the loaded URL.
			shadowOf(view).getWebViewClient().onPageFinished(view, url);
			assertTrue(url, url.endsWith("/question/toQuestionScorePage?userId=" + InvestPages.LENDER_ID));
			assertTrue(AppTestSupport.page(url, null).contains("已超过半年"));
			String form = AppTestSupport.page(HOST + "/question/toQuestionPage?userId=" + InvestPages.LENDER_ID, null);
			assertTrue(form.contains("action=\"/question/submit\""));
			// 漏答一题：重新出题
			assertTrue(AppTestSupport.page(HOST + "/question/submit", "userId=10006&q1=2&q2=3&q3=2&q4=4").contains("请回答全部题目"));
			// All five answers are present this time; the submit scores 70 and writes the score
			// back to the lender in the store.
			String result = AppTestSupport.page(HOST + "/question/submit", "userId=10006&q1=2&q2=3&q3=2&q4=4&q5=3");
			assertTrue(result.contains("测评得分：70"));
			assertEquals(Integer.valueOf(70), lender.riskScore);
			// Feeds the result page's bridge call to the activity, which must finish in response.
			AppTestSupport.callBridge(web, InvestPages.jsCall(result));
			assertTrue(web.isFinishing());

			// 回到项目页：重新加载（按钮文字由回答重设）后可以投资
			((android.widget.TextView) page.findViewById(R.id.tv_foot_right1)).setText("");
			controller.pause().resume();
			AppTestSupport.waitFor(() -> "立即投资".equals(text(page, R.id.tv_foot_right1)));
			AppTestSupport.click(page.findViewById(R.id.tv_foot_right1));
			InvestPages.next(page, Activity_Invest_JX.class);
		} finally {
			// Restores the saved values even when an assertion fails.
			lender.riskTestTime = taken;
			lender.riskScore = score;
		}
	}
}
