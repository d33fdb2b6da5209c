/*
 * Shows the related-file list for one debt-transfer item and drives its buy and recharge footer
 * buttons. On create it reads the ids, title and status from the launching intent and starts a
 * chain of three network requests. The debt detail response sets the footer and then requests the
 * enterprise loan detail. A successful loan detail then requests the image list, which fills the
 * ListView through the inner adapter and builds a comma-joined string of large-image URLs for the
 * picture browser. The footer buttons and the safety-assurance row share one click handler that
 * reads the fetched debt detail, so clicks made before that response arrive find it null.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.adapter.BaseListAdapter;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_EnterpriseLoanImage;
import com.dorlarex.entity.Entity_EnterpriseLoanImageList;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.entity.Entity_SearchEnterpriseLoanDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// 相关文件的页面
public class Activity_RelativeFile1 extends JJSBaseActivity {

	/**
	 * Filled by setupImageList, which also adds a zero-height header, so list positions run one
	 * ahead of the image indexes.
	 */
	@BindView(R.id.lv_xiangguanwenjian)
	ListView lv_xiangguanwenjian;
	@BindView(R.id.tv_rp_nodata)
	// 无数据提示
			TextView tvNodata;

	/**
	 * Label and enabled state come from updateFooterButtons, according to ownership and the debt
	 * status.
	 */
	@BindView(R.id.tv_foot_right1)
	// 购买
			TextView tv_foot_right1;

	@BindView(R.id.tv_foot_midle1)
	// 充值
			TextView tv_foot_midle1;

	// 债权详情返回实体类
	private Entity_SearchDebtDetail debtDetail;

	// 企业贷款详情返回实体类
	private Entity_SearchEnterpriseLoanDetail loanDetail;

	// 借款图片返回实体类
	private Entity_EnterpriseLoanImage enterpriseLoanImage;

	// 借款图片列表
	private List<Entity_EnterpriseLoanImageList> imageList;

	/**
	 * Stays null until an image response carries at least one entry; updateEmptyView treats null
	 * as an empty list.
	 */
	private RelatedFileAdapter adapter;

	/**
	 * Each large URL is followed by a comma, for example "a,b,"; the item click strips the last
	 * character to pass "a,b".
	 */
	private StringBuilder bigUrls = new StringBuilder();// 大图地址

	/**
	 * Built from an int extra plus "", so a missing extra becomes the string "0".
	 */
	private String debtId;// 债权ID
	/**
	 * Shown in the title bar; the requests take the loan id from the debt detail instead.
	 */
	private String loanId;// 借款ID
	private double progress;// 当前债权进度
	private String title;// 当前债权名称
	private String status;// 当前债权状态
	private String loanInvestorId;

	private String subjectamount;
	private String investamount;
	private String beginamount;
	private String increaseamount;
	private String debtsetuptime;
	private String debtid;
	private String interest;

	private String typetext;
	private String rate;
	private String term;
	private String amount;
	private String assigneeName;
	private String repayType;
	private String repayDate;
	private String guarantor;
	private String assignor;
	/**
	 * Set first from the debt detail and then overwritten by the loan detail status when that
	 * request succeeds.
	 */
	private String debtStatus;// 状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding, because the binding looks views up from the
		// window decor view.
		setLayout(R.layout.activity_relative_files, HEAD_TYPE_TITLE);
		ButterKnife.bind(this);
		// Runs after bind because it sets the title and starts the request chain whose callbacks
		// write to the bound views.
		loadArguments();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 相关文件(债权转让)
		com.analytics.sdk.EventTracker.trackPage("Activity_RelativeFile1", "相关文件(债权转让)", "");
	}

	/**
	 * 获取上个页面的参数
	 */
	private void loadArguments() {
		// For example, an extra of 1234 becomes "1234".
		debtId = getIntent().getIntExtra("debtId", 0) + "";
		loanId = getIntent().getIntExtra("loanid", 0) + "";
		progress = getIntent().getDoubleExtra("progress", 0);
		// The launching intent must carry "title", because the length check below calls a method
		// on it.
		title = getIntent().getStringExtra("title");
		status = getIntent().getStringExtra("status");
		loanInvestorId = getIntent().getStringExtra("loanInvestorId");
		// Titles of six or more characters are cut to the first five plus an ellipsis: "ABCDEFG"
		// with loan id 88 shows "ABCDE… 88", while "ABC" shows "ABC 88".
		if (title.length() >= 6) {
			setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
		} else {
			setTitleButtons("返回", title + " " + loanId, "");
		}
		loadDebtDetail();// 债权详情
	}

	/**
	 * 债权详情数据加载
	 */
	private void loadDebtDetail() {
		// When offline it shows a toast and stops, so no later request runs and the footer keeps
		// its layout state.
		if (!AppUtils.isNetworkConnected(this)) {
			AppUtils.showShortToast(this, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(this);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sessionId", app.sessionId);
		map.put("deviceId", app.deviceId);
		map.put("debtid", debtId + "");
		JSONObject obj = new JSONObject(map);
		// 日志中不输出 sessionId
		JSONObject logObj = new JSONObject(map);
		logObj.remove("sessionId");
		AppUtils.logInfo("devlog", "债权转让详情上传参数：" + logObj.toString());
		JsonObjectRequest req = new JsonObjectRequest("https://www.lender.example:9129/message/searchDebtDetail", obj,
		        new Response.Listener<JSONObject>() {
			        @Override
			        public void onResponse(JSONObject response) {
				        AppUtils.logInfo("devlog", "债权转让详情返回数据：" + response.toString());
				        try {
					        // Gson maps the whole response onto the entity; a parse failure falls
					        // into the catch, which shows the generic network message.
					        debtDetail = new Gson().fromJson(response.toString(),
					                Entity_SearchDebtDetail.class);
					        // Only status code 0 continues the chain; any other code shows the
					        // server's message and the chain stops here.
					        if (null == debtDetail
					                || debtDetail.getStatusCode() != 0) {
						        AppUtils.showShortToast(context,
						                debtDetail.getStatusMessage());
					        } else {
						        debtStatus = debtDetail.getStatus();
						        updateFooterButtons();
					        }
				        } catch (Exception e) {
					        AppUtils.showShortToast(context,
					                getString(R.string.net_exception));
					        DialogUtils.dismissLoading();
				        }
				        // Closes the loading dialog on every path; the next request shows its own
				        // dialog.
				        DialogUtils.dismissLoading();
			        }
		        }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
				        // A transport error only closes the dialog, so the chain stops without a
				        // message.
				        DialogUtils.dismissLoading();
			        }
		        });
		RequestManager.getInstance(this).addRequest(req);
	}

	/**
	 * 底部的按钮更新
	 */
	private void updateFooterButtons() {
		// The user's own debt or own loan only disables buying; like every other debt, it goes on
		// to the loan detail and the file list. Recharge stays enabled for them.
		if (null != debtDetail.getIsmydest()
		        && "1".equals(debtDetail.getIsmydest())) {
			tv_foot_right1.setText("自己的债权");
			tv_foot_right1.setEnabled(false);
			tv_foot_midle1.setEnabled(true);
			loadEnterpriseLoan();
			return;
		} else if (null != app.userInfo
		        && debtDetail.getBorrowid().equals(
		                app.userInfo.getUserid())) {
			// Compares the borrower id with the logged-in user id, so getBorrowid must be non-null
			// whenever userInfo is set.
			tv_foot_right1.setText("自己的标");
			tv_foot_right1.setEnabled(false);
			tv_foot_midle1.setEnabled(true);
			loadEnterpriseLoan();
			return;
		}
		// A null status leaves the footer as it is and still loads the files.
		if (null == debtDetail.getStatus()) {
			loadEnterpriseLoan();
			return;
		}

		// "1" enables buying, "2" and "5" show ended, "3" shows sold out and "6" shows fully
		// invested. Any other value leaves the footer unchanged, and recharge stays enabled in
		// every listed case.
		switch (debtDetail.getStatus()) {
			case "1":
				tv_foot_right1.setText("立即购买");
				tv_foot_right1.setEnabled(true);
				tv_foot_midle1.setEnabled(true);
				break;
			case "2":
				tv_foot_right1.setText("已结束");
				tv_foot_right1.setEnabled(false);
				tv_foot_midle1.setEnabled(true);
				break;
			case "3":
				tv_foot_right1.setText("已售完");
				tv_foot_right1.setEnabled(false);
				tv_foot_midle1.setEnabled(true);
				break;
			case "5":
				tv_foot_right1.setText("已结束");
				tv_foot_right1.setEnabled(false);
				tv_foot_midle1.setEnabled(true);
				break;
			case "6":
				tv_foot_right1.setText("已投满");
				tv_foot_right1.setEnabled(false);
				tv_foot_midle1.setEnabled(true);
				break;
			default:
				break;
		}
		// Every path through this method ends in exactly one call to loadEnterpriseLoan.
		loadEnterpriseLoan();
	}

	/**
	 * 企业贷款列表详情
	 */
	private void loadEnterpriseLoan() {
		// Unlike the other two requests, being offline here also disables both footer buttons.
		if (!AppUtils.isNetworkConnected(context)) {
			tv_foot_right1.setEnabled(false);
			tv_foot_midle1.setEnabled(false);
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}

		DialogUtils.showLoading(context);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deviceId", app.deviceId);
		// The loan id comes from the debt detail, not from the loanId field read from the intent.
		map.put("loanid", debtDetail.getLoanid());
		map.put("shipStatus", "1");

		JSONObject object = new JSONObject(map);
		AppUtils.logInfo("devlog", "企业贷列表详情上传参数：" + object.toString());
		JsonObjectRequest request = new JsonObjectRequest(
		        "https://www.lender.example:9129/message/searchEnterpriseLoanDetail", object,
		        new Response.Listener<JSONObject>() {
			        @Override
			        public void onResponse(JSONObject response) {
				        AppUtils.logInfo("devlog", "企业贷列表详情返回数据：" + response.toString());
				        try {
					        loanDetail = new Gson().fromJson(
					                response.toString(),
					                Entity_SearchEnterpriseLoanDetail.class);
					        if (loanDetail != null
					                && loanDetail.getStatusCode() == 0) {
						        debtStatus = loanDetail.getStatus();
						        // The image list is requested only after the loan detail succeeds.
						        loadRelatedImages();
					        } else {
						        AppUtils.showShortToast(context,
						                loanDetail.getStatusMessage());
					        }
				        } catch (Exception e) {
					        AppUtils.showShortToast(context,
					                getString(R.string.net_exception));
					        DialogUtils.dismissLoading();
				        }
				        DialogUtils.dismissLoading();
			        }
		        }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
				        DialogUtils.dismissLoading();
			        }
		        });
		RequestManager.getInstance(context).addRequest(request);
	}


	/**
	 * 点击事件
	 */
	@OnClick({R.id.rl_safety_assurance, R.id.tv_foot_right1,
			R.id.tv_foot_midle1})
	public void myOnclic(View v) {


		// Dispatches on the view id; the binding routes exactly these three views here.
		switch (v.getId()) {
		// 安全保障
			case R.id.rl_safety_assurance:
				//  计算button
				com.analytics.sdk.EventTracker.trackEvent("Activity_RelativeFile1", "", "计算button","");
				// Before the debt detail arrives, this click only records the tracking event.
				if (null == debtDetail) {
					break;
				}
				Intent intent_jsq = new Intent(this, Activity_Credit.class);
				intent_jsq.putExtra("title", debtDetail.getTitle());
				intent_jsq.putExtra("interest", debtDetail.getInterest());
				intent_jsq.putExtra("term", debtDetail.getTerm());
				intent_jsq.putExtra("repaytype", debtDetail.getRepaytype());
				// The "debtid" extra carries the loan investor id taken from the debt detail.
				intent_jsq.putExtra("debtid", debtDetail.getLoanInvestorId());
				intent_jsq.putExtra("loanid", debtDetail.getLoanid());
				startActivity(intent_jsq);
				break;
		// 充值
			case R.id.tv_foot_midle1:
				// 充值button
				com.analytics.sdk.EventTracker.trackClick("Activity_RelativeFile1", "","充值button");
				// Without a session the login screen opens for result with request code 1, in
				// place of recharge.
				if (AppUtils.isEmpty(app.sessionId)) {
					startActivityForResult(new Intent(context,
							Activity_Login.class), 1);
				} else if (null != app.userInfo && null != debtDetail
				        && !"1".equals(debtDetail.getThirdPayType())) {
					// Reached only when user info and the debt detail are loaded and the third pay
					// type is not "1"; otherwise the click does nothing more.
					startActivity(new Intent(context, Activity_Recharge.class));
				}
				break;
		// 购买
			case R.id.tv_foot_right1:
				// 购买button
				com.analytics.sdk.EventTracker.trackClick("Activity_RelativeFile1", "","购买button");
				// Same login gate as recharge; the return skips every purchase check.
				if (AppUtils.isEmpty(app.sessionId)) {
					startActivityForResult(new Intent(context,
							Activity_Login.class), 1);
					return;
				}
				// Checks run in order: deposit account opened, trade password set, auto-bid
				// authorization, then risk assessment (getIsFxcp 2 for none, 1 for outdated). The
				// first failing check shows its dialog and nothing else happens, so a user with no
				// password and no authorization sees only the password dialog.
				if (null != app.userInfo && null != debtDetail
				        && !"1".equals(debtDetail.getThirdPayType())) {
					if ("0".equals(app.userInfo.getJxIsAccount())) {
						DialogUtils.showConfirmDialog(
						        context,
						        "",
						        "为保障您的资金安全，请先开立银行存管账户。",
						        "我要开户",
						        "取消",
						        new DialogInterface.OnClickListener() {
							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {
								        startActivity(new Intent(context,
								                Activity_OpenAccount_JX.class));
							        }
						        }, new DialogInterface.OnClickListener() {
							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {

							        }
						        });
					} else if (AppUtils.isEmpty(app.userInfo.getJxIsPassword()) || "0".equals(
							app.userInfo.getJxIsPassword())) {
						// The password screen opens for result with request code 44, matching its
						// type extra.
						DialogUtils.showConfirmDialog(context, "",
						        "为保障您的资金安全，请先设置银行存管账户交易密码。", "我要设置", "取消",
						        new DialogInterface.OnClickListener() {
							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {

								        // 设置密码
								        startActivityForResult(new Intent(
								                context, Activity_Agreement.class)
								                .putExtra("type", 44)
								                .putExtra("title", "设置交易密码"),
												44);
							        }
						        }, new DialogInterface.OnClickListener() {
							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {
							        }
						        });
					} else if (AppUtils.isEmpty(app.userInfo.getIsJxAutoBidAuth()) || "0".equals(
							app.userInfo.getIsJxAutoBidAuth())) {
						// 投标授权
						DialogUtils.showConfirmDialog(
						        context,
						        "",
						        "投资前，请先完成投标免密授权。完成授权后，安全快捷一键投标，从此不再投资排队！",
						        "我要授权", "取消", new DialogInterface.OnClickListener() {

							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {
								        startActivity(new Intent(context,
								                Activity_InvestAuth.class));
							        }
						        }, new DialogInterface.OnClickListener() {
							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {

							        }
						        });
					} else if (debtDetail.getIsFxcp() == 2) {
						// 风险测评
						DialogUtils.showConfirmDialog(
						        context,
						        "",
						        "根据P2P行业监管要求，投资前需完成风险测评，评估并了解自己的风险承受能力。",
						        "我要测评", "取消", new DialogInterface.OnClickListener() {

							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {
								        startActivity(new Intent(context,
								                Activity_Agreement.class)
								                .putExtra("title", "风险测评")
								                .putExtra("type", 64));
							        }
						        }, new DialogInterface.OnClickListener() {
							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {

							        }
						        });
					} else if (debtDetail.getIsFxcp() == 1) {
						// 测评已超过半年
						DialogUtils.showConfirmDialog(
						        context,
						        "",
						        "您的风险测评已超过半年，根据P2P行业监管要求，请您重新测评。",
						        "我要测评", "取消", new DialogInterface.OnClickListener() {

							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {
								        startActivity(new Intent(context,
								                Activity_Agreement.class)
								                .putExtra("title", "风险测评")
								                .putExtra("type", 64));
							        }
						        }, new DialogInterface.OnClickListener() {
							        @Override
							        public void onClick(DialogInterface dialog,
							                int which) {

							        }
						        });
					} else {
						// The buy screen opens only when every check above passes, with the title,
						// amounts and ids from the debt detail.
						Intent intent = new Intent(this,
								Activity_Buy_Credit.class);
						intent.putExtra("title", debtDetail.getTitle());
						intent.putExtra("subjectamount",
						        debtDetail.getSubjectamount());
						intent.putExtra("loanid", debtDetail.getDebtid());
						intent.putExtra("beginamount",
						        debtDetail.getBeginamount());
						intent.putExtra("increaseamount",
						        debtDetail.getIncreaseamount());
						intent.putExtra("debtid", debtDetail.getLoanid());
						intent.putExtra("loanInvestorId", debtDetail.getLoanInvestorId());
						startActivity(intent);
					}
				}
				return;
		}
	}

	/**
	 * 相关文件的列表
	 */
	private void loadRelatedImages() {
		// When offline it shows a toast and stops, without touching the empty view.
		if (!AppUtils.isNetworkConnected(this)) {
			AppUtils.showShortToast(this, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(this);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deviceId", app.deviceId);
		map.put("loanid", debtDetail.getLoanid());
		JSONObject obj = new JSONObject(map);
		AppUtils.logInfo("devlog", "相关文件上传参数：" + obj.toString());
		// Cancels pending requests tagged with this activity; only the image request below is
		// tagged, so a repeated load drops an earlier image request and leaves the untagged detail
		// requests alone.
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest req = new JsonObjectRequest("https://www.lender.example:9129/message/getEnterpriseLoanImage",
		        obj, new Response.Listener<JSONObject>() {
			        @Override
			        public void onResponse(JSONObject response) {
				        AppUtils.logInfo("devlog", "相关文件返回数据：" + response.toString());
				        try {
					        enterpriseLoanImage = new Gson().fromJson(
					                response.toString(),
					                Entity_EnterpriseLoanImage.class);
					        if (enterpriseLoanImage != null
					                && enterpriseLoanImage.getStatusCode() == 0) {
						        imageList = enterpriseLoanImage.getImagesList();
						        // A null or empty list creates no adapter, so updateEmptyView then
						        // shows the no-data text.
						        if (imageList != null && imageList.size() > 0) {
							        // 拼大图地址
							        setupImageList();
							        // URLs are appended in list order, so the browser's index
							        // matches the row's data index.
							        for (int i = 0; i < imageList.size(); i++) {
								        bigUrls.append(imageList.get(i)
								                .getBigurl());
								        bigUrls.append(",");
							        }
						        }
					        } else {
						        AppUtils.showShortToast(context,
						                enterpriseLoanImage.getStatusMessage());
					        }
				        } catch (Exception e) {
					        AppUtils.showShortToast(context,
					                getString(R.string.net_exception));
					        DialogUtils.dismissLoading();
				        }
				        DialogUtils.dismissLoading();
				        // Runs after both success and failure, so the no-data text reflects the
				        // final adapter state.
				        updateEmptyView();
			        }
		        }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
				        DialogUtils.dismissLoading();
				        // A failed request still shows the no-data text while no adapter exists.
				        updateEmptyView();
			        }
		        });
		// This tag is what cancelAll matches.
		req.setTag(this);
		RequestManager.getInstance(this).addRequest(req);
	}

	// 设置adapter
	private void setupImageList() {
		// The adapter holds the same list object as the imageList field.
		adapter = new RelatedFileAdapter(imageList, context);
		// A full-width, zero-height header takes list position 0, so the file rows start at
		// position 1.
		TextView textView = new TextView(context);
		textView.setWidth(DensityUtils.getScreenWidth(context));
		textView.setHeight(DensityUtils.dip2px(context, 0f));
		// The header is added before setAdapter, which older platform versions require.
		lv_xiangguanwenjian.addHeaderView(textView);
		lv_xiangguanwenjian.setAdapter(adapter);
		lv_xiangguanwenjian.setOnItemClickListener(new
				AdapterView.OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> parent, View view,
			                int pos, long id) {

				        // 相关文件item
				        com.analytics.sdk.EventTracker.trackEvent(Activity_RelativeFile1.this.getClass().getSimpleName(),
				                "相关文件","相关文件item","");

				        Intent intent_pb = new Intent(context,
						        Activity_PicBrowse.class);
				        // Drops the trailing comma, for example "a,b," becomes "a,b".
				        intent_pb.putExtra("bigurl", bigUrls.toString()
				                .substring(0, bigUrls.toString().length() - 1));
				        // Subtracts one for the header: tapping the first file (position 1) sends
				        // index 0.
				        intent_pb.putExtra("index", pos - 1);
				        startActivity(intent_pb);
				        overridePendingTransition(
				                android.R.anim.fade_in,
				                android.R.anim.fade_out);
			        }
		        });
	}

	/**
	 * Binds each image entry to a row showing its material type as the title and its small image
	 * as a thumbnail.
	 */
	class RelatedFileAdapter extends
	        BaseListAdapter<Entity_EnterpriseLoanImageList> {

		/**
		 * Public so updateEmptyView can read its size; the constructor replaces it with the given
		 * list.
		 */
		public List<Entity_EnterpriseLoanImageList> imageList = new
				ArrayList<Entity_EnterpriseLoanImageList>();

		private Context context;

		public RelatedFileAdapter(List<Entity_EnterpriseLoanImageList> data,
		        Context context) {
			super(data, context);
			this.imageList = data;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its two views looked up once; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				convertView = View.inflate(Activity_RelativeFile1.this.context,
				        R.layout.item_related_documents, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView
				        .findViewById(R.id.tv_title);
				holder.iconView = (ImageView) convertView
				        .findViewById(R.id.iv_tupiao);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String title = imageList.get(position).getMaterialType();
			holder.titleView.setText(title);
			// The thumbnail loads from the small URL, with the default icon shown until it
			// arrives.
			GlideHelper.with(Activity_RelativeFile1.this.context).load(imageList.get(position).getSmallurl())
			.placeholder(R.mipmap.ic_default).into(holder.iconView);
			return convertView;
		}
	}

	/**
	 * Caches a row's title and icon views so getView skips findViewById on recycled rows.
	 */
	static class ViewHolder {
		TextView titleView;
		ImageView iconView;

	}

	/**
	 * Shows the no-data text when there is no adapter or its list is empty, and hides it
	 * otherwise.
	 */
	private void updateEmptyView() {
		if (adapter == null || adapter.imageList.size() <= 0) {
			tvNodata.setVisibility(View.VISIBLE);
			return;
		}

		tvNodata.setVisibility(View.GONE);
	}
}
