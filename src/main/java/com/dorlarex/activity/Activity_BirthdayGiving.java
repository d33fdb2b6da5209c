/*
 * Shows the signed-in user's birthday gift package and lets each gift in it be claimed. onResume
 * loads the gift list, and bindGiftList stores the coin, trial and flower gift ids and makes their
 * rows visible. The coin and trial buttons post a claim with address id "0". The flower button
 * runs a chain: fetch delivery addresses, show the address dialog, save the address, then claim
 * the flower with the saved address id and the dialog's remark. The claim callbacks keep the last
 * response in giftResult, which the success dialogs read, and all three dialogs share the one
 * dialog field.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.AddressCallback;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Address;
import com.dorlarex.entity.Entity_AddressDetail;
import com.dorlarex.entity.Entity_BirthdayGiving;
import com.dorlarex.entity.Entity_BirthdayGiving_List;
import com.dorlarex.entity.Entity_Dialog_Jiujinbi;
import com.dorlarex.entity.Entity_ExchangeRecordDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类名：领取生日大礼包界面
 */

public class Activity_BirthdayGiving extends JJSBaseActivity {
	private ImageView backgroundImage;
	/**
	 * Fields annotated with BindView are null until ButterKnife.bind runs in onCreate, so every
	 * method that uses them must run after onCreate.
	 */
	@BindView(R.id.tv_huiyuan)
	TextView tv_huiyuan;
	@BindView(R.id.tv_libao_leixin)
	TextView tv_libao_leixin;
	@BindView(R.id.tv_libao_time)
	TextView tv_libao_time;
	/**
	 * Row for the gift of type 4; bindGiftList shows it, and a successful coin claim hides it
	 * again.
	 */
	@BindView(R.id.rl_bi)
	RelativeLayout rl_bi;
	@BindView(R.id.tv_bi1)
	TextView tv_bi1;
	@BindView(R.id.tv_bi2)
	TextView tv_bi2;
	/**
	 * Row for the gift of type 2; bindGiftList shows it, and a successful trial claim hides it.
	 */
	@BindView(R.id.rl_ti)
	RelativeLayout rl_ti;
	@BindView(R.id.tv_ti1)
	TextView tv_ti1;
	@BindView(R.id.tv_ti2)
	TextView tv_ti2;
	/**
	 * Row for the gift of type 5; bindGiftList shows it, and a successful flower claim hides it.
	 */
	@BindView(R.id.rl_hua)
	RelativeLayout rl_hua;
	@BindView(R.id.tv_hua1)
	TextView tv_hua1;
	@BindView(R.id.tv_hua2)
	TextView tv_hua2;
	// 生日大礼包实体类
	private Entity_BirthdayGiving giftListData;
	/**
	 * Stays 0 until bindGiftList finds a list item of type 4, so a claim made before the list
	 * loads posts giftId "0".
	 */
	private int coinGiftId; // 久金币礼品Id
	private int trialGiftId; // 体验金礼品Id
	/**
	 * Stays 0 until bindGiftList finds a list item of type 5. claimFlowerGift sends it as giftId.
	 */
	private int flowerGiftId; // 鲜花礼品Id
	/**
	 * Passed as the gift name to the address dialog in selectAddress.
	 */
	private String flowerGiftName; // 鲜花礼品名称
	/**
	 * Last parsed claim response. It is written just before showCoinDialog or showTrialDialog
	 * runs, and those methods read getGiftInfo from it.
	 */
	private Entity_Dialog_Jiujinbi giftResult;
	// 地址
	private Entity_Address addressData;
	/**
	 * 0 means no saved address. selectAddress sets it from the first address in the list,
	 * saveAddress replaces it with the id the server returns, and claimFlowerGift sends it as
	 * addressId.
	 */
	private int addressId;
	// dialog消息
	private TextView msgText;
	// dialog
	private AlertDialog dialog;
	/**
	 * Reassigned each time a coin or trial dialog is built, so these fields always hold the most
	 * recent dialog's buttons.
	 */
	private ImageView negButton;
	private ImageView posButton;
	private TextView okMsgText;
	private ImageView okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because binding looks up the views by id
		// in the inflated layout.
		this.setLayout(R.layout.activity__birthday_giving, HEAD_TYPE_TITLE);
		// 设置标题
		setTitleButtons("返回", "领取生日大礼包", "");
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.sdk.EventTracker.trackPage(this.getClass().getSimpleName(), "领取生日大礼包",
				"");
		// The list is requested again each time the screen resumes. Coming back from a screen
		// opened by a success dialog reloads the rows from the server rather than keeping the
		// locally hidden state.
		requestGiftList();
	}

	/**
	 * 功能：去掉sessionId后的请求参数，用于打印日志
	 */
	private String paramsForLog(Map<String, String> params) {
		// Copies the map so that only the copy loses sessionId. The map that was sent stays whole.
		// For example, {sessionId, deviceId} logs as a JSON object holding only deviceId.
		Map<String, String> logParams = new HashMap<String, String>(params);
		logParams.remove("sessionId");
		return new JSONObject(logParams).toString();
	}

	/**
	 * 功能：请求生日大礼包接口
	 */
	public void requestGiftList() {
		// When the device is offline, the method returns before the loading dialog is shown, so
		// nothing needs dismissing. The other request methods follow the same order.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", app.sessionId);
		params.put("deviceId", app.deviceId);
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("领取生日大礼包", "领取生日大礼包提交数据：" + paramsForLog(params));
		// Requests from this screen are tagged with the activity (as at 162), which is the same
		// object passed to cancelAll here.
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(
				"https://www.giftcenter.example:9129/message/birthdayGiftList", json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("领取生日大礼包", "领取生日大礼包返回数据："
								+ response.toString());
						try {
							// The loading dialog is dismissed before parsing, and again in the
							// catch, so it closes whether or not parsing or binding throws.
							DialogUtils.dismissLoading();
							giftListData = new Gson().fromJson(
									response.toString(),
									Entity_BirthdayGiving.class);
							// For the list call, success means statusCode 0. If Gson returns null,
							// the getStatusMessage call in the else branch throws, and the catch
							// shows the network-exception toast.
							if (giftListData != null
									&& giftListData.getStatusCode() == 0) {
								bindGiftList();
							} else {
								AppUtils.showShortToast(context,
										giftListData.getStatusMessage());
							}
						} catch (Exception e) {
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
							DialogUtils.dismissLoading();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 关闭加载等待框
						DialogUtils.dismissLoading();
					}
				});
		jsonRequest.setTag(Activity_BirthdayGiving.this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 功能：绑定数据
	 */
	public void bindGiftList() {
		tv_huiyuan.setText(giftListData.getGradeName());
		// Takes the first four characters of beginTime as the year label. For a value in
		// yyyy-MM-dd form, the label starts with the yyyy part. A beginTime shorter than four
		// characters throws here, and the response catch turns that into the network-exception
		// toast.
		tv_libao_leixin.setText(giftListData.getBeginTime().subSequence(0, 4)
				+ "年生日大礼包可领取日期");
		tv_libao_time.setText(giftListData.getBeginTime() + "至"
				+ giftListData.getEndTime());
		// A null list hides all three rows. A non-null list only ever makes rows visible, so a
		// gift type that is absent keeps whatever visibility the row already had. If two items
		// share a type, the later one overwrites the earlier one's text and id.
		if (giftListData.getList() != null) {
			int size = giftListData.getList().size();
			for (int i = 0; i < size; i++) {
				int giftType = giftListData.getList().get(i).getGiftType();
				// Only the codes 4, 2 and 5 are handled, for the coin, trial and flower rows.
				// Items of any other type are skipped.
				if (giftType == 4) {
					rl_bi.setVisibility(View.VISIBLE);
					tv_bi1.setText(giftListData.getList().get(i).getGiftName());
					tv_bi2.setText("有效期："
							+ giftListData.getList().get(i).getLable1());
					coinGiftId = giftListData.getList().get(i).getGiftId();
				} else if (giftType == 2) {
					rl_ti.setVisibility(View.VISIBLE);
					tv_ti1.setText(giftListData.getList().get(i).getGiftName());
					// The trial row shows lable1, four spaces, the validity prefix, then lable2.
					tv_ti2.setText(giftListData.getList().get(i).getLable1()
							+ "    有效期："
							+ giftListData.getList().get(i).getLable2());
					trialGiftId = giftListData.getList().get(i).getGiftId();
				} else if (giftType == 5) {
					rl_hua.setVisibility(View.VISIBLE);
					tv_hua1.setText(giftListData.getList().get(i).getGiftName());
					tv_hua2.setText(giftListData.getList().get(i).getLable1());
					flowerGiftId = giftListData.getList().get(i).getGiftId();
					// The flower name is kept so selectAddress can pass it to the address dialog
					// later.
					flowerGiftName = giftListData.getList().get(i)
							.getGiftName();
				}
			}
		} else {
			rl_bi.setVisibility(View.GONE);
			rl_ti.setVisibility(View.GONE);
			rl_hua.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击事件
	 */
	@OnClick({ R.id.bt_jiujinbi, R.id.bt_tiyanjin, R.id.bt_xianhua })
	public void myOnclik(View v) {
		// isRepeatCall filters repeated taps on the same view id, so one tap does not start two
		// claim requests.
		if (AppUtils.isRepeatCall(v.getId())) {
			return;
		}
		switch (v.getId()) {
		// 鲜花
		case R.id.bt_xianhua:
			// The flower gift is not claimed directly. The address lookup starts the chain that
			// ends in claimFlowerGift.
			requestDeliveryAddress();
			break;
		case R.id.bt_jiujinbi:
			claimCoinGift();
			break;
		case R.id.bt_tiyanjin:
			claimTrialGift();
			break;

		default:
			break;
		}
	}

	/**
	 * 功能：领取久金币
	 */
	private void claimCoinGift() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", app.sessionId);
		params.put("deviceId", app.deviceId);
		// giftId comes from bindGiftList. addressId is fixed at "0" because this claim takes no
		// delivery address. claimTrialGift sends the same fields.
		params.put("giftId", coinGiftId + "");
		params.put("addressId", "0");
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("领取久金币", "领取久金币提交数据：" + paramsForLog(params));
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(
				"https://www.giftcenter.example:9129/message/getBirthdayGift", json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("领取久金币", "领取久金币返回数据：" + response.toString());
						try {
							DialogUtils.dismissLoading();
							giftResult = new Gson().fromJson(
									response.toString(),
									Entity_Dialog_Jiujinbi.class);
							// Coin and trial claims count as successful when status is 1. The
							// statusCode field is not checked here, whereas the flower claim
							// checks both fields.
							if (giftResult != null && giftResult.getStatus() == 1) {
								// The row is hidden right away so the gift cannot be tapped again
								// before the next onResume reload.
								rl_bi.setVisibility(View.GONE);
								showCoinDialog();
							} else {
								AppUtils.showShortToast(context,
										giftResult.getStatusMessage());
							}
						} catch (Exception e) {
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
							DialogUtils.dismissLoading();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 关闭加载等待框
						DialogUtils.dismissLoading();
						// Unlike the list request, a failed claim request also shows the
						// network-exception toast after closing the loader.
						AppUtils.showShortToast(context,
								getString(R.string.net_exception));
					}
				});
		jsonRequest.setTag(Activity_BirthdayGiving.this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 功能：领取体验金
	 */
	private void claimTrialGift() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", app.sessionId);
		params.put("deviceId", app.deviceId);
		// Posts the id stored for type 2, to the same claim endpoint as the coin claim.
		params.put("giftId", trialGiftId + "");
		params.put("addressId", "0");
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("领取体验金", "领取体验金提交数据：" + paramsForLog(params));
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(
				"https://www.giftcenter.example:9129/message/getBirthdayGift", json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("领取体验金", "领取体验金返回数据：" + response.toString());
						try {
							DialogUtils.dismissLoading();
							giftResult = new Gson().fromJson(
									response.toString(),
									Entity_Dialog_Jiujinbi.class);
							if (giftResult != null && giftResult.getStatus() == 1) {
								// Same success rule as the coin claim: status 1 hides the trial
								// row and opens the trial dialog.
								rl_ti.setVisibility(View.GONE);
								showTrialDialog();
							} else {
								AppUtils.showShortToast(context,
										giftResult.getStatusMessage());
							}
						} catch (Exception e) {
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
							DialogUtils.dismissLoading();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 关闭加载等待框
						DialogUtils.dismissLoading();
						AppUtils.showShortToast(context,
								getString(R.string.net_exception));
					}
				});
		jsonRequest.setTag(Activity_BirthdayGiving.this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 功能：请求收货地址接口
	 */
	private void requestDeliveryAddress() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", ((JJSBaseActivity) context).app.deviceId);
		params.put("sessionId", ((JJSBaseActivity) context).app.sessionId);
		// ostype and type are fixed values. This method shows no loading dialog of its own, but
		// its callbacks still call dismissLoading.
		params.put("ostype", "android");
		params.put("type", "0");
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("dev", "获取收货地址上传参数：" + paramsForLog(params));
		// This request is neither tagged nor preceded by cancelAll, unlike the claim and save
		// requests.
		JsonObjectRequest jsonRequest = new JsonObjectRequest(
				"https://www.giftcenter.example:9129/message/getDeliveryAddress", json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("dev", "获取收货地址返回数据："
								+ response.toString());
						try {
							addressData = new Gson().fromJson(
									response.toString(), Entity_Address.class);
							// statusCode 0 leads to selectAddress, which opens the address dialog.
							if (addressData != null
									&& addressData.getStatusCode() == 0) {
								selectAddress();
							} else {
								// Code -100, or a message containing "请登录", triggers autoLogin. If
								// the login is accepted the address request runs again; if it is
								// rejected the user is logged out. String.valueOf turns a null
								// message into "null", so contains does not throw in this check.
								if (addressData.getStatusCode() == -100
										|| String.valueOf(addressData.getStatusMessage())
										.contains("请登录")) {
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											requestDeliveryAddress();
										}

										@Override
										public void onReject() {
											app.logout(context);
										}
									});
								} else if (addressData.getStatusCode() == -1
										|| addressData.getStatusMessage()
										.contains("您已在别处登录")) {
									// Code -1, or a message containing "您已在别处登录", shows the server
									// message and logs the user out. Any other failure only shows
									// the message.
									AppUtils.showShortToast(context,
											addressData.getStatusMessage());
									app.logout(context);
								} else {
									AppUtils.showShortToast(context,
											addressData.getStatusMessage());
								}
							}
						} catch (Exception e) {
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
							DialogUtils.dismissLoading();
						}
						// Runs after the try or catch on every response path, so the loader is
						// closed whatever the status was.
						DialogUtils.dismissLoading();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtils.dismissLoading();
						AppUtils.showShortToast(context,
								getString(R.string.net_exception));
					}
				});
		RequestManager.getInstance(context).addRequest(jsonRequest);
	}

	/**
	 * 功能：领取鲜花
	 */
	private void claimFlowerGift(final String remark) {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", app.sessionId);
		params.put("deviceId", app.deviceId);
		// giftId is the id stored for type 5. addressId is the id saveAddress has just received
		// from the server.
		params.put("giftId", flowerGiftId + "");
		params.put("addressId", addressId + "");
		// remark is the text entered in the address dialog, passed through saveAddress unchanged.
		params.put("reamrk", remark);
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("领取鲜花", "领取鲜花提交数据：" + paramsForLog(params));
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(
				"https://www.giftcenter.example:9129/message/getBirthdayGift", json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("领取鲜花", "领取鲜花返回数据：" + response.toString());
						try {
							DialogUtils.dismissLoading();
							giftResult = new Gson().fromJson(
									response.toString(),
									Entity_Dialog_Jiujinbi.class);
							// The flower claim succeeds only when statusCode is 0 and status is 1.
							// Either failure shows the server's status message.
							if (giftResult != null
									&& giftResult.getStatusCode() == 0) {
								if (giftResult.getStatus() == 1) {
									rl_hua.setVisibility(View.GONE);
									showFlowerDialog();

								} else {
									AppUtils.showShortToast(context,
											giftResult.getStatusMessage());
								}
							} else {
								AppUtils.showShortToast(context,
										giftResult.getStatusMessage());
							}
						} catch (Exception e) {
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
							DialogUtils.dismissLoading();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 关闭加载等待框
						DialogUtils.dismissLoading();
						AppUtils.showShortToast(context,
								getString(R.string.net_exception));
					}
				});
		jsonRequest.setTag(Activity_BirthdayGiving.this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 功能：领取久金币Dialog
	 */
	private void showCoinDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
		@SuppressLint("InflateParams")
		View dialogContainer = View.inflate(this, R.layout.jjs_bi_dialog, null);
		msgText = (TextView) dialogContainer.findViewById(R.id.txt_msg);
		negButton = (ImageView) dialogContainer.findViewById(R.id.btn_neg);
		posButton = (ImageView) dialogContainer.findViewById(R.id.btn_pos);
		// The gift description from the claim response goes into the congratulation text.
		msgText.setText("恭喜您，" + giftResult.getGiftInfo() + "\n领取成功！祝您生日快乐！");
		negButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到我的福袋
				startActivity(new Intent(context,
						Activity_LookMyBag.class));
				// dialog is read when the button is clicked, not when the listener is created, so
				// the call dismisses whatever dialog the field holds at that moment.
				dialog.dismiss();
			}
		});
		posButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到我的久金币
				startActivity(new Intent(context,
						Activity_MyJJSCoin.class));
				dialog.dismiss();
			}
		});
		builder.setView(dialogContainer);
		// 得到dialog实例化对象
		dialog = builder.show();
		// The dialog is not cancelable, so it can only be closed through its two buttons, and each
		// of them also opens another screen.
		dialog.setCancelable(false);
	}

	/**
	 * 功能：领取体验金Dialog
	 */
	private void showTrialDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
		@SuppressLint("InflateParams")
		View dialogContainer = View.inflate(this, R.layout.jjs_tiyanjin_dialog,
				null);
		msgText = (TextView) dialogContainer.findViewById(R.id.txt_msg);
		negButton = (ImageView) dialogContainer.findViewById(R.id.btn_neg);
		posButton = (ImageView) dialogContainer.findViewById(R.id.btn_pos);
		msgText.setText("恭喜您，" + giftResult.getGiftInfo() + "\n领取成功！祝您生日快乐！");
		negButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到我的福袋
				startActivity(new Intent(context,
						Activity_LookMyBag.class));
				// Same pattern as the coin dialog: the left button opens the bag screen, the right
				// one opens the trial screen, and both dismiss the dialog.
				dialog.dismiss();
			}
		});
		posButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到我的体验金
				startActivity(new Intent(context,
						Activity_MyExperience.class));
				dialog.dismiss();
			}
		});
		builder.setView(dialogContainer);
		// 得到dialog实例化对象
		dialog = builder.show();
		dialog.setCancelable(false);
	}

	/**
	 * 功能：选择收货地址
	 */
	private void selectAddress() {
		if (addressData != null && addressData.getAddressList() != null
				&& addressData.getAddressList().size() > 0) {
			// The first address in the list is used as the default. Setting its id here makes
			// saveAddress send that id and update the existing entry instead of creating a new
			// one.
			addressId = addressData.getAddressList().get(0).getId();
			DialogUtils.showAddressDialog(context, "", flowerGiftName, addressData.getAddressList().get(0),
					new AddressCallback() {
						@Override
						public void onAddressSelected(Entity_AddressDetail address,
								String remark) {
							// Whatever the user confirms in the dialog, edited or not, is saved
							// before the flower is claimed.
							saveAddress(address.getMoblie(),
									address.getReceiver(),
									address.getReceiverProvice(),
									address.getReceiverCity(),
									address.getReceiverCountry(),
									address.getReceiverAddr(), remark);
						}
					});
		} else {
			// 为空时地址ID值
			addressId = 0;
			// With no saved address, addressId is reset to 0 and the dialog receives no address to
			// prefill, so saveAddress sends an empty id.
			DialogUtils.showAddressDialog(context, "", flowerGiftName, null,
					new AddressCallback() {
						@Override
						public void onAddressSelected(Entity_AddressDetail address,
								String remark) {
							saveAddress(address.getMoblie(),
									address.getReceiver(),
									address.getReceiverProvice(),
									address.getReceiverCity(),
									address.getReceiverCountry(),
									address.getReceiverAddr(), remark);
						}
					});
		}
	}

	/**
	 * 功能：请求修改收货地址接口
	 */
	private void saveAddress(final String mobile, final String receiver,
			final String province, final String city, final String country,
			final String addr, final String remark) {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		DialogUtils.showLoading(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", app.deviceId);
		params.put("sessionId", app.sessionId);
		params.put("ostype", "android");
		// An addressId of 0 is sent as an empty id, and any other value as its decimal string. For
		// example, 37 becomes "37".
		if (addressId == 0) {
			params.put("id", "");
		} else {
			params.put("id", "" + addressId);
		}
		params.put("moblie", mobile);
		params.put("receiver", receiver);
		params.put("receiverProvice", province);
		params.put("receiverCity", city);
		params.put("receiverCountry", country);
		params.put("receiverAddr", addr);
		// The saved address is always marked as the default address, and the remark is sent along
		// with it.
		params.put("isDefault", "1");
		params.put("remark", remark);
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("dev", "修改地址上传参数：" + paramsForLog(params));
		// This method cancels and tags requests with context rather than with the activity itself,
		// as the claim methods do.
		RequestManager.getInstance(context).cancelAll(context);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(
				"https://www.giftcenter.example:9129/message/deliveryAddressManage", json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("dev", "修改地址返回数据："
								+ response.toString());
						DialogUtils.dismissLoading();
						try {
							Entity_ExchangeRecordDetail data = new Gson()
									.fromJson(response.toString(),
											Entity_ExchangeRecordDetail.class);
							if (data != null && data.getStatusCode() == 0) {
								// The id returned by the server becomes the addressId used by
								// claimFlowerGift. If the id is not numeric, parseInt throws, the
								// catch shows the network-exception toast, and the flower is not
								// claimed.
								addressId = Integer.parseInt(data.getId());
								claimFlowerGift(remark);
							} else {
								if (data.getStatusCode() == -100
										|| String.valueOf(data.getStatusMessage()).contains("请登录")) {
									app.autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											// After an accepted auto-login, the save runs again
											// with the same captured arguments. Those arguments
											// are final so that this inner listener can use them.
											saveAddress(mobile, receiver,
													province, city, country,
													addr, remark);

										}

										@Override
										public void onReject() {
											app.logout(context);
										}
									});
								} else if (data.getStatusCode() == -1
										|| data.getStatusMessage().contains(
										"您已在别处登录")) {
									// Same rule as in requestDeliveryAddress: a session taken over
									// elsewhere shows the message and logs the user out.
									AppUtils.showShortToast(context,
											data.getStatusMessage());
									app.logout(context);
								} else {
									AppUtils.showShortToast(context,
											data.getStatusMessage());
								}
							}
						} catch (Exception e) {
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtils.dismissLoading();
						AppUtils.showShortToast(context,
								getString(R.string.net_exception));
					}
				});
		jsonRequest.setTag(context);
		RequestManager.getInstance(context).addRequest(jsonRequest);
	}

	/**
	 * 功能：领取鲜花Dialog
	 */
	private void showFlowerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
		@SuppressLint("InflateParams")
		View dialogContainer = View.inflate(this, R.layout.jjs_ok_dialog, null);
		okMsgText = (TextView) dialogContainer.findViewById(R.id.txt_msg);
		// This layout's close button uses the id btn_neg1. It only dismisses the dialog and opens
		// no other screen.
		okButton = (ImageView) dialogContainer.findViewById(R.id.btn_neg1);
		// 关闭按钮监听事件
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		builder.setView(dialogContainer);
		// 得到dialog实例化对象
		dialog = builder.show();
		// Not cancelable, so the close button is the only way out of the dialog.
		dialog.setCancelable(false);
	}
}
