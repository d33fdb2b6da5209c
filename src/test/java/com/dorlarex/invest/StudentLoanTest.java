/*
 * The test places the student-loan list fragment into the main activity, as a host page would. It
 * runs the list setup and request by hand and checks that the single loaded item is project 4001
 * of the student product type. Clicking it starts the enterprise-loan project page, which, built
 * from that intent, shows the student title and the student-details row.
 */
package com.dorlarex.invest;

import static com.dorlarex.testing.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.app.R;
import com.dorlarex.fragment.Fragment_StudentLoan;
import com.dorlarex.testing.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 学员贷列表（Fragment_StudentLoan，App 里没有页面收它；这里像宿主那样放进 Activity_Main）→ 学员贷项目页。
 */
@RunWith(RobolectricTestRunner.class)
public class StudentLoanTest {

	@Test
	public void studentLoanListOpensTheStudentProjectPage() {
		AppTestSupport.server();
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		Fragment_StudentLoan students = new Fragment_StudentLoan();
		// commitNow attaches the fragment at once, so its view exists before setupListView is
		// called.
		main.getSupportFragmentManager().beginTransaction().add(R.id.content, students).commitNow();
		// List setup runs before the request, so the loaded items go into the adapter that the
		// list view uses.
		students.setupListView();
		students.requestInvestList();
		AppTestSupport.waitFor(() -> students.adapter.getList().size() == 1);
		assertEquals("4001", students.adapter.getList().get(0).getLoanid());
		assertEquals("学员贷", students.adapter.getList().get(0).getProducttype());

		ListView list = ((PullToRefreshListView) students.getView().findViewById(R.id.lv_new_hand)).getRefreshableView();
		// Position 1, not 0, selects the one loaded project in the refreshable list.
		list.performItemClick(null, 1, 0);
		Intent toProject = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_EnterpriseLoanDetails.class.getName(), toProject.getComponent().getClassName());
		Activity_EnterpriseLoanDetails page = Robolectric.buildActivity(Activity_EnterpriseLoanDetails.class, toProject).setup().get();
		AppTestSupport.waitFor(() -> "立即投资".equals(text(page, R.id.tv_foot_right1)));
		assertEquals("学员贷-XY2024001 4001", text(page, R.id.tv_title));
		// For this product type the first info row is labelled for student details.
		assertEquals("学员详情", text(page, R.id.tv_enterpriseloandetail_rl1));
	}
}
