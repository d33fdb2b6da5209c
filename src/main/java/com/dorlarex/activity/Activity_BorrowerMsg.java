/*
 * Shows the borrower details for one loan listing, with a footer for recharging, investing,
 * opening a calculator and reading a credit-grade help text. onCreate reads the listing's values
 * from the launching Intent, sets the invest button's text and enabled state from the status
 * string, sets the title, then calls requestBorrowerInfo. That method posts the device id and loan
 * id as JSON through the shared request queue. A reply with status code 0 is parsed with Gson into
 * borrowerInfo, and fillBorrowerInfo copies it into the bound views, hiding rows whose values are
 * empty. The invest button runs an ordered chain of login, account, password and risk-assessment
 * checks before it forwards the listing values to the invest screen.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.adapter.BorrowerProveAdapter;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_BorrowerBorrowerInfoOfStaff;
import com.dorlarex.util.AddressUtils;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 借款人信息
 */
public class Activity_BorrowerMsg extends JJSBaseActivity
{
	@BindView(R.id.tv_bm_borrowDes)
	TextView tv_bm_borrowDes;

	@BindView(R.id.tv_bm_username)
	TextView tv_bm_username;

	@BindView(R.id.tv_bm_degree)
	TextView tv_bm_degree;

	@BindView(R.id.tv_bm_card)
	TextView tv_bm_card;

	@BindView(R.id.tv_bm_age)
	TextView tv_bm_age;

	@BindView(R.id.tv_bm_ismarried)
	TextView tv_bm_ismarried;

	/* 更新多个征信详情 */
	@BindView(R.id.tv_11)
	TextView tv_11;
	@BindView(R.id.tv_12)
	TextView tv_12;
	@BindView(R.id.tv_13)
	TextView tv_13;

	@BindView(R.id.tv_21)
	TextView tv_21;
	@BindView(R.id.tv_22)
	TextView tv_22;
	@BindView(R.id.tv_23)
	TextView tv_23;

	@BindView(R.id.tv_31)
	TextView tv_31;
	@BindView(R.id.tv_32)
	TextView tv_32;
	@BindView(R.id.tv_33)
	TextView tv_33;

	@BindView(R.id.tv_41)
	TextView tv_41;
	@BindView(R.id.tv_42)
	TextView tv_42;
	@BindView(R.id.tv_43)
	TextView tv_43;

	@BindView(R.id.tv_51)
	TextView tv_51;
	@BindView(R.id.tv_52)
	TextView tv_52;
	@BindView(R.id.tv_53)
	TextView tv_53;

	@BindView(R.id.tv_61)
	TextView tv_61;
	@BindView(R.id.tv_62)
	TextView tv_62;
	@BindView(R.id.tv_63)
	TextView tv_63;

	@BindView(R.id.tv_bm_address)
	TextView tv_bm_address;

	@BindView(R.id.tv_bm_companytype)
	TextView tv_bm_companytype;

	@BindView(R.id.tv_bm_companysize)
	TextView tv_bm_companysize;

	@BindView(R.id.tv_bm_job)
	TextView tv_bm_job;

	@BindView(R.id.tv_bm_jobtime)
	TextView tv_bm_jobtime;

	@BindView(R.id.tv_bm_huangye)
	TextView tv_bm_huangye;

	@BindView(R.id.tv_footer_right)
	TextView tv_footer_right;

	@BindView(R.id.tv_footer_middle)
	TextView tv_footer_middle;

	@BindView(R.id.tv_bm_house_have)
	TextView tv_bm_house_have;
	@BindView(R.id.tv_bm_house_havenot)
	TextView tv_bm_house_havenot;
	@BindView(R.id.tv_bm_houseloan_have)
	TextView tv_bm_houseloan_have;
	@BindView(R.id.tv_bm_houseloan_havenot)
	TextView tv_bm_houseloan_havenot;
	@BindView(R.id.tv_bm_car_have)
	TextView tv_bm_car_have;
	@BindView(R.id.tv_bm_car_havenot)
	TextView tv_bm_car_havenot;
	@BindView(R.id.tv_bm_carloan_have)
	TextView tv_bm_carloan_have;
	@BindView(R.id.tv_bm_carloan_havenot)
	TextView tv_bm_carloan_havenot;
	@BindView(R.id.tv_bm_security_have)
	TextView tv_bm_security_have;
	@BindView(R.id.tv_bm_security_havenot)
	TextView tv_bm_security_havenot;

	@BindView(R.id.tv_bm_overdue_count)
	TextView tv_bm_overdue_count;
	@BindView(R.id.tv_bm_overdue_sum)
	TextView tv_bm_overdue_sum;
	@BindView(R.id.tv_bm_overduebadle_count)
	TextView tv_bm_overduebadle_count;

	@BindView(R.id.rl_footer_calculator)
	RelativeLayout rl_footer_calculator;

	@BindView(R.id.ll_borrowmsg_name)
	LinearLayout llName;

	@BindView(R.id.ll_borrowmsg_age)
	LinearLayout llAge;

	@BindView(R.id.ll_borrowmsg_marry)
	LinearLayout llMarry;

	@BindView(R.id.ll_borrowmsg_education)
	LinearLayout llEducation;

	@BindView(R.id.ll_borrowmsg_home)
	LinearLayout llHome;

	@BindView(R.id.ll_borrowmsg_company)
	LinearLayout llCompany;
	@BindView(R.id.ll_borrowmsg_companyscale)
	LinearLayout llCompanyScale;

	@BindView(R.id.ll_borrowmsg_job)
	LinearLayout llJob;

	@BindView(R.id.ll_borrowmsg_companytime)
	LinearLayout llCompanyTime;

	@BindView(R.id.ll_borrowmsg_authentication)
	LinearLayout llAuthentication;

	@BindView(R.id.ll_xydj)
	LinearLayout ll_xydj;

	@BindView(R.id.xinyongdengji_xuxian)
	View xinyongdengji_xuxian;

	@BindView(R.id.ll_xinyongdengji_buju)
	LinearLayout ll_xinyongdengji_buju;

	@BindView(R.id.tv_bm_xinyongdengji)
	TextView tv_bm_xinyongdengji;

	@BindView(R.id.lv_borrower)
	ListViewForScrollView lv_borrower;
	/**
	 * Listing identity and state, read once from the launching Intent in onCreate; loanid is also
	 * sent in the borrower request and shown in the title.
	 */
	private String loanid;
	private String title;
	private String borrowid;
	private String status;

	/**
	 * Both entity fields have the same type; only borrowerInfo is written, by the network reply,
	 * and read by fillBorrowerInfo, so it stays null until a successful response arrives.
	 */
	private Entity_BorrowerBorrowerInfoOfStaff entity_BorrowerBorrowerInfo;
	private Entity_BorrowerBorrowerInfoOfStaff borrowerInfo;
	/**
	 * Rebuilt on every fillBorrowerInfo call over the reply's image list.
	 */
	private BorrowerProveAdapter mBorrowerProveAdapter;
	private JJSApplication mApplication;

	/**
	 * Listing terms taken unchanged from the Intent; they are not parsed or checked here, only
	 * passed on as extras to the invest screen and, for some of them, the calculator.
	 */
	private String limitmoney;
	private String interest;
	private String term;
	private String repaytype;
	private String increaseamount;
	private String beginamount;
	private String subjectamount;
	private String classify;
	private String producttype;
	private String isuserHB;
	private String isuserJXJ;
	private String isuserTYJ;
	private String creditdegree;
	private String thirdPayType;
	/**
	 * Risk-assessment flag from the Intent: "2" and "1" each block investing with their own
	 * assessment prompt, and any other value, null included, lets the invest flow go on.
	 */
	private String isFxcp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// ButterKnife.bind must run before any bound field is used, and the status handling below
		// writes to tv_footer_right straight away.
		setLayout(R.layout.activity_borrowermsg, HEAD_TYPE_TITLE);
		ButterKnife.bind(this);
		isFxcp = getIntent().getStringExtra("isFxcp");
		mApplication = JJSApplication.getInstance();
		subjectamount = getIntent().getStringExtra("subjectamount");
		loanid = getIntent().getStringExtra("loanid");
		borrowid = getIntent().getStringExtra("borrowid");
		title = getIntent().getStringExtra("title");
		status = getIntent().getStringExtra("status");

		interest = getIntent().getStringExtra("interest");
		term = getIntent().getStringExtra("term");
		repaytype = getIntent().getStringExtra("repaytype");
		limitmoney = getIntent().getStringExtra("limitmoney");
		beginamount = getIntent().getStringExtra("beginamount");
		increaseamount = getIntent().getStringExtra("increaseamount");
		classify = getIntent().getStringExtra("classify");
		producttype = getIntent().getStringExtra("producttype");
		creditdegree = getIntent().getStringExtra("creditdegree");
		isuserHB = getIntent().getStringExtra("isuserHB");
		isuserJXJ = getIntent().getStringExtra("isuserJXJ");
		isuserTYJ = getIntent().getStringExtra("isuserTYJ");
		thirdPayType = getIntent().getStringExtra("thirdPayType");
		// The own-listing check must run before the switch, because the switch would re-enable
		// "立即投资" for the open statuses. It catches "可投资", "投标中" and "300"; the user's own
		// listing in any other status falls through to the switch.
		if (status != null && ("可投资".equals(status) || "投标中".equals(status) || "300".equals(status)) && mApplication.userInfo != null && borrowid.equals(mApplication.userInfo.getUserid()))
		{
			// 不能投自己的标
			tv_footer_right.setText("自己的标");
			tv_footer_right.setEnabled(false);
		}
		else if (status != null)
		{
			// Each open status has both a text form and a numeric code form, and both map to the
			// same label. A status that matches no case leaves the button with the text and
			// enabled state it has in the layout.
			switch (status)
			{
				case "可投资":
				case "投标中":
				case "300":
					/* 立即投资 */
					tv_footer_right.setText("立即投资");
					break;

				case "已满标":
				case "400":
					/* 己满标 */
					tv_footer_right.setText("已满标");
					tv_footer_right.setEnabled(false);
					break;

				case "放款中":
				case "450":
					/* 放款中 */
					tv_footer_right.setText("放款中");
					tv_footer_right.setEnabled(false);
					break;

				case "还款中":
				case "500":
					/* 正在还款中 */
					tv_footer_right.setText("还款中");
					tv_footer_right.setEnabled(false);
					break;

				case "已还清":
				case "已完成":
				case "600":
					/* 己还款结束 */
					tv_footer_right.setText("已还清");
					tv_footer_right.setEnabled(false);
					break;
				case "已结束":
					tv_footer_right.setText("已结束");
					tv_footer_right.setEnabled(false);
					break;

				case "未开始":
				case "301":
					tv_footer_right.setText("即将开始");
					tv_footer_right.setEnabled(false);
					break;

				case "已流标":
					/* 己流标 */
					tv_footer_right.setText("已流标");
					tv_footer_right.setEnabled(false);
					break;

				// Status "1" and "筹款中" get the own-listing label and a disabled button without the
				// borrower-id comparison made above.
				case "1":
					tv_footer_right.setText("自己的标");
					tv_footer_right.setEnabled(false);
					break;

				case "筹款中":
					tv_footer_right.setText("自己的标");
					tv_footer_right.setEnabled(false);
					break;
			}
		}
		// The title is cut to its first five characters when it is six or more long. For example,
		// "稳健理财计划A" (7 chars) with loanid "123" gives "稳健理财计… 123", and a 5-char title "abcde"
		// gives "abcde 123".
		if (title.length() >= 6)
		{
			// 如果长度大于等于6
			setTitleButtons("返回", title.substring(0, 5) + "… " + loanid, "");
		}
		else
		{
			setTitleButtons("返回", title + " " + loanid, "");
		}

		// A null or empty grade shows as an empty string instead of the text "null".
		tv_bm_xinyongdengji.setText(AppUtils.isEmpty(creditdegree) ? "" : creditdegree);

		// The request is sent only after the title and footer are set, so the screen shows them
		// while the borrower data is loading.
		requestBorrowerInfo();
	}

	/**
	 * Called only from the success branch of the request, so borrowerInfo is non-null here. Rows
	 * whose text is empty are hidden with GONE, and each non-empty value is written into its row.
	 * Any exception thrown in here reaches the response handler's catch and shows the
	 * network-exception toast.
	 */
	private void fillBorrowerInfo()
	{
		// The proof-image section is hidden when the reply has no images; the same list backs the
		// adapter at the end of this method.
		if (borrowerInfo.getImagesList().size() == 0)
		{
			llAuthentication.setVisibility(View.GONE);
		}
		else
		{
			llAuthentication.setVisibility(View.VISIBLE);
		}
		tv_bm_borrowDes.setText(borrowerInfo.getBorrowerProperty());
		if (AppUtils.isEmpty(borrowerInfo.getName()))
		{
			llName.setVisibility(View.GONE);
		}
		else
		{
			llName.setVisibility(View.VISIBLE);
			tv_bm_username.setText(borrowerInfo.getName());
		}
		if (AppUtils.isEmpty(borrowerInfo.getAge()))
		{
			llAge.setVisibility(View.GONE);
		}
		else
		{
			llAge.setVisibility(View.VISIBLE);
			// Age is shown with the unit appended, so "30" displays as "30周岁".
			tv_bm_age.setText(borrowerInfo.getAge() + "周岁");
		}
		if (AppUtils.isEmpty(borrowerInfo.getMaritalstatus()))
		{
			llMarry.setVisibility(View.GONE);
		}
		else
		{
			llMarry.setVisibility(View.VISIBLE);
			tv_bm_ismarried.setText(borrowerInfo.getMaritalstatus());
		}
		if (AppUtils.isEmpty(borrowerInfo.getEducation()))
		{
			llEducation.setVisibility(View.GONE);
		}
		else
		{
			llEducation.setVisibility(View.VISIBLE);
			tv_bm_degree.setText(borrowerInfo.getEducation());
		}
		tv_bm_card.setText(borrowerInfo.getIdcardno());

		tv_bm_huangye.setText(borrowerInfo.getCompanyBusiness());

		// Each credit entry fills one column of the grid by its type: "1" goes to the tv_x1 views,
		// "2" to tv_x2, and any other type to tv_x3. When two entries share a column, the later
		// one overwrites the earlier. A null list leaves the whole grid as it is in the layout.
		if (borrowerInfo.getCreditlist() != null)
		{
			int size = borrowerInfo.getCreditlist().size();
			// 更新征信详情
			for (int i = 0; i < size; i++)
			{
				if (borrowerInfo.getCreditlist().get(i).getCreditType().equals("1"))
				{
					tv_11.setText(borrowerInfo.getCreditlist().get(i).getAccountNum());
					tv_21.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAccountNum());
					tv_31.setText(borrowerInfo.getCreditlist().get(i).getOverdueAccountNum());
					tv_41.setText(borrowerInfo.getCreditlist().get(i).getOverdueDays90AccountNum());
					tv_51.setText(borrowerInfo.getCreditlist().get(i).getGuaranteeNum());
					tv_61.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAmount());

				}
				else if (borrowerInfo.getCreditlist().get(i).getCreditType().equals("2"))
				{
					tv_12.setText(borrowerInfo.getCreditlist().get(i).getAccountNum());
					tv_22.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAccountNum());
					tv_32.setText(borrowerInfo.getCreditlist().get(i).getOverdueAccountNum());
					tv_42.setText(borrowerInfo.getCreditlist().get(i).getOverdueDays90AccountNum());
					tv_52.setText(borrowerInfo.getCreditlist().get(i).getGuaranteeNum());
					tv_62.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAmount());

				}
				else
				{
					tv_13.setText(borrowerInfo.getCreditlist().get(i).getAccountNum());
					tv_23.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAccountNum());
					tv_33.setText(borrowerInfo.getCreditlist().get(i).getOverdueAccountNum());
					tv_43.setText(borrowerInfo.getCreditlist().get(i).getOverdueDays90AccountNum());
					tv_53.setText(borrowerInfo.getCreditlist().get(i).getGuaranteeNum());
					tv_63.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAmount());
				}
			}
		}

		// Empty address parts are replaced with the placeholder text before the AddressUtils
		// lookups, so each lookup always receives a non-empty string.
		String strProvice = AppUtils.isEmpty(borrowerInfo.getProvice()) ? "暂未提供" : borrowerInfo.getProvice();
		String strCity = AppUtils.isEmpty(borrowerInfo.getCity()) ? "暂未提供" : borrowerInfo.getCity();
		String strCountry = AppUtils.isEmpty(borrowerInfo.getCountry()) ? "暂未提供" : borrowerInfo.getCountry();

		strProvice = AddressUtils.getProvinceName(strProvice);
		strCity = AddressUtils.getCityName(strCity);
		strCountry = AddressUtils.getCountyName(strCountry);
		// The home row is hidden only when all three looked-up names together form an empty
		// string.
		if (AppUtils.isEmpty(strProvice + strCity + strCountry))
		{
			llHome.setVisibility(View.GONE);
		}
		else
		{
			llHome.setVisibility(View.VISIBLE);
			tv_bm_address.setText(strProvice + strCity + strCountry);
		}
		if (AppUtils.isEmpty(borrowerInfo.getProperty()))
		{
			llCompany.setVisibility(View.GONE);
		}
		else
		{
			llCompany.setVisibility(View.VISIBLE);
			tv_bm_companytype.setText(borrowerInfo.getProperty());
		}
		if (AppUtils.isEmpty(borrowerInfo.getCorpsize()))
		{
			llCompanyScale.setVisibility(View.GONE);
		}
		else
		{
			llCompanyScale.setVisibility(View.VISIBLE);
			tv_bm_companysize.setText(borrowerInfo.getCorpsize());
		}
		if (AppUtils.isEmpty(borrowerInfo.getFunction()))
		{
			llJob.setVisibility(View.GONE);
		}
		else
		{
			llJob.setVisibility(View.VISIBLE);
			tv_bm_job.setText(borrowerInfo.getFunction());
		}
		if (AppUtils.isEmpty(borrowerInfo.getWorkdate()))
		{
			llCompanyTime.setVisibility(View.GONE);
		}
		else
		{
			llCompanyTime.setVisibility(View.VISIBLE);
			tv_bm_jobtime.setText(borrowerInfo.getWorkdate());
		}

		// setCompoundDrawables draws with each drawable's current bounds, so the bounds are set to
		// the minimum size first. The same two drawables are then shared by all ten yes/no labels.
		Drawable HaveDrawable = getResources().getDrawable(R.mipmap.have_borrower);
		Drawable havenotDrawable = getResources().getDrawable(R.mipmap.havenot_borrower);
		// 设置图标的宽高
		HaveDrawable.setBounds(0, 0, HaveDrawable.getMinimumWidth(), HaveDrawable.getMinimumHeight());
		// In each of the five yes/no pairs, only the exact string "1" marks the "have" label. A
		// null, empty or any other value marks the "have not" label instead.
		havenotDrawable.setBounds(0, 0, havenotDrawable.getMinimumWidth(), havenotDrawable.getMinimumHeight());
		// 判断房
		if ("1".equals(borrowerInfo.getHousestatus()))
		{
			tv_bm_house_have.setCompoundDrawables(HaveDrawable, null, null, null);
			tv_bm_house_havenot.setCompoundDrawables(havenotDrawable, null, null, null);
		}
		else
		{
			tv_bm_house_have.setCompoundDrawables(havenotDrawable, null, null, null);
			tv_bm_house_havenot.setCompoundDrawables(HaveDrawable, null, null, null);
		}
		// 判断房贷
		if ("1".equals(borrowerInfo.getMonthlyhouseloan()))
		{
			tv_bm_houseloan_have.setCompoundDrawables(HaveDrawable, null, null, null);
			tv_bm_houseloan_havenot.setCompoundDrawables(havenotDrawable, null, null, null);
		}
		else
		{
			tv_bm_houseloan_have.setCompoundDrawables(havenotDrawable, null, null, null);
			tv_bm_houseloan_havenot.setCompoundDrawables(HaveDrawable, null, null, null);
		}
		// 判断车
		if ("1".equals(borrowerInfo.getCarstatus()))
		{
			tv_bm_car_have.setCompoundDrawables(HaveDrawable, null, null, null);
			tv_bm_car_havenot.setCompoundDrawables(havenotDrawable, null, null, null);
		}
		else
		{
			tv_bm_car_have.setCompoundDrawables(havenotDrawable, null, null, null);
			tv_bm_car_havenot.setCompoundDrawables(HaveDrawable, null, null, null);
		}
		// 判断车贷
		if ("1".equals(borrowerInfo.getCarvalue()))
		{
			tv_bm_carloan_have.setCompoundDrawables(HaveDrawable, null, null, null);
			tv_bm_carloan_havenot.setCompoundDrawables(havenotDrawable, null, null, null);
		}
		else
		{
			tv_bm_carloan_have.setCompoundDrawables(havenotDrawable, null, null, null);
			tv_bm_carloan_havenot.setCompoundDrawables(HaveDrawable, null, null, null);
		}
		// 判断担保
		if ("1".equals(borrowerInfo.getSecurity()))
		{
			tv_bm_security_have.setCompoundDrawables(HaveDrawable, null, null, null);
			tv_bm_security_havenot.setCompoundDrawables(havenotDrawable, null, null, null);
		}
		else
		{
			tv_bm_security_have.setCompoundDrawables(havenotDrawable, null, null, null);
			tv_bm_security_havenot.setCompoundDrawables(HaveDrawable, null, null, null);
		}

		// The overdue amount is passed through AppUtils.formatMoney, while the total next to it is
		// shown exactly as received.
		tv_bm_overdue_count.setText(AppUtils.formatMoney(borrowerInfo.getOverdueamount()));
        tv_bm_overdue_sum.setText(borrowerInfo.getTotaloverdue());
		// A new adapter replaces the list's previous one each time this runs.
		mBorrowerProveAdapter = new BorrowerProveAdapter(borrowerInfo.getImagesList(), this);
		lv_borrower.setAdapter(mBorrowerProveAdapter);

	}

	private void requestBorrowerInfo()
	{

		// Without a network, only a toast is shown. No loading dialog is opened, so there is
		// nothing to dismiss.
		if (!AppUtils.isNetworkConnected(context))
		{
			// 判断网络是否正常
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		// The dialog opened here is closed in both the success and the error callbacks.
		DialogUtils.showLoading(context);
		Map<String, String> map = new HashMap<String, String>();
		map.put("deviceId", mApplication.deviceId);
		map.put("loanId", loanid);
		JSONObject object = new JSONObject(map);
		// Only the device id and loan id are sent. A null value is put into the map as it is.
		AppUtils.logInfo("xxxxx", "获取借款人信息上传参数：" + object.toString());
		// 取消本页面之前发出的请求
		RequestManager.getInstance(this).cancelAll(this);
		// cancelAll(this) first drops any request this screen queued earlier, so an older reply
		// cannot arrive after a newer one. This works because setTag(this) below tags each request
		// with the activity.
		JsonObjectRequest request = new JsonObjectRequest("https://api.p2p-lender.example:9129/message/getBorrowerInfoOfStaff", object, new Response.Listener<JSONObject>()
		{

			@Override
			public void onResponse(JSONObject response)
			{
				AppUtils.logInfo("xxxxx", "获取借款人信息返回数据：" + response.toString());

				try
				{
					DialogUtils.dismissLoading();
					// The dialog is dismissed before parsing, so a parse failure still closes it.
					// The catch below dismisses it a second time.
					borrowerInfo = new Gson().fromJson(response.toString(), Entity_BorrowerBorrowerInfoOfStaff.class);
					// Only status code 0 fills the screen; any other code shows the server's
					// status message and leaves the views as they are.
					if (borrowerInfo != null && borrowerInfo.getStatusCode() == 0)
					{
						fillBorrowerInfo();
					}
					else
					{
						AppUtils.showShortToast(context, borrowerInfo.getStatusMessage());
					}
				} catch (Exception e)
				{
					// Covers parse errors and anything thrown while filling the views; both end
					// with the same toast.
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					DialogUtils.dismissLoading();
				}

			}
		}, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// A failed request closes the dialog, shows a message, and leaves the screen
				// unfilled.
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});
		request.setTag(this);
		RequestManager.getInstance(this).addRequest(request);
	}

	/**
	 * One handler serves four footer controls and the credit-grade row, choosing its action by
	 * view id. Each branch sends a tracking event first.
	 */
	@OnClick({ R.id.tv_footer_middle, R.id.tv_footer_right, R.id.rl_footer_calculator, R.id.ll_xydj })
	public void myOnclick(View view)
	{

		switch (view.getId())
		{
			case R.id.tv_footer_middle:
				EventTracker.trackEvent(getClass().getSimpleName(), "借款人信息", "充值button", "");
				// An empty session id sends the user to login with request code 1. When logged in,
				// the recharge screen opens only if user info exists and thirdPayType is not "1";
				// otherwise the tap does nothing.
				if (AppUtils.isEmpty(mApplication.sessionId))
				{
					startActivityForResult(new Intent(context, Activity_Login.class), 1);
				}
				else
				{
					if (mApplication.userInfo != null && !"1".equals(thirdPayType))
					{
                        startActivity(new Intent(context, Activity_Recharge.class));
					}
				}
				break;
			case R.id.tv_footer_right:
				EventTracker.trackEvent(getClass().getSimpleName(), "借款人信息", "立即投资button", "");
				// Same login gate as the recharge button, with request code 1.
				if (AppUtils.isEmpty(mApplication.sessionId))
				{
					startActivityForResult(new Intent(context, Activity_Login.class), 1);
				}
				else
				{
					// A session without loaded user info makes the tap do nothing.
					if (mApplication.userInfo == null)
					{
						return;
					}
					// The "cannot invest in novice listings" dialog appears only when both
					// classify and the user's isfirst flag equal "1". Every other combination goes
					// on to the checks below.
					if (!"1".equals(classify) || !"1".equals(mApplication.userInfo.getIsfirst()))
					{
						// When thirdPayType is "1", the branch returns silently with no dialog and
						// no navigation.
						if (!"1".equals(thirdPayType))
						{
							// The checks run in a fixed order: account opened, then trading
							// password set, then risk assessment. Only the first one that fails
							// shows its dialog, and then the method returns. For example, a user
							// with no account and isFxcp "2" sees only the account prompt.
							if ("0".equals(mApplication.userInfo.getJxIsAccount()))
							{
								DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先开立银行存管账户。", "我要开户", "取消", new DialogInterface.OnClickListener()
								{

									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										Activity_BorrowerMsg.this.startActivity(new Intent(Activity_BorrowerMsg.this.context, Activity_OpenAccount_JX.class));
									}
								}, new DialogInterface.OnClickListener()
								{

									@Override
									public void onClick(DialogInterface dialog, int which)
									{
									}
								});
								return;
							}
							else if (AppUtils.isEmpty(mApplication.userInfo.getJxIsPassword()) || "0".equals(mApplication.userInfo.getJxIsPassword()))
							{
								// 提示设置交易密码
								DialogUtils.showConfirmDialog(context, "", "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消",
										new DialogInterface.OnClickListener()
										{

											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												// The password screen is started for a result with
												// request code 44 and a type extra of 44.
												startActivityForResult(new Intent(Activity_BorrowerMsg.this.context, Activity_Agreement.class).putExtra("type", 44).putExtra("title",
														"设置交易密码"), 44);
											}
										}, new DialogInterface.OnClickListener()
										{

											@Override
											public void onClick(DialogInterface dialog, int which)
											{
											}
										});
								return;
							}
							else if ("2".equals(isFxcp))
							{
								// The assessment screen opens as a plain activity, not for a
								// result, with type 64.
								DialogUtils.showConfirmDialog(context, "", "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。", "我要测评", "取消", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
									}
								}, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
									}
								});
								return;

							}
							else if ("1".equals(isFxcp))
							{
								// Same target and extras as the "2" case; only the prompt text is
								// different.
								DialogUtils.showConfirmDialog(context, "", "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。", "我要测评", "取消", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
									}
								}, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
									}
								});
								return;

							}

						}
						else
						{
							return;
						}
					}
					else
					{
						// This dialog has no negative button, and confirming it only closes it.
						DialogUtils.showConfirmDialog(context, "", "您已投资过其他项目，不能再投资新手项目。", "知道了", null, new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{

							}
						}, null);
						return;

					}
					// Reached only when the user is logged in, user info is present, and every
					// check above passes. All listing values from the Intent are forwarded except
					// borrowid, status, creditdegree, thirdPayType and isFxcp.
					Intent intent = new Intent(this, Activity_Invest_JX.class);
					intent.putExtra("subjectamount", subjectamount);
					intent.putExtra("loanid", loanid);
					intent.putExtra("title", title);
					intent.putExtra("interest", interest);
					intent.putExtra("term", term);
					intent.putExtra("repaytype", repaytype);
					intent.putExtra("classify", classify);
					intent.putExtra("producttype", producttype);
					intent.putExtra("beginamount", beginamount);
					intent.putExtra("limitmoney", limitmoney);
					intent.putExtra("increaseamount", increaseamount);
					intent.putExtra("isuserHB", isuserHB);
					intent.putExtra("isuserJXJ", isuserJXJ);
					intent.putExtra("isuserTYJ", isuserTYJ);
					startActivity(intent);
				}
				break;
			// Shows a fixed explanation of the credit grades. It needs no login and no network.
			case R.id.ll_xydj:
				EventTracker.trackEvent(getClass().getSimpleName(), "借款人详情", "信用等级解释说明符button", "");
				DialogUtils.showAlertDialog(this, "", "诚信：A级、B级\n信用优质，客户的社会信誉极好，收入水平很高，资金负债结构合理，偿债能力与意愿强，授信风险小。" + "\n"
						+ "守信：C级、D级\n信用良好，客户的社会信誉较好，收入水平较高，偿债意愿强，良好的资金周转可保障债务偿还。" + "\n" + "信用警示：E级、F级\n信用一般，客户的社会信誉一般，"
						+ "收入水平中等，有偿债意愿，具备一定偿债能力但易受影响，有一定风险。" + "\n" + "重大风险：G级\n信用极差，客户的社会信誉差，在收入、信贷或纳税"
						+ "等方面存在负面信息，偿债意愿差，授信风险极大。", "知道了", null, new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}, null);
				break;
			case R.id.rl_footer_calculator:
				EventTracker.trackEvent(getClass().getSimpleName(), "借款人信息", "计算器button", "");

				// The calculator needs no login and receives only the title, loan id and rate and
				// term values.
				Intent intent = new Intent(context, Activity_Calculator.class);
				intent.putExtra("title", title);
				intent.putExtra("limitmoney", limitmoney);
				intent.putExtra("interest", interest);
				intent.putExtra("term", term);
				intent.putExtra("loanid", loanid);
				intent.putExtra("repaytype", repaytype);
				intent.putExtra("producttype", producttype);
				startActivity(intent);
				break;

		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A page-view event is recorded on every resume, including when the user comes back from
		// login or invest.
		EventTracker.trackPage(getClass().getSimpleName(), "借款人信息", "");
	}
	
}
