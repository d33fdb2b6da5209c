/*
 * Keeps the process-wide login state (device id, session id, saved credentials, user profile) and
 * offers it to the rest of the app through a singleton reached with getInstance. onCreate sets up
 * Glide, the service manager and push, then restores the session from preferences and the
 * "UserInfo" text file. Push notification clicks are parsed as JSON and sent to a screen chosen by
 * their numeric type. autoLogin, fetchUserInfo, checkUnReadMessageAlert and markMessagesRead each
 * post a JSON body through Volley. When the server reports an expired session, fetchUserInfo and
 * checkUnReadMessageAlert call autoLogin and retry themselves, or call logout if the login is
 * rejected.
 */
package com.dorlarex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_CommonNews_Detail;
import com.dorlarex.activity.Activity_Dialog;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.activity.Activity_RollOutPeople;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.service.ServiceManager;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_Login;
import com.dorlarex.entity.Entity_PushData;
import com.dorlarex.entity.Entity_UnReadMessageAlert;
import com.dorlarex.entity.Entity_UserInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.MsgConstant;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 程序入口application
 */
public class JJSApplication extends Application {

	/**
	 * Filled once in onCreate and sent as "deviceId" by every request in this class.
	 */
	public String deviceId;
	/**
	 * Loaded from the "sessionid" preference, replaced after a successful autoLogin and cleared by
	 * logout; read by fetchUserInfo, checkUnReadMessageAlert and markMessagesRead.
	 */
	public String sessionId;
	/**
	 * Read only at startup and sent by autoLogin; logout clears the stored password but keeps this
	 * field and the "loginname" preference.
	 */
	public String loginName;
	public String password;
	/**
	 * Restored from the "UserInfo" file at startup, replaced only by a fetchUserInfo reply with
	 * status 0, and set to null by logout.
	 */
	public Entity_UserInfo userInfo;
	/**
	 * Loaded from "my_gestures" at startup; logout does not clear it.
	 */
	public String gestures;
	private PushAgent pushAgent;
	/**
	 * Activities must register themselves with addActivity and leave with removeActivity;
	 * finishActivities walks this list but does not empty it.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Set by the constructor, so getInstance returns null only before Android has built the
	 * Application object.
	 */
	private static JJSApplication instance = null;
	
	/** 单例的作用和注册上下文关系不大，主要是得到一个全局的对象，可以在整个程序中都使用， */
	public static JJSApplication getInstance() {
		return instance;
	}
	public JJSApplication(){
		// Android builds the Application before any activity or service, so every later
		// getInstance call sees this object.
		instance = this;
	}
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	
	public void finishActivities() {
		// Finishes each registered activity; entries stay in the list until each activity calls
		// removeActivity.
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
	}
	
	/**
	 * 启用MultiDex
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, before onCreate, so classes from secondary dex files can load
		// by the time onCreate runs.
		MultiDex.install(this);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		finishActivities();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Gives Glide its own tag id so Glide's view targets do not clash with the app's own
		// setTag calls; this must happen before any Glide load.
		ViewTarget.setTagId(R.id.glide_tag);
		ServiceManager.getInstance().init(getApplicationContext());
		//初始化推送
		initPush();
		// 工具类初始化
		AppUtils.init(getApplicationContext());
		// AppUtils must be initialised before getDeviceId and the file and preference reads that
		// follow.
		AppUtils.prepare(getApplicationContext());
		
		// 获得设备ID
		deviceId = AppUtils.getDeviceId(getApplicationContext());
		// 拿到全局的会话信息
		try
		{
			// One try guards all of these reads, so a failure on the file or its JSON skips the
			// preference reads as well and leaves those fields null.
			String str = AppUtils.readTextFile(getApplicationContext(), "UserInfo");
			userInfo = new Gson().fromJson(str, Entity_UserInfo.class);
			sessionId = (String) PreferenceUtils.get(getApplicationContext(), "sessionid", "");
			password = (String) PreferenceUtils.get(getApplicationContext(), "password", "");
			loginName = (String) PreferenceUtils.get(getApplicationContext(), "loginname", "");
			gestures =  (String) PreferenceUtils.get(getApplicationContext(), "my_gestures", "");
		}
		catch (Exception localException)
		{
		}
	}
	
	/**
	 * 初始化推送
	 */
	private void initPush() {
		// Installs the message handler and the click handler before register, so pushes that
		// arrive once registration is done use them.
		pushAgent = PushAgent.getInstance(this);
		UMConfigure.setLogEnabled(AppUtils.debugEnabled);// 按配置设置调试模式
		pushAgent.setNotificationPlaySound(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
		/**
		 * 自定义消息及通知栏样式的处理
		 * */
		UmengMessageHandler messageHandler = new UmengMessageHandler() {

			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				// The toast and the click tracking are posted through a Handler made on the
				// calling thread's looper instead of running inline.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						// 统计自定义消息的点击并提示内容
						UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
						Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
					}
				});
			}

			/**
			 * 自定义通知栏样式的回调方法
			 * */
			@Override
			public Notification getNotification(Context context, UMessage msg) {
				Notification notification = null;
				// Only builder_id 1 uses the custom notification_view layout with title, text and
				// both icons; any other id gets the SDK's default notification.
				switch (msg.builder_id) {
					case 1:
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),R.layout.notification_view);
						myNotificationView.setTextViewText(R.id.notification_title, msg.title);
						myNotificationView.setTextViewText(R.id.notification_text, msg.text);
						myNotificationView.setImageViewBitmap(R.id.notification_large_icon,getLargeIcon(context, msg));
						myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
						builder.setContent(myNotificationView);
						builder.setContentTitle((CharSequence) msg.title).setContentText((CharSequence) msg.text).setTicker(msg.ticker).setAutoCancel(true);
						notification = builder.build();
						notification.contentView = myNotificationView;
						break;
					default:
						notification = super.getNotification(context, msg);
						break;
				}
				return notification;
			}
		};
		pushAgent.setMessageHandler(messageHandler);

		/**
		 * 通知点击后根据推送类型打开对应页面
		 * */
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@SuppressLint("NewApi") @Override
			public void dealWithCustomAction(Context context, final UMessage msg) {
				AppUtils.logInfo("devlog", "推送参数" + msg.custom);
				// Clicks are handled only while AppUtils.isProcessRunning reports the package's
				// process as running; otherwise the click opens nothing.
				if (AppUtils.isProcessRunning(context, "com.dorlarex.app")) {
					final Intent main = new Intent(context, Activity_Main.class);
					// NEW_TASK is needed because the start comes from a non-Activity context; this
					// intent is also the first entry of the startActivities stacks for types 2 and
					// 3.
					main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							// msg.custom is expected to be a JSON object whose string field "type"
							// picks the screen, with producttype, classify, loanId, url and detail
							// used by some types.
							Entity_PushData data = new Gson().fromJson(msg.custom, Entity_PushData.class);
							// A missing or non-numeric type opens nothing, like an unknown one.
							int type;
							try {
								type = Integer.parseInt(data.getType());
							} catch (NumberFormatException e) {
								type = 0;
							}
							switch (type) {
								case 1:
									// Type 1 opens a loan detail by loanId: producttype "1" opens
									// the new-project screen and "2" the enterprise loan screen;
									// any other producttype opens nothing.
									if ("1".equals(data.getProducttype())) {
										startActivity(new Intent(getApplicationContext(), Activity_NewProjectDetails.class)
												.putExtra("id", data.getLoanId()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
										break;
									}
									if ("2".equals(data.getProducttype())) {
										startActivity(new Intent(getApplicationContext(), Activity_EnterpriseLoanDetails.class)
												.putExtra("id", data.getLoanId()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
									}
									break;
								case 2: {
									Intent intent = new Intent(getApplicationContext(), Activity_Dialog.class)
											.putExtra("msg", data.getDetail());
									// Starting main and the dialog together puts Activity_Main
									// under the dialog, so pressing back lands on the main screen.
									Intent[] intents = {main, intent};
									startActivities(intents);
									break;
								}
								case 3: {
									Intent intent = new Intent(getApplicationContext(), Activity_Agreement.class)
											.putExtra("type", 27).putExtra("url", data.getUrl()).putExtra("title", "精彩活动");
									Intent[] intents = {main, intent};
									startActivities(intents);
									break;
								}
								case 4:
									startActivity(new Intent(getApplicationContext(), Activity_CommonNews_Detail.class)
											.putExtra("url", data.getUrl()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
									break;
								case 5:
									// Every type 5 opens tab index "1" of Activity_Main; for
									// example producttype "1" with classify "0" gives selection
									// "1", classify "1" gives "2", producttype "2" gives "0", and
									// any other producttype gives "2".
									if ("1".equals(data.getProducttype())) {
										if ("1".equals(data.getClassify())) {
											startActivity(new Intent(getApplicationContext(), Activity_Main.class)
													.putExtra("index", "1").putExtra("selection", "2")
													.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
											break;
										}
										startActivity(new Intent(getApplicationContext(), Activity_Main.class)
												.putExtra("index", "1").putExtra("selection", "1")
												.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
										break;
									}
									if ("2".equals(data.getProducttype())) {
										startActivity(new Intent(getApplicationContext(), Activity_Main.class)
												.putExtra("index", "1").putExtra("selection", "0")
												.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
										break;
									}
									startActivity(new Intent(getApplicationContext(), Activity_Main.class)
											.putExtra("index", "1").putExtra("selection", "2")
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
									break;
								case 6:
									startActivity(new Intent(getApplicationContext(), Activity_CommonNews_Detail.class)
											.putExtra("url", data.getUrl()).putExtra("tag", "dynamic")
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
									break;
								case 7:
									startActivity(new Intent(getApplicationContext(), Activity_Agreement.class)
											.putExtra("type", 28).putExtra("title", "示例平台").putExtra("url", data.getUrl())
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
									break;
								case 8:
									// Type 8 opens tab index "2" with no selection extra; type 0
									// (including an unparsable type) and unknown types fall
									// through to default and open nothing.
									startActivity(new Intent(getApplicationContext(), Activity_Main.class)
											.putExtra("index", "2").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
									break;
								default:
									break;
							}
						}
					});
				}
			}
		};
		// 使用自定义的NotificationHandler，来结合友盟统计处理消息通知
		pushAgent.setNotificationClickHandler(notificationClickHandler);
		// The device token logged on success is the one getRegistrationId returns later, and
		// autoLogin sends it as "deviceToken"; a failed registration is ignored.
		pushAgent.register(new IUmengRegisterCallback() {
			
			@Override
			public void onSuccess(String deviceToken) {
				AppUtils.logInfo("demofin", "device token: " + deviceToken);
			}
			
			@Override
			public void onFailure(String s, String s2) {
				
			}
		});
	}
	
	/**
	 * 退出登录方法
	 */
	public void logout(Context context) {
		// Type 0 opens the login screen and then clears the session; any other type only clears
		// it.
		logout(context, 0);
	}

	/**
	 * 退出登录方法
	 */
	public void logout(Context context,int type) {
        // 跳到登录界面
		if (type == 0){
			AppUtils.openLoginScreen(context);
		}
		// Clears the session id, the stored password, "UserId", two display counters, "has_tiped"
		// and the saved profile file, then the matching fields.
		PreferenceUtils.put(getApplicationContext(), "sessionid", "");
		PreferenceUtils.put(getApplicationContext(), "password", "");
		PreferenceUtils.put("UserId", "");
		PreferenceUtils.put(getApplicationContext(), "showcount", 0);
		PreferenceUtils.put(getApplicationContext(), "showcount_ma", 0);
		PreferenceUtils.put(getApplicationContext(), "has_tiped", false);
		AppUtils.writeTextFile(context, "UserInfo", "");
		sessionId = "";
		password = "";
		userInfo = null;
	}
	
	/**
	 * 自动登录的方法
	 */
	public void autoLogin(final TwoWayListener listener) {
		//设置参数
		Map<String, String> params = new HashMap<String, String>();
		// Credentials come from the loginName and password fields loaded at startup, so autoLogin
		// is useful only while both preferences are still set.
		params.put("deviceId", deviceId);
		params.put("deviceToken", PushAgent.getInstance(getApplicationContext()).getRegistrationId());
		params.put("isauto", "0");
		params.put("loginname", loginName);
		params.put("password", password);
		params.put("phonemodel", Build.MODEL);
		params.put("ostype", "android");
		params.put("osversion", Build.VERSION.RELEASE);
		// Removes the "dorlarex " prefix from the version name, so a name like "dorlarex X" is
		// sent as "X".
		params.put("appversion", AppUtils.getVersionName(this).replace("dorlarex ", ""));
		JSONObject jsonObject = new JSONObject(params);
		// 日志中不输出密码
		Map<String, String> logParams = new HashMap<String, String>(params);
		logParams.remove("password");
		AppUtils.logInfo("devlog","自动登录上传参数：" + new JSONObject(logParams).toString());
		// Volley sends this as a POST because a JSON body is given; the reply is handled on
		// Volley's delivery thread.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.demofin.example:9129/message/login", jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devlog","自动登录返回数据：" + response.toString());
						try {
							Entity_Login obj = new Gson().fromJson(response.toString(), Entity_Login.class);
							// Status 0 means the request was handled; status "2" inside it means
							// the account is frozen, which ends the session instead of storing it.
							if (obj != null && obj.getStatusCode() == 0) {
								if ("2".equals(obj.getStatus())) {
									// 应用的上下文上弹不出对话框（系统拒绝没有窗口的对话框），冻结提示用长提示
									AppUtils.showLongToast(getApplicationContext(), "您的账户长期未登录，示例平台已为您进行冻结保护，请联系客服400-000-0000进行解冻。");
									// The one-argument logout opens the login screen, and listener
									// gets neither callback on this path.
									logout(getApplicationContext());
								} else {
									// The new session id is written to both the preference and the
									// field, so later requests and the next launch use it.
									PreferenceUtils.put(getApplicationContext(), "sessionid", obj.getSessionId());
									sessionId = obj.getSessionId();// 重新设置sessionid
									//这里走到登录成功的回调
									listener.onAccept();
								}
							} else {
								// An empty status message is replaced by a generic timeout text
								// before onReject is called.
								if (AppUtils.isEmpty(obj.getStatusMessage())){
									AppUtils.showShortToast(getApplicationContext(), "服务连接超时，请查看网络或再刷新试试吧！");
								}else {
									AppUtils.showShortToast(getApplicationContext(), obj.getStatusMessage());
								}
								listener.onReject();
							}
						} catch (Exception exception) {
							// A reply that Gson cannot map, or any other exception in the
							// handling, shows the network-exception text and rejects.
							AppUtils.showShortToast(getApplicationContext(), getString(R.string.net_exception));
							listener.onReject();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or HTTP failures reject without showing anything.
						listener.onReject();
					}
				});
		// Tags the request with the application object so it can be matched by tag in the request
		// queue.
		jsonObjectRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonObjectRequest);
	}

	/**
	 * 获取用户信息的方法
	 */
	public void fetchUserInfo(final Context context) {
		// Without a follow-up action only the profile refresh and its warnings happen.
		fetchUserInfo(context, null);
	}

	/**
	 * 获取用户信息，成功后再执行 then（如登录后要看用户信息再决定打开哪个页面）
	 */
	public void fetchUserInfo(final Context context, final Runnable then) {
		//设置参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		params.put("sessionId", sessionId);
		JSONObject jsonObject = new JSONObject(params);
		AppUtils.logInfo("devlog","获取用户信息上传参数：" + jsonObject.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.demofin.example:9129/message/getMyAccount",
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.logInfo("devlog","获取用户信息返回数据：" + response.toString());
						try
						{
							// Only a successful reply replaces the shared userInfo.
							Entity_UserInfo info = new Gson().fromJson(response.toString(), Entity_UserInfo.class);
							if (info != null && info.getStatusCode() == 0)
							{
								userInfo = info;
								// When both tgyc and cgyc are "1", the combined warning and both
								// single warnings are all shown, three toasts in total.
								if (("1".equals(userInfo.getTgyc())) && ("1".equals(userInfo.getCgyc()))) {
									AppUtils.showLongToast(context, "江西银行存管系统及第三方托管系统无法正常连通，请您稍后再试。");
								}
								if ("1".equals(userInfo.getTgyc())) {
									AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
								}
								if ("1".equals(userInfo.getCgyc())) {
									AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
								}
								// The raw reply is saved as the "UserInfo" file, which onCreate
								// parses on the next launch.
								AppUtils.writeTextFile(context, "UserInfo", response.toString());
								// then runs only after a successful fetch, so it can rely on
								// userInfo being set; an exception thrown inside it is swallowed
								// by the catch below.
								if (then != null) {
									then.run();
								}
							} else {
								// Status -100 or a message containing "请登录" means the session
								// expired: autoLogin runs, and on success this method is called
								// again with the same then, otherwise logout opens the login
								// screen.
								if (info.getStatusCode() == -100 || String.valueOf(info.getStatusMessage()).contains("请登录")) {
									autoLogin(new TwoWayListener() {
										@Override
										public void onAccept() {
											//登录成功之后再去获取用户信息
											fetchUserInfo(context, then);
										}

										@Override
										public void onReject() {
											//没有登录成功，那么久直接跳转到登录页面
											logout(context);
										}
									});
								} else if (info.getStatusCode() == -1 || info.getStatusMessage().contains("您已在别处登录")) {
									// Status -1, or a message saying the account is logged in
									// elsewhere, shows the server message and logs out.
									AppUtils.showShortToast(context, info.getStatusMessage());
									logout(context);
								} else {
									AppUtils.showShortToast(context, info.getStatusMessage());
								}
							}
						}
						catch (Exception localException)
						{
						}
						// The loading dialog is dismissed after every reply, including ones
						// handled by the silent catch, and also in the error listener.
						DialogUtils.dismissLoading();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtils.dismissLoading();
					}
				});
		RequestManager.getInstance(getApplicationContext()).addRequest(jsonObjectRequest);
	}

	/**
	 * 登录后打开转让页：先取到用户信息，转让降级时只弹框提示
	 */
	public void openRollOutAfterLogin(final Context context, final String selected) {
		// The choice between the dialog and the transfer screen waits for fresh user info, so it
		// reflects the server's current transferSell flag.
		fetchUserInfo(context, new Runnable() {
			@Override
			public void run() {
				// transferSell "0" shows an information dialog whose button does nothing; any
				// other value opens the transfer screen.
				if ("0".equals(userInfo.getTransferSell())) {//转让降级
					DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}, null);
				} else {
					// No NEW_TASK flag is set, so context must be an Activity.
					context.startActivity(new Intent(context, Activity_RollOutPeople.class).putExtra("selected", selected));
				}
			}
		});
	}

	/**
	 * 本地改过用户信息后存到文件，下次启动时读回
	 */
	public void saveUserInfo(Context context) {
		// Writes the in-memory profile in the same file format fetchUserInfo uses, so onCreate can
		// read it back on the next launch.
		AppUtils.writeTextFile(context, "UserInfo", new Gson().toJson(userInfo));
	}

	/**
	 * 获取用户新消息提醒的方法
	 */
	public void checkUnReadMessageAlert(final Context context,final TwoWayListener listener) {
		// Without a network only a toast is shown and neither listener callback fires.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		}else {
			//设置参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceId", deviceId);
			params.put("sessionId", sessionId);
			// Sends the stored "pushMaxId", or "0" when none is stored, as the highest push id the
			// device has seen.
			params.put("maxPushId", (String) PreferenceUtils.get("pushMaxId", "0"));
			JSONObject jsonObject = new JSONObject(params);
			AppUtils.logInfo("msglog", "获取显示红点位置上传参数：" + jsonObject.toString());
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.demofin.example:9129/message/unReadMessageAlert", jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("msglog", "获取显示红点位置返回数据：" + response.toString());
							try {
								Entity_UnReadMessageAlert obj = new Gson().fromJson(response.toString(), Entity_UnReadMessageAlert.class);
								if (obj != null && obj.getStatusCode() == 0) {
									// Each flag is stored as true only for the string "1"; any
									// other value, null included, stores false.
									if ("1".equals(obj.getBorrowInfo())) {
										PreferenceUtils.put("borrowInfo", true);
									} else {
										PreferenceUtils.put("borrowInfo", false);
									}
									if ("1".equals(obj.getMailInfo())) {
										PreferenceUtils.put("mailInfo", true);
									} else {
										PreferenceUtils.put("mailInfo", false);
									}
									if ("1".equals(obj.getNoticeInfo())) {
										PreferenceUtils.put("noticeInfo", true);
									} else {
										PreferenceUtils.put("noticeInfo", false);
									}
									if ("1".equals(obj.getPushNewsInfo())) {
										PreferenceUtils.put("pushNewsInfo", true);
									} else {
										PreferenceUtils.put("pushNewsInfo", false);
									}
									// Both branches store the server's raw string, so this
									// preference may hold "1", another value or null.
									if ("1".equals(obj.getIsGoPushLisPage())) {
										PreferenceUtils.put("isGoPushLisPage", obj.getIsGoPushLisPage());
									} else {
										PreferenceUtils.put("isGoPushLisPage", obj.getIsGoPushLisPage());
									}
									listener.onAccept();
								} else {
									// Same expired-session rule as fetchUserInfo: autoLogin, then
									// this method runs again with the same listener, or logout on
									// rejection.
									if (obj.getStatusCode() == -100 || String.valueOf(obj.getStatusMessage()).contains("请登录")) {
										autoLogin(new TwoWayListener() {
											@Override
											public void onAccept() {
												checkUnReadMessageAlert(context,listener);
											}

											@Override
											public void onReject() {
												logout(context);
											}
										});
									} else if (obj.getStatusCode() == -1 || obj.getStatusMessage().contains("您已在别处登录")) {
										AppUtils.showShortToast(context, obj.getStatusMessage());
										logout(context);
									} else {
										AppUtils.showShortToast(context, obj.getStatusMessage());
									}
								}
							} catch (Exception localException) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
							}
						}
					}, new Response.ErrorListener() {
				// Network failures are ignored here and neither listener callback fires.
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			RequestManager.getInstance(context).addRequest(jsonObjectRequest);
		}
	}

	/**
	 * 将消息盒子信息置为已读
     */
	public void markMessagesRead(final Context context, final String moduleType) {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		}else {
			//设置参数
			Map<String, String> params = new HashMap<>();
			params.put("deviceId", deviceId);
			// module_type tells the server which message module's unread markers to clear; the
			// reply is only checked for errors.
			params.put("module_type", moduleType);
			params.put("sessionId", sessionId);
			JSONObject jsonObject = new JSONObject(params);
			AppUtils.logInfo("msglog", "将未读红点状态置为已读上传参数：" + jsonObject.toString());
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.demofin.example:9129/message/markReadMessageAlert", jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("msglog", "将未读红点状态置为已读返回数据：" + response.toString());
							try {
								// Dismisses the loading dialog before parsing, so it closes even
								// if parsing fails.
								DialogUtils.dismissLoading();
								Entity_Common common = new Gson().fromJson(response.toString(), Entity_Common.class);
								// A non-zero status shows the server message; a successful reply
								// shows nothing.
								if (common == null || common.getStatusCode() != 0) {
									AppUtils.showShortToast(context, common.getStatusMessage());
								}
							} catch (Exception localException) {
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								DialogUtils.dismissLoading();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Network failures only close the loading dialog.
					DialogUtils.dismissLoading();
				}
			});
			RequestManager.getInstance(this).addRequest(jsonObjectRequest);
		}
	}
}
