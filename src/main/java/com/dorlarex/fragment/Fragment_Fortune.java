/*
 * Runs the investing screen: four list fragments (enterprise loans, employee loans, newcomer
 * projects, claim transfers) in a ViewPager under a TabLayout, plus a header button that opens a
 * filter-and-sort popup. Query values live in shared Activity_Main fields (pendingTab, termCode,
 * sortCode, typeCode). Popup listeners write them, and a list is reloaded by setting its
 * fragment's refresh flag and page number to 1 and then calling its request method. Per-tab int
 * arrays keep each tab's last radio indexes and sort row, so the one reused popup view can be
 * re-checked on each open. Changing tab or re-showing zeroes them and reloads.
 */
package com.dorlarex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.adapter.Adapter_FortuneTurnPopup;
import com.dorlarex.adapter.Adapter_FragmentFortune_Viewpager;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;

/**
 * 理财
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class Fragment_Fortune extends Fragment implements View.OnClickListener {
    // Its tabs are built from the pager adapter by setupWithViewPager in setupViewPager and then
    // given custom views, so tab order follows tabTitles and the fragments list.
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    // Page indexes 0 to 3 select the tab. The radio listeners and myOnclick read getCurrentItem to
    // pick the per-tab filter array. Sort-row clicks and the confirm button go by
    // activity.fortunePage instead, which onPageSelected keeps equal to the current page.
    @BindView(R.id.contenta)
    public ViewPager vpFortune;
    @BindView(R.id.ll_header_middle)
    LinearLayout ll_header_middle;
    @BindView(R.id.tv_header_middle)
    TextView tv_header_middle;
    @BindView(R.id.ll_header_right)
    LinearLayout ll_header_right;
    @BindView(R.id.tv_header_right)
    TextView tv_header_right;
    @BindView(R.id.iv_title_right_share)
    ImageView iv_title_right_share;
    private Activity_Main activity;
    private JJSApplication application;
    // Replaced on every open of the popup, so onClick and the sort-row handlers dismiss whichever
    // window was created last.
    private PopupWindow popupWindow;
    // Page index captured when the header button is clicked; showSortPopup receives it to choose
    // between the five-row and the four-row sort list.
    private int currentItem;
    // Rebuilt in each showSortPopup call; myOnclick then moves its highlighted row to the position
    // saved for the current tab.
    private Adapter_FortuneTurnPopup sortAdapter;
    // Becomes true once onResume has loaded user info with a session present; from then on
    // onHiddenChanged does that reload each time this fragment is shown again.
    boolean loaded = false;
    // Five-row sort list used for tabs 1 and 2; the popup maps positions 0 to 4 to sort codes 0,
    // 20, 30, 50 and 60.
    private ArrayList<String> sortOptions = new ArrayList<String>();
    // Four-row list without 信用最好, used for tabs 0 and 3; the popup maps positions 0 to 3 to sort
    // codes 0, 20, 50 and 60.
    private ArrayList<String> sortOptionsShort = new ArrayList<String>();
    // Inflated once in onViewCreated and wrapped by a new PopupWindow on each open, so radio
    // checks and listeners set on its children carry over between opens.
    private View popupView;
    // These groups and downView are looked up from popupView inside showSortPopup, so they stay
    // null until the popup has been opened at least once.
    private RadioGroup stateGroup;
    private RadioGroup timeGroup;
    private RadioGroup typeGroup;
    private RadioGroup claimsStateGroup;
    private View downView;
    // Titles in page order: index i here matches element i of the fragments list and the tab built
    // for it.
    private String[] tabTitles = new String[]{"企业贷", "员工贷", "新手项目", "债权转让"};
    // Saved choices for the newcomer tab: [0] state radio index, [1] term radio index, [2] sort
    // row. A zero means first child and first row, which is what onPageSelected resets to.
    private int[] newerProjectFilters = new int[3];
    // Enterprise tab: [0] type radio index, [1] state radio index, [2] term radio index, [3] sort
    // row. The extra slot is for typeGroup, which myOnclick shows only on this tab.
    private int[] enterpriseFilters = new int[4];
    // Employee tab, laid out like newerProjectFilters: [0] state index, [1] term index, [2] sort
    // row.
    private int[] employeeFilters = new int[3];
    // Claim-transfer tab: [0] claim-state index from claimsStateGroup, [1] term index, [2] sort
    // row. stateGroup's listener also writes [0] while page 3 is current.
    private int[] claimsFilters = new int[3];
    // Labels of the last checked type, state and term radios. In this class they are read only as
    // keywords in the page-tracking call made when the filter is confirmed.
    private String typeFilter;
    private String stateFilter;
    private String timeFilter;
    private Adapter_FragmentFortune_Viewpager viewPagerAdapter;
    // The four child fragments in tab order, handed to the pager adapter; the typed fields below
    // point at the same instances and are what the reload calls use.
    private ArrayList<Fragment> fragments;
    // Typed references to the pages, so each page's own refresh flag and page number can be set
    // before its request method is called.
    private Fragment_EnterpriseLoan enterpriseLoanFragment;
    private Fragment_NewerProject newerProjectFragment;
    private Fragment_EmployeeLoan employeeLoanFragment;
    private Fragment_CreditAssignment creditAssignmentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fortune, container, false);
        ButterKnife.bind(this, view);
        // The cast requires the host to be Activity_Main, since its fields (fortunePage,
        // pendingTab, termCode, sortCode, typeCode, floatIconView) are read and written throughout.
        activity = (Activity_Main) getActivity();
        // In this class only sessionId is read from it, to decide whether user info should be
        // loaded.
        application = (JJSApplication) getActivity().getApplication();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header views belong to the fragment layout; tapping the right-hand area opens the
        // filter popup through myOnclick.
        ll_header_middle.setVisibility(View.VISIBLE);
        tv_header_middle.setVisibility(View.VISIBLE);
        ll_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_middle.setText("我要投资");
        tv_header_right.setText("筛选/排序");
        // Rows are added in the order the item-click switches in showSortPopup expect, because
        // those switches go by position, not by the text.
        sortOptions.add("默认排序");
        sortOptions.add("收益最高");
        sortOptions.add("信用最好");
        sortOptions.add("规模最小");
        sortOptions.add("进度最快");
        sortOptionsShort.add("默认排序");
        sortOptionsShort.add("收益最高");
        sortOptionsShort.add("规模最小");
        sortOptionsShort.add("进度最快");
        // Inflated with no parent so the view is detached and can become a PopupWindow's content;
        // the layout root's own layout params are therefore not applied.
        popupView = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_fragmentfortune, null);

        // setupViewPager runs before the listener below is attached, so restoring the saved page
        // there does not fire the reset-and-reload in onPageSelected.
        setupViewPager();
        vpFortune.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 4) {
                    iv_title_right_share.setVisibility(View.VISIBLE);
                    tv_header_right.setVisibility(View.GONE);
                    if (activity.floatIconView != null) {
                        activity.floatIconView.setVisibility(View.GONE);
                    }
                } else {
                    iv_title_right_share.setVisibility(View.GONE);
                    tv_header_right.setVisibility(View.VISIBLE);
                }
                // Stored on the activity so setupViewPager can restore this page later, and so the
                // popup and confirm handlers know which list to reload.
                activity.fortunePage = position;
                // Each case zeroes that tab's saved choices and the shared query codes, so a newly
                // selected tab starts unfiltered and in default order. It then reloads the tab's
                // first page and records locationIndex 1 to 4 on the activity; cases 0 to 2 also
                // call loadFloatIcon.
                switch (position) {
                    case 0:
                        enterpriseFilters[0] = 0;
                        enterpriseFilters[1] = 0;
                        enterpriseFilters[2] = 0;
                        enterpriseFilters[3] = 0;
                        activity.pendingTab = 0;
                        activity.termCode = 0;
                        activity.sortCode = 0;
                        activity.typeCode = 0;
                        // isRefresh and pageNo are set before loadEnterpriseLoanList so that the
                        // call requests the first page in refresh mode.
                        enterpriseLoanFragment.isRefresh = 1;
                        enterpriseLoanFragment.pageNo = 1;
                        enterpriseLoanFragment.loadEnterpriseLoanList();
                        activity.locationIndex = 1;
                        activity.loadFloatIcon();
                        break;
                    case 1:
                        // typeCode is not reset for this tab or the newcomer tab; their popups
                        // hide both groups that write it.
                        employeeFilters[0] = 0;
                        employeeFilters[1] = 0;
                        employeeFilters[2] = 0;
                        activity.pendingTab = 0;
                        activity.termCode = 0;
                        activity.sortCode = 0;
                        employeeLoanFragment.refreshFlag = 1;
                        employeeLoanFragment.pageNo = 1;
                        employeeLoanFragment.requestData();
                        activity.locationIndex = 2;
                        activity.loadFloatIcon();
                        break;
                    case 2:
                        newerProjectFilters[0] = 0;
                        newerProjectFilters[1] = 0;
                        newerProjectFilters[2] = 0;
                        activity.pendingTab = 0;
                        activity.termCode = 0;
                        activity.sortCode = 0;
                        newerProjectFragment.isRefreshing = 1;
                        newerProjectFragment.pageNo = 1;
                        newerProjectFragment.requestInvestList();
                        activity.locationIndex = 3;
                        activity.loadFloatIcon();
                        break;
                    case 3:
                        claimsFilters[0] = 0;
                        claimsFilters[1] = 0;
                        claimsFilters[2] = 0;
                        activity.pendingTab = 0;
                        activity.termCode = 0;
                        activity.sortCode = 0;
                        activity.typeCode = 0;
                        creditAssignmentFragment.refreshFlag = 1;
                        creditAssignmentFragment.pageNo = 1;
                        creditAssignmentFragment.requestData();
                        activity.locationIndex = 4;
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupViewPager() {
        // New child fragments are created on every call, and the typed fields are rebound to the
        // same instances that go into the list, so reload calls elsewhere reach the instances
        // handed to the adapter.
        fragments = new ArrayList<>();
        enterpriseLoanFragment = new Fragment_EnterpriseLoan();
        employeeLoanFragment = new Fragment_EmployeeLoan();
        newerProjectFragment = new Fragment_NewerProject();
        creditAssignmentFragment = new Fragment_CreditAssignment();
        fragments.add(enterpriseLoanFragment);
        fragments.add(employeeLoanFragment);
        fragments.add(newerProjectFragment);
        fragments.add(creditAssignmentFragment);
        // A limit of at least 3 keeps all four pages created. That lets this fragment call
        // loadEnterpriseLoanList or requestInvestList on any tab's fragment, not only on neighbours
        // of the current page.
        vpFortune.setOffscreenPageLimit(4);
        // getChildFragmentManager is used because the pages are fragments nested inside this one.
        viewPagerAdapter = new Adapter_FragmentFortune_Viewpager(fragments, tabTitles, getChildFragmentManager());
        vpFortune.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(vpFortune);
        // Custom views have to be set after setupWithViewPager, which creates the tabs from the
        // adapter. The loop relies on getTabAt returning a tab for each of the four pages.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(viewPagerAdapter.getTabView(activity, i));
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Restores the page kept in activity.fortunePage, and setScrollPosition moves the
        // indicator to the same tab. Example: a fortunePage of 2 opens on the newcomer tab.
        vpFortune.setCurrentItem(activity.fortunePage);
        tabLayout.setScrollPosition(activity.fortunePage, 0f, true);

    }

    // Runs when the host shows or hides this fragment. On show it reloads user info if signed in,
    // then repeats onPageSelected's reset-and-reload for the stored page, without touching the
    // float icon. On hide it closes the loading dialog.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The loaded check leaves the first user-info load to onResume; after that, every
            // re-show loads it again.
            if (!AppUtils.isEmpty(application.sessionId) && loaded) {
                activity.loadUserInfo();
            }
            // Chosen by the stored page rather than by the pager. A fortunePage outside 0 to 3
            // matches no branch, so nothing is reset or reloaded.
            if (activity.fortunePage == 2) {
                newerProjectFilters[0] = 0;
                newerProjectFilters[1] = 0;
                newerProjectFilters[2] = 0;
                activity.pendingTab = 0;
                activity.termCode = 0;
                activity.sortCode = 0;
                newerProjectFragment.isRefreshing = 1;
                newerProjectFragment.pageNo = 1;
                newerProjectFragment.requestInvestList();
            } else if (activity.fortunePage == 0) {
                enterpriseFilters[0] = 0;
                enterpriseFilters[1] = 0;
                enterpriseFilters[2] = 0;
                enterpriseFilters[3] = 0;
                activity.pendingTab = 0;
                activity.termCode = 0;
                activity.sortCode = 0;
                activity.typeCode = 0;
                enterpriseLoanFragment.isRefresh = 1;
                enterpriseLoanFragment.pageNo = 1;
                enterpriseLoanFragment.loadEnterpriseLoanList();
            } else if (activity.fortunePage == 3) {
                claimsFilters[0] = 0;
                claimsFilters[1] = 0;
                claimsFilters[2] = 0;
                activity.pendingTab = 0;
                activity.termCode = 0;
                activity.sortCode = 0;
                activity.typeCode = 0;
                creditAssignmentFragment.refreshFlag = 1;
                creditAssignmentFragment.pageNo = 1;
                creditAssignmentFragment.requestData();
            } else if (activity.fortunePage == 1) {
                employeeFilters[0] = 0;
                employeeFilters[1] = 0;
                employeeFilters[2] = 0;
                activity.pendingTab = 0;
                activity.termCode = 0;
                activity.sortCode = 0;
                employeeLoanFragment.refreshFlag = 1;
                employeeLoanFragment.pageNo = 1;
                employeeLoanFragment.requestData();
            }
        } else {
            // Closes any loading dialog left on screen by a reload that was still running when the
            // fragment was hidden.
            DialogUtils.dismissLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume with a non-empty session loads user info and sets loaded, and later
        // resumes skip it. Example: resuming while signed out does nothing and leaves loaded
        // false, so the next signed-in resume still loads.
        if (!AppUtils.isEmpty(application.sessionId) && !loaded) {
            activity.loadUserInfo();
            loaded = true;
        }
    }

    // ButterKnife routes both header areas here: the left one switches the activity to its first
    // tab, the right one opens the filter popup.
    @OnClick({R.id.ll_header_left, R.id.ll_header_right})
    public void myOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_header_left:
                activity.showTab(0);
                break;
            case R.id.ll_header_right:
                //弹出筛选排序
                currentItem = vpFortune.getCurrentItem();
                // showSortPopup has to run before the switch below. It looks up the groups and
                // downView, builds sortAdapter and attaches the change listeners that the
                // setChecked calls rely on; on the first click those fields are still null before
                // it runs.
                showSortPopup(ll_header_right, currentItem);
                // Only tab 0 shows typeGroup and its divider, and only tab 3 shows
                // claimsStateGroup instead of stateGroup, so each case restores only the groups
                // visible on its tab.
                switch (currentItem) {
                    case 0: //企业贷
                        EventTracker.trackEvent("Fragment_EnterpriseLoan", "我要理财-企业贷", "筛选排序button", "");
                        typeGroup.setVisibility(View.VISIBLE);
                        downView.setVisibility(View.VISIBLE);
                        stateGroup.setVisibility(View.VISIBLE);
                        claimsStateGroup.setVisibility(View.GONE);
                        // Each setChecked call below fires the group listener attached in
                        // showSortPopup. That rewrites the matching activity query field
                        // (pendingTab, termCode, typeCode) and writes the same index back into
                        // the filter array, so reopening the popup also restores the query values.
                        sortAdapter.setSelectedPosition(enterpriseFilters[3]);
                        ((RadioButton) stateGroup.getChildAt(enterpriseFilters[1])).setChecked(true);
                        ((RadioButton) timeGroup.getChildAt(enterpriseFilters[2])).setChecked(true);
                        ((RadioButton) typeGroup.getChildAt(enterpriseFilters[0])).setChecked(true);
                        break;
                    case 1: //员工贷
                        EventTracker.trackEvent("Fragment_EmployeeLoan", "我要理财-员工贷", "筛选排序button", "");
                        typeGroup.setVisibility(View.GONE);
                        downView.setVisibility(View.GONE);
                        stateGroup.setVisibility(View.VISIBLE);
                        claimsStateGroup.setVisibility(View.GONE);
                        // Rows saved for tabs 1 and 2 index the five-row list, and those for tabs
                        // 0 and 3 the four-row list, matching the list showSortPopup picked for
                        // the same tab.
                        sortAdapter.setSelectedPosition(employeeFilters[2]);
                        ((RadioButton) stateGroup.getChildAt(employeeFilters[0])).setChecked(true);
                        ((RadioButton) timeGroup.getChildAt(employeeFilters[1])).setChecked(true);
                        break;
                    case 2://新手项目
                        EventTracker.trackEvent("Fragment_NewerProject", "我要理财-新手项目", "筛选排序button", "");
                        typeGroup.setVisibility(View.GONE);
                        downView.setVisibility(View.GONE);
                        stateGroup.setVisibility(View.VISIBLE);
                        claimsStateGroup.setVisibility(View.GONE);
                        sortAdapter.setSelectedPosition(newerProjectFilters[2]);
                        ((RadioButton) stateGroup.getChildAt(newerProjectFilters[0])).setChecked(true);
                        ((RadioButton) timeGroup.getChildAt(newerProjectFilters[1])).setChecked(true);
                        break;
                    case 3:    //债权转让
                        EventTracker.trackEvent("Fragment_CreditAssignment", "我要理财-债权转让", "筛选排序button", "");
                        typeGroup.setVisibility(View.GONE);
                        downView.setVisibility(View.GONE);
                        stateGroup.setVisibility(View.GONE);
                        claimsStateGroup.setVisibility(View.VISIBLE);
                        sortAdapter.setSelectedPosition(claimsFilters[2]);
                        ((RadioButton) claimsStateGroup.getChildAt(claimsFilters[0])).setChecked(true);
                        ((RadioButton) timeGroup.getChildAt(claimsFilters[1])).setChecked(true);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    // Opens the popup anchored to v for page currentItem. It wraps the shared popupView in a new
    // window, looks up its child views, and installs a sort list with an item-click handler suited
    // to the tab. It then makes this fragment the click listener for the popup controls, replaces
    // the four radio-group listeners and shows the window.
    private void showSortPopup(View v, final int currentItem) {
        // Indexed by page 0 to 3; these are the screen names and titles the sort-row handlers pass
        // to the tracker.
        final String[] pageNames = new String[]{"Fragment_EnterpriseLoan", "Fragment_EmployeeLoan", "Fragment_NewerProject", "Fragment_CreditAssignment"};
        final String[] pageTitles = new String[]{"我要理财-企业贷", "我要理财-员工贷", "我要理财-新手项目", "我要理财-债权转让"};
        // A new PopupWindow is created on every open, but it wraps the single popupView inflated
        // in onViewCreated. Radio checks stay on the views between opens, and the per-tab filter
        // arrays bring them back in line.
        popupWindow = new PopupWindow(popupView, DensityUtils.getScreenWidth(getActivity()),
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv_close = (TextView) popupView.findViewById(R.id.tv_close);
        Button sure = (Button) popupView.findViewById(R.id.sure);
        stateGroup = (RadioGroup) popupView.findViewById(R.id.rg_state);
        timeGroup = (RadioGroup) popupView.findViewById(R.id.rg_time);
        typeGroup = (RadioGroup) popupView.findViewById(R.id.rg_qyd);
        claimsStateGroup = (RadioGroup) popupView.findViewById(R.id.rg_state_claims);
        downView = popupView.findViewById(R.id.view_down);
        ImageView iv_transparent = (ImageView) popupView.findViewById(R.id.iv_transparent);
        ListViewForScrollView listView = (ListViewForScrollView) popupView.findViewById(R.id.listview);

        // Tabs 0 and 3 get the four-item short list, and tabs 1 and 2 the five-item list. A row
        // position therefore means different sorts on different tabs. For example, position 2 sets
        // sortCode to 50 (规模最小) here, but 30 (信用最好) in the else branch.
        if (currentItem == 0) {
            sortAdapter = new Adapter_FortuneTurnPopup(sortOptionsShort, getActivity());
            listView.setAdapter(sortAdapter);
            listView.setFocusable(false);
            // Row 0 is highlighted first; myOnclick moves the highlight to the saved row once this
            // method returns.
            sortAdapter.setSelectedPosition(0);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // This indexes pageNames and pageTitles by activity.fortunePage, not
                            // by the currentItem parameter, so fortunePage must be between 0 and
                            // 3. The sort codes written to sortCode are 0, 20, 50 and 60 for the
                            // four short-list rows.
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "默认排序button", "");
                            activity.sortCode = 0;
                            break;
                        case 1:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "收益最高button", "");
                            activity.sortCode = 20;
                            break;
                        case 2:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "规模最小button", "");
                            activity.sortCode = 50;
                            break;
                        case 3:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "进度最快button", "");
                            activity.sortCode = 60;
                            break;
                        default:
                            break;
                    }
                    // notifyDataSetInvalidated redraws the rows, so the highlight follows the
                    // click before the window closes.
                    sortAdapter.setSelectedPosition(position);
                    sortAdapter.notifyDataSetInvalidated();
                    // The shared sortCode is written before the reload call. The chosen row is
                    // then stored in the tab's filter array, so the next open highlights it again.
                    if (activity.fortunePage == 2) {
                        newerProjectFragment.isRefreshing = 1;
                        newerProjectFragment.pageNo = 1;
                        newerProjectFragment.requestInvestList();
                        newerProjectFilters[2] = position;
                    } else if (activity.fortunePage == 1) {
                        employeeLoanFragment.refreshFlag = 1;
                        employeeLoanFragment.pageNo = 1;
                        employeeLoanFragment.requestData();
                        employeeFilters[2] = position;
                    } else if (activity.fortunePage == 0) {
                        enterpriseLoanFragment.isRefresh = 1;
                        enterpriseLoanFragment.pageNo = 1;
                        enterpriseLoanFragment.loadEnterpriseLoanList();
                        enterpriseFilters[3] = position;
                    } else if (activity.fortunePage == 3) {
                        creditAssignmentFragment.refreshFlag = 1;
                        creditAssignmentFragment.pageNo = 1;
                        creditAssignmentFragment.requestData();
                        claimsFilters[2] = position;
                    }
                    // A sort-row click applies at once and closes the popup; it does not wait for
                    // the confirm button.
                    popupWindow.dismiss();
                }
            });
        } else if (currentItem == 3) {
            // Same handler as the tab 0 branch, over the same four-row list.
            sortAdapter = new Adapter_FortuneTurnPopup(sortOptionsShort, getActivity());
            listView.setAdapter(sortAdapter);
            listView.setFocusable(false);
            sortAdapter.setSelectedPosition(0);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "默认排序button", "");
                            activity.sortCode = 0;
                            break;
                        case 1:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "收益最高button", "");
                            activity.sortCode = 20;
                            break;
                        case 2:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "规模最小button", "");
                            activity.sortCode = 50;
                            break;
                        case 3:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "进度最快button", "");
                            activity.sortCode = 60;
                            break;
                        default:
                            break;
                    }
                    sortAdapter.setSelectedPosition(position);
                    sortAdapter.notifyDataSetInvalidated();
                    if (activity.fortunePage == 2) {
                        newerProjectFragment.isRefreshing = 1;
                        newerProjectFragment.pageNo = 1;
                        newerProjectFragment.requestInvestList();
                        newerProjectFilters[2] = position;
                    } else if (activity.fortunePage == 1) {
                        employeeLoanFragment.refreshFlag = 1;
                        employeeLoanFragment.pageNo = 1;
                        employeeLoanFragment.requestData();
                        employeeFilters[2] = position;
                    } else if (activity.fortunePage == 0) {
                        enterpriseLoanFragment.isRefresh = 1;
                        enterpriseLoanFragment.pageNo = 1;
                        enterpriseLoanFragment.loadEnterpriseLoanList();
                        enterpriseFilters[3] = position;
                    } else if (activity.fortunePage == 3) {
                        creditAssignmentFragment.refreshFlag = 1;
                        creditAssignmentFragment.pageNo = 1;
                        creditAssignmentFragment.requestData();
                        claimsFilters[2] = position;
                    }
                    popupWindow.dismiss();
                }
            });
        } else {
            // Tabs 1 and 2, and any other index, get the five-row list, where 信用最好 sits at
            // position 2 and the later rows shift down by one.
            sortAdapter = new Adapter_FortuneTurnPopup(sortOptions, getActivity());
            listView.setAdapter(sortAdapter);
            listView.setFocusable(false);
            sortAdapter.setSelectedPosition(0);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "默认排序button", "");
                            activity.sortCode = 0;
                            break;
                        case 1:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "收益最高button", "");
                            activity.sortCode = 20;
                            break;
                        case 2:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "信用最好button", "");
                            activity.sortCode = 30;
                            break;
                        case 3:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "规模最小button", "");
                            activity.sortCode = 50;
                            break;
                        case 4:
                            EventTracker.trackEvent(pageNames[activity.fortunePage], pageTitles[activity.fortunePage], "进度最快button", "");
                            activity.sortCode = 60;
                            break;

                        default:
                            break;
                    }
                    sortAdapter.setSelectedPosition(position);
                    sortAdapter.notifyDataSetInvalidated();
                    if (activity.fortunePage == 2) {
                        newerProjectFragment.isRefreshing = 1;
                        newerProjectFragment.pageNo = 1;
                        newerProjectFragment.requestInvestList();
                        newerProjectFilters[2] = position;
                    } else if (activity.fortunePage == 1) {
                        employeeLoanFragment.refreshFlag = 1;
                        employeeLoanFragment.pageNo = 1;
                        employeeLoanFragment.requestData();
                        employeeFilters[2] = position;
                    } else if (activity.fortunePage == 0) {
                        enterpriseLoanFragment.isRefresh = 1;
                        enterpriseLoanFragment.pageNo = 1;
                        enterpriseLoanFragment.loadEnterpriseLoanList();
                        enterpriseFilters[3] = position;
                    } else if (activity.fortunePage == 3) {
                        creditAssignmentFragment.refreshFlag = 1;
                        creditAssignmentFragment.pageNo = 1;
                        creditAssignmentFragment.requestData();
                        claimsFilters[2] = position;
                    }
                    popupWindow.dismiss();
                }
            });
        }
        // All three controls land in this fragment's onClick: close and the transparent backdrop
        // dismiss, confirm reloads and then dismisses.
        tv_close.setOnClickListener(this);
        sure.setOnClickListener(this);
        iv_transparent.setOnClickListener(this);
        // RadioButton单选
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // typeFilter and activity.typeCode are shared with claimsStateGroup. On tab 0 the
                // value is a type code (for example 供应链 gives 2). On tab 3 it is a claim state
                // code (for example 可购买 gives 1).
                switch (checkedId) {
                    case R.id.rb_alltime_qyd: // 全部
                        typeFilter = "全部类型";
                        activity.typeCode = 0;
                        break;
                    case R.id.rb_qyda: // 供应链
                        typeFilter = "供应链金融";
                        activity.typeCode = 2;
                        break;
                    case R.id.rb_qydb: // 企业融资
                        typeFilter = "企业融资";
                        activity.typeCode = 3;
                        break;
                    case R.id.rb_qydc: // 保理
                        typeFilter = "保理金融";
                        activity.typeCode = 4;
                        break;
                    case R.id.rb_qydd: // 物流金融
                        typeFilter = "物流金融";
                        activity.typeCode = 5;
                        break;
                    case R.id.rb_qydf: // 其他
                        typeFilter = "其他类型";
                        activity.typeCode = 6;
                        break;
                    default:
                        break;
                }
                // Only tab 0 stores this group's checked index, as enterpriseFilters[0]; the group
                // is hidden on every other tab.
                switch (vpFortune.getCurrentItem()) {
                    case 0:
                        // indexOfChild turns the checked id back into a child position, the
                        // inverse of the getChildAt lookup in myOnclick. Example: checking the
                        // third radio child stores 2.
                        enterpriseFilters[0] = typeGroup.indexOfChild(typeGroup.findViewById(checkedId));
                        break;
                    default:
                        break;
                }
            }
        });
        // RadioButton单选
        claimsStateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_claims_allstate: // 全部
                        typeFilter = "全部类型";
                        activity.typeCode = 0;
                        break;
                    case R.id.rb_claims_buy: // 可买
                        typeFilter = "可购买";
                        activity.typeCode = 1;
                        break;
                    case R.id.rb_claims_full: // 已投满
                        typeFilter = "已投满";
                        activity.typeCode = 2;
                        break;
                    case R.id.rb_claims_transfer: // 已转让
                        typeFilter = "已转让";
                        activity.typeCode = 3;
                        break;
                    case R.id.rb_claims_end: // 已结束
                        typeFilter = "已结束";
                        activity.typeCode = 4;
                        break;
                    default:
                        break;
                }
                switch (vpFortune.getCurrentItem()) {
                    case 3:
                        // Only tab 3 records this group's index, in claimsFilters[0], the same
                        // slot myOnclick reads to re-check it.
                        claimsFilters[0] = claimsStateGroup.indexOfChild(claimsStateGroup.findViewById(checkedId));
                        break;
                    default:
                        break;
                }
            }
        });
        // RadioButton单选
        stateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_allstate: // 全部
                        stateFilter = "全部状态";
                        activity.pendingTab = 0;
                        break;
                    case R.id.rb_invest: //可投资
                        stateFilter = "可投资";
                        activity.pendingTab = 2;
                        break;
                    case R.id.rb_repaymenting: // 还款中
                        stateFilter = "还款中";
                        activity.pendingTab = 5;
                        break;
                    case R.id.rb_repaymented: //已还清
                        stateFilter = "已还清";
                        activity.pendingTab = 6;
                        break;
                    default:
                        break;
                }
                // pendingTab is one value shared by all tabs. Saving the child index per tab lets
                // myOnclick re-check that tab's button, which fires this listener and writes its
                // code back.
                switch (vpFortune.getCurrentItem()) {
                    case 0:
                        enterpriseFilters[1] = stateGroup.indexOfChild(stateGroup.findViewById(checkedId));
                        break;
                    case 1:
                        employeeFilters[0] = stateGroup.indexOfChild(stateGroup.findViewById(checkedId));
                        break;
                    case 2:
                        newerProjectFilters[0] = stateGroup.indexOfChild(stateGroup.findViewById(checkedId));
                        break;
                    case 3:
                        claimsFilters[0] = stateGroup.indexOfChild(stateGroup.findViewById(checkedId));
                        break;
                    default:
                        break;
                }
            }
        });
        // RadioButton单选
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The term codes 0 to 5 follow the order of the radio children, from
                // "全部" through "12个月以上".
                switch (checkedId) {
                    case R.id.rb_alltime: // 全部
                        timeFilter = "全部期限";
                        activity.termCode = 0;
                        break;
                    case R.id.rb_timea: // 1月
                        timeFilter = "30天以内";
                        activity.termCode = 1;
                        break;
                    case R.id.rb_timeb: // 3月
                        timeFilter = "1-3个月";
                        activity.termCode = 2;
                        break;
                    case R.id.rb_timec: // 6月
                        timeFilter = "4-6个月";
                        activity.termCode = 3;
                        break;
                    case R.id.rb_timed: // 12月
                        timeFilter = "7-12个月";
                        activity.termCode = 4;
                        break;
                    case R.id.rb_timef: // 12月以上
                        timeFilter = "12个月以上";
                        activity.termCode = 5;
                        break;

                    default:
                        break;
                }
                // Every tab shows timeGroup, so each one has a term slot: index 2 for tab 0 and
                // index 1 for the other three.
                switch (vpFortune.getCurrentItem()) {
                    case 0:
                        enterpriseFilters[2] = timeGroup.indexOfChild(timeGroup.findViewById(checkedId));
                        break;
                    case 1:
                        employeeFilters[1] = timeGroup.indexOfChild(timeGroup.findViewById(checkedId));
                        break;
                    case 2:
                        newerProjectFilters[1] = timeGroup.indexOfChild(timeGroup.findViewById(checkedId));
                        break;
                    case 3:
                        claimsFilters[1] = timeGroup.indexOfChild(timeGroup.findViewById(checkedId));
                        break;
                    default:
                        break;
                }
            }
        });
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // 获得焦点
        popupWindow.setFocusable(true);
        // Focusable lets the window take key events such as back, and outside-touchable lets a tap
        // outside it dismiss the window.
        popupWindow.setOutsideTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //从底部显示  
        popupWindow.showAtLocation(v, Gravity.RIGHT, 0,
                getActivity().getWindowManager().getDefaultDisplay().getHeight());
    }

    // Handles the three popup controls. Close and the transparent backdrop only dismiss. Confirm
    // tracks the choice, then reloads the current tab's first page with the codes the radio
    // listeners have already written, then dismisses.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                popupWindow.dismiss();
                break;
            case R.id.iv_transparent:
                popupWindow.dismiss();
                break;
            case R.id.sure:
                // Tabs 0 and 3 also send a type keyword; on tab 3 typeFilter holds the claim-state
                // label set by claimsStateGroup's listener.
                if (activity.fortunePage == 2) {
                    EventTracker.trackEvent("Fragment_NewerProject", "我要理财-新手项目", "确定筛选button", "");
                    EventTracker.trackPage("Fragment_NewerProject", "我要理财-新手项目", "&keywordState=" + stateFilter + "&keywordTime=" + timeFilter);
                    // 刷新新手项目列表
                    newerProjectFragment.isRefreshing = 1;
                    newerProjectFragment.pageNo = 1;
                    newerProjectFragment.requestInvestList();
                } else if (activity.fortunePage == 1) {
                    EventTracker.trackEvent("Fragment_EmployeeLoan", "我要理财-员工贷", "确定筛选button", "");
                    EventTracker.trackPage("Fragment_EmployeeLoan", "我要理财-员工贷", "&keywordState=" + stateFilter + "&keywordTime=" + timeFilter);
                    //刷新员工贷列表
                    employeeLoanFragment.refreshFlag = 1;
                    employeeLoanFragment.pageNo = 1;
                    employeeLoanFragment.requestData();
                } else if (activity.fortunePage == 0) {
                    EventTracker.trackEvent("Fragment_EnterpriseLoan", "我要理财-企业贷", "确定筛选button", "");
                    EventTracker.trackPage("Fragment_EnterpriseLoan", "我要理财-企业贷", "&keywordType=" + typeFilter + "&keywordState=" + stateFilter + "&keywordTime=" + timeFilter);
                    // 刷新企业贷列表
                    enterpriseLoanFragment.isRefresh = 1;
                    enterpriseLoanFragment.pageNo = 1;
                    enterpriseLoanFragment.loadEnterpriseLoanList();
                } else if (activity.fortunePage == 3) {
                    EventTracker.trackEvent("Fragment_CreditAssignment", "我要理财-债权转让", "确定筛选button", "");
                    EventTracker.trackPage("Fragment_CreditAssignment", "我要理财-债权转让", "&keywordType=" + typeFilter + "&keywordState=" + stateFilter + "&keywordTime=" + timeFilter);
                    // 刷新债权转让列表
                    creditAssignmentFragment.refreshFlag = 1;
                    creditAssignmentFragment.pageNo = 1;
                    creditAssignmentFragment.requestData();
                }
                // Dismiss runs for any current page, including a fortunePage outside 0 to 3 that
                // matched no branch and reloaded nothing.
                popupWindow.dismiss();
                break;
            default:
                break;
        }

    }

}
