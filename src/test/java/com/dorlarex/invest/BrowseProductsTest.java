/*
 * Exercises the invest tab of the main screen. It checks the enterprise-loan list's default order,
 * re-sorting and filtering through the popup opened from the header's right button, and the
 * employee-loan tab. It also checks the row clicks that open project details or, for a repaid
 * project, only show a dialog. A second test clicks the home screen's recommended rows. fragment
 * finds fragments by class in the main and nested child fragment managers, and ids turns list
 * contents into loan-id strings for comparison.
 */
package com.dorlarex.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SearchInvest;
import com.dorlarex.fragment.Fragment_EmployeeLoan;
import com.dorlarex.fragment.Fragment_EnterpriseLoan;
import com.dorlarex.fragment.Fragment_Fortune;
import com.dorlarex.testing.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 我要投资：企业贷列表按默认顺序显示，“筛选/排序”里选收益最高、可投资后重新加载；员工贷标签；点项目进详情，已还清的项目只提示；首页推荐项目进理财页同样的详情页。
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseProductsTest {

	@Test
	public void investTabListsFiltersAndSortsProjects() {
		AppTestSupport.server();
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		AppTestSupport.click(main.findViewById(R.id.navigation_invest));
		// Fragment_Fortune sits in the main activity's manager, while the loan tabs are its
		// children and are found through getChildFragmentManager.
		Fragment_Fortune fortune = fragment(main.getSupportFragmentManager().getFragments(), Fragment_Fortune.class);
		final Fragment_EnterpriseLoan enterprise = fragment(fortune.getChildFragmentManager().getFragments(), Fragment_EnterpriseLoan.class);
		ListView list = ((PullToRefreshListView) enterprise.getView().findViewById(R.id.lv_employeeloan)).getRefreshableView();
		// 列表自己显示的行（去掉下拉刷新的头尾）
		AppTestSupport.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 5);
		assertEquals("[1001, 1004, 1002, 1003, 1005]", ids(enterprise.adapter.getItems()));

		// 排序：收益最高（企业贷的短列表第 2 行）
		AppTestSupport.click(fortune.getView().findViewById(R.id.ll_header_right));
		// The sort and filter popup is read back as the latest PopupWindow Robolectric recorded
		// for the application.
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		ListView sorts = (ListView) popup.getContentView().findViewById(R.id.listview);
		sorts.performItemClick(null, 1, 1);
		// Sorting by highest return moves 1002 ahead of 1004 and leaves the other positions
		// unchanged.
		AppTestSupport.waitFor(() -> "[1001, 1002, 1004, 1003, 1005]".equals(ids(enterprise.adapter.getItems())));

		// 筛选：可投资
		AppTestSupport.click(fortune.getView().findViewById(R.id.ll_header_right));
		popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		// Checking rb_invest and then pressing sure reloads the list with only investable
		// projects, which leaves just 1001.
		popup.getContentView().findViewById(R.id.rb_invest).performClick();
		popup.getContentView().findViewById(R.id.sure).performClick();
		AppTestSupport.waitFor(() -> "[1001]".equals(ids(enterprise.adapter.getItems())));

		// 员工贷标签：也有借款人同意后发标的借款（9003 筹款中，9004 已满标）
		fortune.vpFortune.setCurrentItem(1);
		final Fragment_EmployeeLoan staff = fragment(fortune.getChildFragmentManager().getFragments(), Fragment_EmployeeLoan.class);
		AppTestSupport.waitFor(() -> "[2001, 9003, 9004, 2002]".equals(ids(staff.investAdapter.getList())));

		// 回到企业贷：点可投资的项目进详情
		fortune.vpFortune.setCurrentItem(0);
		// Waiting for five items again confirms the enterprise list is back to all five projects
		// before its rows are clicked.
		AppTestSupport.waitFor(() -> enterprise.adapter.getItems().size() == 5);
		// Position 1, after the header at 0, is the first project, 1001. The id argument 0 is not
		// checked by the assertions.
		list.performItemClick(null, 1, 0);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_EnterpriseLoanDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("1001", details.getStringExtra("id"));
		assertEquals("企业融资", details.getStringExtra("producttype"));

		// 已还清的项目只提示
		list.performItemClick(null, 5, 0);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void homeRowsOpenTheInvestTabsDetailPages() {
		AppTestSupport.server();
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		ListView rows = (ListView) main.findViewById(R.id.lv_fragmenthome);
		// This home list has no header to skip: count 3 means three rows, so position 1 is the
		// second row (4001) and position 2 is the third (2001).
		AppTestSupport.waitFor(() -> rows.getCount() == 3);
		// 未登录的首页：新手专享 3001、学员贷 4001、员工贷 2001；学员贷像理财页一样进学员贷详情
		rows.performItemClick(null, 1, 1);
		// The intent started by the row click is used directly to build the details page. The page
		// is then waited on until its footer shows the invest button, which means the details have
		// loaded.
		Activity_EnterpriseLoanDetails page = Robolectric.buildActivity(Activity_EnterpriseLoanDetails.class, shadowOf(main).getNextStartedActivity()).setup().get();
		AppTestSupport.waitFor(() -> "立即投资".equals(AppTestSupport.text(page, R.id.tv_foot_right1)));
		assertEquals("学员贷-XY2024001 4001", AppTestSupport.text(page, R.id.tv_title));
		assertEquals("学员详情", AppTestSupport.text(page, R.id.tv_enterpriseloandetail_rl1));
		rows.performItemClick(null, 2, 2);
		Intent staff = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_NewProjectDetails.class.getName(), staff.getComponent().getClassName());
		assertEquals("2001", staff.getStringExtra("id"));
	}

	static <T> T fragment(List<Fragment> fragments, Class<T> type) {
		for (Fragment f : fragments) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Joins each getLoanid value in the List.toString format, for example "[1001, 1004]", so whole
	 * orders can be compared as one string.
	 */
	static String ids(List<Entity_SearchInvest> items) {
		List<String> out = new ArrayList<>();
		for (Entity_SearchInvest i : items) {
			out.add(i.getLoanid());
		}
		return out.toString();
	}
}
