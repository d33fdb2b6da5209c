/*
 * Exercises the loan-record screens for a borrower and the trustee-payment screens for a payee,
 * under Robolectric against the shared stub server. Read-only views use the seeded users and loans
 * from the class comment. Tests that change state create a fresh borrower with borrower and add
 * loans with loan. Fragments, list rows and their loan ids are found through the helpers fragment,
 * ids and row. Because the server outlives a single test, countProjects and withdrawNewProjects
 * bracket every test to drop projects published while it ran. WebView pages are checked by
 * fetching the same server paths directly through AppTestSupport.page.
 */
package com.dorlarex.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlarex.activity.Activity_AgreeBorrow_Succeed;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_Agreement_Financing;
import com.dorlarex.activity.Activity_BorrowRecord;
import com.dorlarex.activity.Activity_FaceID;
import com.dorlarex.activity.Activity_Fiduciary_Payment;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.activity.Activity_RejectBorrow_Succeed;
import com.dorlarex.activity.Activity_Repayment_Plan;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_BorrowRecord;
import com.dorlarex.entity.Entity_SearchTrusteePayList_list;
import com.dorlarex.fragment.Fragment_Br_Discharge;
import com.dorlarex.fragment.Fragment_Br_Fundraising;
import com.dorlarex.fragment.Fragment_Br_Repay;
import com.dorlarex.fragment.Fragment_Br_Review;
import com.dorlarex.fragment.Fragment_Fp_Review;
import com.dorlarex.fragment.Fragment_Fp_fundraising;
import com.dorlarex.fragment.Fragment_MyAccount;
import com.dorlarex.testing.AppTestSupport;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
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
 * 借款记录（审核中 / 筹款中 / 偿还中 / 已清偿），确认或放弃借款，签协议前的身份核验（Face++ 联网授权总是失败），
 * 受托支付签约（存管的同步回调页），收款人的受托支付记录。
 * 种子：borrower2024 的 9001（审核通过待确认）、9002（审核中）、9003（筹款中，受托支付给 payee2024，未签）、
 * 9004（筹款中，已签）、9005（偿还中，已签，10000 元 9% 6 期等额本息）。
 */
@RunWith(RobolectricTestRunner.class)
public class BorrowRecordTest {

	/** 服务器上 WebView 页面的地址 */
	static final String PAGES = "https://www.lending.example:9129";
	/**
	 * Size of the server's project list before the test; afterwards it is the cut point for
	 * removal.
	 */
	private int projects;

	/** 同一进程里的测试共用服务器：这里同意的借款发的标，测完撤掉，不进别的测试的项目列表 */
	@Before
	public void countProjects() {
		projects = AppTestSupport.server().store.projects.size();
	}

	@After
	public void withdrawNewProjects() {
		StubServer server = AppTestSupport.server();
		synchronized (server.store) {
			// Clearing the tail sublist removes, in place and under the store lock, everything
			// past the size recorded in countProjects.
			server.store.projects.subList(projects, server.store.projects.size()).clear();
		}
	}

	/** borrower 的一笔 20000 元、9%、12 期等额本息的借款：审核通过待确认，agreed 时已同意、发标筹款中；受托支付给 payee */
	static Borrowing.Loan loan(StubServer server, User borrower, boolean agreed, User payee) {
		synchronized (server.store) {
			// The loan is built and added inside one synchronized block, so no other locked store
			// access sees it half filled.
			Borrowing.Loan l = new Borrowing.Loan();
			l.id = server.store.nextId("loan");
			l.userId = borrower.userId;
			l.ptype = "2";
			l.title = "职员贷 - 借款" + l.id;
			l.amount = new BigDecimal("20000");
			l.annualinterestrate = new BigDecimal("9");
			l.termCount = 12;
			l.repayType = "1";
			l.status = "285";
			// dealstatus "1" marks an agreed loan and "0" one still awaiting the borrower. The
			// reject test below shows "2" after giving up.
			l.dealstatus = agreed ? "1" : "0";
			l.trusteePayUserId = payee == null ? null : payee.userId;
			l.applyTime = server.store.now();
			server.store.borrowing.loans.add(l);
			// Only agreed loans get an openTime and are published as projects here. Each project
			// published during a test is removed again by withdrawNewProjects.
			if (agreed) {
				l.openTime = l.applyTime;
				server.store.publish(l);
			}
			return l;
		}
	}

	/** 新借款人，登录并取来账户信息（融资服务协议页用 userInfo 的 userid） */
	static User borrower(StubServer server) {
		User user = BorrowDataTest.borrower(server);
		JJSApplication app = (JJSApplication) org.robolectric.RuntimeEnvironment.getApplication();
		// userInfo is cleared first so the wait below can't be satisfied by a previous account. It
		// returns only once the fetch for this user has arrived.
		app.userInfo = null;
		app.fetchUserInfo(app);
		AppTestSupport.waitFor(() -> app.userInfo != null && user.userId.equals(app.userInfo.getUserid()));
		return user;
	}

	static <T> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type) {
		// Returns the first attached fragment of the given type. A missing one fails at once with
		// AssertionError rather than waiting, so callers must build the activity first.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static ListView list(Fragment f) {
		return (ListView) f.getView().findViewById(R.id.plv_ir_settled);
	}

	/** 列表各行的借款编号（跳过表头） */
	static List<String> ids(Fragment f) {
		ListView l = list(f);
		List<String> out = new ArrayList<>();
		// The list's positions include header views, so the loop starts after them. Rows are
		// either borrower records or trustee-pay entries; any other item type would throw
		// ClassCastException.
		for (int i = l.getHeaderViewsCount(); i < l.getCount(); i++) {
			Object row = l.getItemAtPosition(i);
			out.add(row instanceof Entity_BorrowRecord ? ((Entity_BorrowRecord) row).getLoanid()
					: ((Entity_SearchTrusteePayList_list) row).getLoanid());
		}
		return out;
	}

	/** 第 i 行（不算表头）显示出来的视图 */
	static View row(Fragment f, int i) {
		ListView l = list(f);
		// Builds the row view straight from the adapter with no recycled view. The index is offset
		// by the header count, matching the positions ids uses.
		return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** 打开“我的”页，点借款格子里的第 position 项，返回启动的页面 */
	static Intent mineLoanGrid(int position) {
		// A fresh main activity is built on each call, and the mine tab is tapped so
		// Fragment_MyAccount is attached before its grid is looked up.
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AppTestSupport.click(main.findViewById(R.id.navigation_mine));
		Fragment_MyAccount mine = fragment(main, Fragment_MyAccount.class);
		((GridView) mine.getView().findViewById(R.id.gv_my_account_2)).performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void viewMyBorrowRecords() {
		AppTestSupport.server();
		AppTestSupport.loginWithUserInfo("borrower2024", "Borrow1234");
		// Grid item 3 of the mine page opens the borrow records.
		Intent intent = mineLoanGrid(3);
		assertEquals(Activity_BorrowRecord.class.getName(), intent.getComponent().getClassName());
		Activity_BorrowRecord records = Robolectric.buildActivity(Activity_BorrowRecord.class, intent).setup().get();
		View dot1 = records.findViewById(R.id.view_point_red_1);
		// The red dots depend on a server answer, so the first is awaited before the second is
		// read directly.
		AppTestSupport.waitFor(() -> dot1.getVisibility() == View.VISIBLE);
		// 9001 待确认、9003 待签受托支付：两栏都有红点。从“我的”进来停在偿还中：9005，待还本息 6 期共 10264.12
		assertEquals(View.VISIBLE, records.findViewById(R.id.view_point_red_2).getVisibility());
		Fragment_Br_Repay repay = fragment(records, Fragment_Br_Repay.class);
		AppTestSupport.waitFor(() -> ids(repay).equals(Arrays.asList("9005")));
		// Remaining principal and interest: 10000 at 9% a year is 0.75% a month.
		// 10000×0.0075×1.0075⁶/(1.0075⁶−1) ≈ 1710.69 a month, and times 6 ≈ 10,264.12.
		assertEquals("10,264.12", text(repay.getView(), R.id.tv_payment_recovery));
		assertEquals("10,000元", text(row(repay, 0), R.id.tv_item_br_amout));
		assertEquals("还款", text(row(repay, 0), R.id.tv_apply_fiduciary_payment));

		// 审核中：新申请的在前；只有审核通过待确认的 9001 有“确认借款”
		ViewPager pager = (ViewPager) records.findViewById(R.id.vp_borrow_record);
		// The page's own first answer switches back to the review tab. Waiting for it first keeps
		// that switch from undoing the setCurrentItem below.
		AppTestSupport.waitForAnswer();
		pager.setCurrentItem(0);
		Fragment_Br_Review review = fragment(records, Fragment_Br_Review.class);
		AppTestSupport.waitFor(() -> ids(review).equals(Arrays.asList("9002", "9001")));
		assertEquals(View.GONE, row(review, 0).findViewById(R.id.tv_apply_fiduciary_payment).getVisibility());
		assertEquals("确认借款", text(row(review, 1), R.id.tv_apply_fiduciary_payment));

		// 筹款中：9003 要签受托支付，9004 已签；点一行打开这笔借款所发的员工贷项目页
		pager.setCurrentItem(1);
		Fragment_Br_Fundraising raising = fragment(records, Fragment_Br_Fundraising.class);
		AppTestSupport.waitFor(() -> ids(raising).equals(Arrays.asList("9003", "9004")));
		assertEquals("受托支付签约", text(row(raising, 0), R.id.tv_apply_fiduciary_payment));
		assertEquals(View.GONE, row(raising, 1).findViewById(R.id.tv_apply_fiduciary_payment).getVisibility());
		// 上拉没有下一页，换到别的栏再回来：行不重复
		raising.onPullUpToRefresh(null);
		AppTestSupport.waitForAnswer();
		pager.setCurrentItem(0);
		pager.setCurrentItem(1);
		AppTestSupport.waitForAnswer();
		assertEquals(Arrays.asList("9003", "9004"), ids(raising));
		// This click opens loan 9004. The started intent carries the loan id as its id extra, and
		// the project page built from it shows that loan's project.
		list(raising).performItemClick(null, 1, 0);
		Intent project = shadowOf(records).getNextStartedActivity();
		assertEquals(Activity_NewProjectDetails.class.getName(), project.getComponent().getClassName());
		assertEquals("9004", project.getStringExtra("id"));
		Activity_NewProjectDetails page = Robolectric.buildActivity(Activity_NewProjectDetails.class, project).setup().get();
		AppTestSupport.waitFor(() -> "职员贷 - 家具采购 9004".equals(text(page.getWindow().getDecorView(), R.id.tv_title)));
		assertEquals("已满标", text(page.getWindow().getDecorView(), R.id.tv_foot_right1));

		// 已清偿：还没有，显示暂无数据
		pager.setCurrentItem(3);
		Fragment_Br_Discharge settled = fragment(records, Fragment_Br_Discharge.class);
		// The empty settled tab is recognised by its no-data view turning visible, since the list
		// has no rows to wait on.
		AppTestSupport.waitFor(() -> settled.getView().findViewById(R.id.tv_ir_nodata).getVisibility() == View.VISIBLE);
		assertTrue(ids(settled).isEmpty());
	}

	@Test
	public void agreeOrRejectTheFinancingAgreement() {
		StubServer server = AppTestSupport.server();
		User user = borrower(server);
		// Two fresh pending loans, one for each path, so both agree and reject start from
		// dealstatus "0" with no project.
		Borrowing.Loan agreed = loan(server, user, false, null);
		Borrowing.Loan rejected = loan(server, user, false, null);

		// 人脸核验通过后打开的协议页：WebView 载入这笔借款的融资服务协议
		Activity_Agreement_Financing page = Robolectric.buildActivity(Activity_Agreement_Financing.class,
				new Intent().putExtra("loanid", agreed.id)).setup().get();
		// The shadow WebView only records the URL, so its path from /borrowRecorde on is rebased
		// onto PAGES and fetched with null as the body. The expected text carries this loan's
		// 20000, 9% and 12 months.
		String url = shadowOf((WebView) page.findViewById(R.id.web_financing_content)).getLastLoadedUrl();
		assertTrue(AppTestSupport.page(PAGES + url.substring(url.indexOf("/borrowRecorde")), null).contains("借款金额：20000.00元，年化利率：9%，借款期限：12个月"));
		// Agreeing publishes the project at once. The server updates the same Loan object the test
		// holds, so dealstatus can be read without reloading.
		AppTestSupport.click(page.findViewById(R.id.tv_agreesign));
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_AgreeBorrow_Succeed.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", agreed.dealstatus);
		assertTrue(server.store.project(agreed.id).open(server.store.now()));

		// 已处理过的借款（如在别的设备上已同意）：提示，不再跳转
		page = Robolectric.buildActivity(Activity_Agreement_Financing.class, new Intent().putExtra("loanid", agreed.id)).setup().get();
		// This loan is already agreed, so the second agree is refused with a toast and no activity
		// is started.
		AppTestSupport.click(page.findViewById(R.id.tv_agreesign));
		AppTestSupport.waitForAnswer();
		assertEquals("该借款已处理，请刷新借款记录", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(page).getNextStartedActivity());

		// 放弃借款：先确认
		page = Robolectric.buildActivity(Activity_Agreement_Financing.class, new Intent().putExtra("loanid", rejected.id)).setup().get();
		// Giving up shows a confirmation dialog first; only its 放弃借款 button sends the rejection.
		AppTestSupport.click(page.findViewById(R.id.tv_giveup));
		assertTrue(AppTestSupport.dialogText().contains("您确定要放弃借款吗？"));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃借款");
		AppTestSupport.waitForAnswer();
		assertEquals(Activity_RejectBorrow_Succeed.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// A rejected loan is marked "2" and never gets a project, unlike the agreed one above.
		assertEquals("2", rejected.dealstatus);
		assertEquals(null, server.store.project(rejected.id));
	}

	@Test
	public void identityCheckForSigningStopsAtTheRefusedLicence() {
		StubServer server = AppTestSupport.server();
		User user = borrower(server);
		Borrowing.Loan pending = loan(server, user, false, null);
		Activity_BorrowRecord records = Robolectric.buildActivity(Activity_BorrowRecord.class).setup().get();
		Fragment_Br_Review review = fragment(records, Fragment_Br_Review.class);
		// The fresh borrower owns only this loan, so the review tab lists exactly it.
		AppTestSupport.waitFor(() -> ids(review).equals(Arrays.asList(pending.id)));

		// 确认借款：先看协议要点（服务费 2%、担保费 1% 从借款中扣除）
		row(review, 0).findViewById(R.id.tv_apply_fiduciary_payment).performClick();
		// The agreement summary appears only after a server answer, hence polling for its text.
		AppTestSupport.waitFor(() -> AppTestSupport.dialogText().contains("申请借款金额"));
		String dialog = AppTestSupport.dialogText();
		// Fees come off the 20000 principal: 2% service is 400.00 and 1% guarantee is 200.00. So
		// 20000 − 400 − 200 leaves the 19400.00 paid out.
		assertTrue(dialog, dialog.contains("申请借款金额：20000.00元\n还款利率：9%\n借款期限：12个月\n还款方式：等额本息\n平台服务费：400.00元\n担保费：200.00元"));
		assertTrue(dialog.contains("故将有19400.00元放款"));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我要去签协议");
		Intent intent = shadowOf(records).getNextStartedActivity();
		// Choosing to sign starts face verification carrying the loan id, not the agreement page
		// directly.
		assertEquals(Activity_FaceID.class.getName(), intent.getComponent().getClassName());
		assertEquals(pending.id, intent.getStringExtra("loanid"));

		// 人脸识别 SDK 联网授权失败：只显示失败说明，拍身份证的部分不出现
		Activity_FaceID face = Robolectric.buildActivity(Activity_FaceID.class, intent).setup().get();
		// The licence request is over when the progress bar hides. The SDK's network authorization
		// fails here, so only the failure text shows and dealstatus stays "0".
		AppTestSupport.waitFor(() -> face.findViewById(R.id.loading_layout_WarrantyBar).getVisibility() == View.GONE);
		assertEquals("联网授权失败！请检查网络或找服务商", text(face.getWindow().getDecorView(), R.id.loading_layout_WarrantyText));
		assertEquals(View.GONE, face.findViewById(R.id.ll_idcard).getVisibility());
		assertEquals("0", pending.dealstatus);
	}

	@Test
	public void signTheTrusteePaymentAgreement() throws ReflectiveOperationException {
		StubServer server = AppTestSupport.server();
		// The payee's names are set before the dialog reads them; the dialog shows realname
		// followed by petName in full-width brackets.
		User payee = AppTestSupport.newUser(server, "Payee1234");
		payee.realname = "周收款";
		payee.petName = "建材店小周";
		User user = borrower(server);
		Borrowing.Loan loan = loan(server, user, true, payee);
		// The tab extra 1 opens the records on the fundraising tab.
		Activity_BorrowRecord records = Robolectric.buildActivity(Activity_BorrowRecord.class, new Intent().putExtra("tab", 1)).setup().get();
		Fragment_Br_Fundraising raising = fragment(records, Fragment_Br_Fundraising.class);
		AppTestSupport.waitFor(() -> ids(raising).equals(Arrays.asList(loan.id)));
		row(raising, 0).findViewById(R.id.tv_apply_fiduciary_payment).performClick();
		assertTrue(AppTestSupport.dialogText().contains("请您再次确认，此笔借款申请将放款给：周收款（建材店小周）"));
		AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定受托支付");
		Intent intent = shadowOf(records).getNextStartedActivity();
		assertEquals(68, intent.getIntExtra("type", 0));

		// 签约页：App POST 的表单到存管的同步回调，页面显示结果，“完成”调 jjs.finish() 回到借款记录
		Activity_Agreement web = Robolectric.buildActivity(Activity_Agreement.class, intent).setup().get();
		// The shadow WebView doesn't submit the form, so the private postBody is read by
		// reflection. It is then posted straight to the depository's synchronous callback path.
		Field body = Activity_Agreement.class.getDeclaredField("postBody");
		body.setAccessible(true);
		String form = (String) body.get(web);
		assertTrue(AppTestSupport.page(PAGES + "/jxbank/callback/syn/loan/trusteePay", form).contains("受托支付签约成功，借款放款后将支付给周收款（建材店小周）"));
		// Posting the callback sets trusteePaySigned on the held Loan object.
		assertTrue(loan.trusteePaySigned);
		// callBridge invokes the page's jjs.finish() bridge method, which finishes the activity.
		AppTestSupport.callBridge(web, "finish");
		assertTrue(web.isFinishing());
		// 再签一次：页面说明已签
		assertTrue(AppTestSupport.page(PAGES + "/jxbank/callback/syn/loan/trusteePay", form).contains("该借款已签订受托支付协议"));

		// 回到借款记录：签过的借款不再有签约按钮，筹款中的红点消失
		records = Robolectric.buildActivity(Activity_BorrowRecord.class, new Intent().putExtra("tab", 1)).setup().get();
		Fragment_Br_Fundraising again = fragment(records, Fragment_Br_Fundraising.class);
		// Waiting on size only: the single row is the signed loan, and it must now lack the
		// signing button, with the fundraising red dot gone.
		AppTestSupport.waitFor(() -> ids(again).size() == 1);
		assertEquals(View.GONE, row(again, 0).findViewById(R.id.tv_apply_fiduciary_payment).getVisibility());
		assertEquals(View.GONE, records.findViewById(R.id.view_point_red_2).getVisibility());
	}

	@Test
	public void viewTrusteePaymentRecords() {
		AppTestSupport.server();
		AppTestSupport.loginWithUserInfo("payee2024", "Payee1234");
		// Grid item 5 of the mine page opens the trustee-payment records for the payee.
		Intent intent = mineLoanGrid(5);
		assertEquals(Activity_Fiduciary_Payment.class.getName(), intent.getComponent().getClassName());
		Activity_Fiduciary_Payment records = Robolectric.buildActivity(Activity_Fiduciary_Payment.class, intent).setup().get();

		// 先看还款中：9005，“查看还款详情”打开还款计划
		Fragment_Fp_fundraising repaying = fragment(records, Fragment_Fp_fundraising.class);
		// The repaying tab shows first, and 9005 is the seeded repaying loan paid to payee2024.
		AppTestSupport.waitFor(() -> ids(repaying).equals(Arrays.asList("9005")));
		View row = row(repaying, 0);
		assertEquals("借款人姓名：陈借款", text(row, R.id.tv_item_br_gathering_people));
		assertEquals("员工贷，9%，6个月", text(row, R.id.tv_item_br_detail));
		// The agreement view on a repaying row opens the repayment plan, with the loan id as the
		// id extra.
		row.findViewById(R.id.tv_item_br_agreement).performClick();
		Intent plan = shadowOf(records).getNextStartedActivity();
		assertEquals(Activity_Repayment_Plan.class.getName(), plan.getComponent().getClassName());
		assertEquals("9005", plan.getStringExtra("id"));

		// 筹款中：借款人是否已签约、已筹进度
		((ViewPager) records.findViewById(R.id.vp_borrow_record)).setCurrentItem(0);
		// In this activity pager item 0 is the fundraising tab. Its rows report whether the
		// borrower has signed and how much has been raised.
		Fragment_Fp_Review raising = fragment(records, Fragment_Fp_Review.class);
		AppTestSupport.waitFor(() -> ids(raising).equals(Arrays.asList("9003", "9004")));
		assertEquals("借款人未签约", text(row(raising, 0), R.id.tv_item_br_state));
		assertEquals("已筹款40.00%", text(row(raising, 0), R.id.tv_item_br_agreement));
		assertEquals("借款人已签约", text(row(raising, 1), R.id.tv_item_br_state));
		assertEquals(View.GONE, row(raising, 1).findViewById(R.id.tv_apply_fiduciary_payment).getVisibility());
		assertEquals("30,000元", text(row(raising, 0), R.id.tv_item_br_amout));
	}

	@Test
	public void loanStatesAndRefusals() {
		StubServer server = AppTestSupport.server();
		User user = borrower(server);
		Borrowing.Loan pending = loan(server, user, false, null);
		Borrowing.Loan given = loan(server, user, false, null);
		// pending stays open, given is rejected below, and settled gets every phase repaid, so
		// each should end up in a different tab or none.
		Borrowing.Loan settled = RepaymentTest.repayingLoan(server, user, 10, "0");
		synchronized (server.store) {
			// A given-up loan ("2") must appear in no tab, and a loan with a repaidTime on every
			// phase must appear under settled.
			given.dealstatus = "2";
			settled.phases.forEach(p -> p.repaidTime = server.store.now());
		}
		// 放弃的借款哪一栏都没有；各期都还了的在已清偿
		Activity_BorrowRecord records = Robolectric.buildActivity(Activity_BorrowRecord.class).setup().get();
		Fragment_Br_Review review = fragment(records, Fragment_Br_Review.class);
		AppTestSupport.waitFor(() -> ids(review).equals(Arrays.asList(pending.id)));
		// 页面自己的第一次回应把栏目切回审核中（并取消别栏的请求）：等它回来再切
		AppTestSupport.waitForAnswer();
		((ViewPager) records.findViewById(R.id.vp_borrow_record)).setCurrentItem(3);
		Fragment_Br_Discharge discharge = fragment(records, Fragment_Br_Discharge.class);
		// Tab 3 is the settled tab; only the fully repaid loan is listed.
		AppTestSupport.waitFor(() -> ids(discharge).equals(Arrays.asList(settled.id)));

		// 列表之后借款已在别处处理：确认借款只提示，不出协议要点
		synchronized (server.store) {
			// The loan is agreed behind the screen's back. Its row still shows the confirm button,
			// but the answer now refuses with a toast instead of the summary dialog.
			pending.dealstatus = "1";
		}
		row(review, 0).findViewById(R.id.tv_apply_fiduciary_payment).performClick();
		AppTestSupport.waitForAnswer();
		assertEquals("该借款当前无需签订协议", ShadowToast.getTextOfLatestToast());
		assertEquals("", AppTestSupport.dialogText());

		// 受托支付签约页：会话无效、借款没有受托支付收款人时都不签
		String app = ((JJSApplication) org.robolectric.RuntimeEnvironment.getApplication()).sessionId;
		// A made-up session id is refused as logged out.
		assertTrue(AppTestSupport.page(PAGES + "/jxbank/callback/syn/loan/trusteePay", "sessionId=x&loanId=" + pending.id).contains("登录已失效"));
		// With a valid session this loan still has no trustee payee, since loan was given null.
		// Signing is refused and trusteePaySigned stays false.
		assertTrue(AppTestSupport.page(PAGES + "/jxbank/callback/syn/loan/trusteePay", "sessionId=" + app + "&loanId=" + pending.id).contains("该借款无需签订受托支付协议"));
		assertEquals(false, pending.trusteePaySigned);
	}
}
