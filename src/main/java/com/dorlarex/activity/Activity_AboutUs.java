package com.dorlarex.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;

public class Activity_AboutUs extends JJSBaseActivity
{
	/**
	 * Its text is what the rl_wechat row copies, so the row and this label must stay in step in
	 * the layout.
	 */
	@BindView(R.id.tv_wechat)
	TextView tv_wechat;
	
	@BindView(R.id.rl_copyright)
	RelativeLayout rl_copyright;
	@BindView(R.id.rl_share)
	RelativeLayout rl_share;
	@BindView(R.id.rl_call)
	RelativeLayout rl_call;
	@BindView(R.id.rl_wechat)
	RelativeLayout rl_wechat;
	@BindView(R.id.rl_weibo)
	RelativeLayout rl_weibo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout has to be set before ButterKnife.bind, because the binding searches the
		// window's decor view and throws when a required id is missing.
		setLayout(R.layout.activity_about_us, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "关于我们", "");
		
		ButterKnife.bind(this);
	}
	
	public String defaultText = "";
	
	/**
	 * Each row reaches this method through the DebouncingOnClickListener set in
	 * Activity_AboutUs_ViewBinding, so a fast double tap triggers one branch, not two.
	 */
	@OnClick({R.id.rl_copyright, R.id.rl_share, R.id.rl_call, R.id.rl_wechat, R.id.rl_weibo})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.rl_copyright:
			{
				// Every branch logs its event before acting, with this class's simple name as the
				// first argument.
				EventTracker.trackEvent(this.getClass().getSimpleName(), "关于我们", "软件著作权证书button", "");
				
				Intent intent = new Intent(context, Activity_Copyright.class);
				startActivity(intent);
				break;
			}
			case R.id.rl_share:
			{
				EventTracker.trackEvent(this.getClass().getSimpleName(), "关于我们", "分享给好友button", "");
				
				showShareDialog("https://www.lending-app.example/app/downAPP", "", "安全规范高收益，来恒远通App投资，让钱生钱，稳赚更多收益！", "快来下载恒远通App", 0);
				break;
			}
			case R.id.rl_call:
			{
				EventTracker.trackEvent(this.getClass().getSimpleName(), "关于我们", "客服电话button", "");
				
				// The positive button places the call. The negative listener is empty, so
				// cancelling only closes the dialog.
				DialogUtils.showConfirmDialog(context,
						"",
						"400-000-0000\n周一至周五9:00-18:00",
						"呼叫",
						"取消",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// From API 23 on, CALL_PHONE must be granted at run time. Below
								// that, the install-time grant is enough, so the else branch calls
								// directly.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
								{
									if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
									{
										Intent intent = new Intent(Intent.ACTION_CALL);
										
										Uri data = Uri.parse("tel:400-000-0000");
										
										intent.setData(data);
										startActivity(intent);
									}
									else
									{
										// No call is placed here. Request code 1 must match the
										// case in onRequestPermissionsResult, which places the
										// call once the user grants it.
										requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 1);
									}
								}
								else
								{
									Intent intent = new Intent(Intent.ACTION_CALL);
									
									Uri data = Uri.parse("tel:400-000-0000");
									
									intent.setData(data);
									startActivity(intent);
								}
							}
						},
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
							}
						});
				break;
			}
			case R.id.rl_wechat:
			{
				EventTracker.trackEvent(this.getClass().getSimpleName(), "关于我们", "官方微信button", "");
				
				// The current label text is copied first, then a dialog with a single button
				// confirms it; passing null for the second label and listener leaves it one
				// button.
				AppUtils.copyToClipboard(tv_wechat.getText().toString(), context);
				DialogUtils.showConfirmDialog(context, "", "恒远通公众号已复制到剪切板，您可以在微信中查找公众号，点击关注即可。",
						"知道了", null,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
							}
						}, null);
				break;
			}
			case R.id.rl_weibo:
			{
				EventTracker.trackEvent(this.getClass().getSimpleName(), "关于我们", "新浪微博button", "");
				
				Intent intent = new Intent(context, Activity_Agreement.class);
				intent.putExtra("title", "新浪微博");
				// Activity_Agreement receives a title and a numeric type. Activity_Activities
				// opens the same screen with type 27.
				intent.putExtra("type", 21);
				startActivity(intent);
				break;
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Logged in onResume rather than onCreate, so each return to the front counts as a page
		// view.
		EventTracker.trackPage(this.getClass().getSimpleName(), "关于我们", "");
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode)
		{
			case 1:
				// An empty grantResults array, as on an interrupted request, fails this check. So
				// does a denial, and in both cases nothing more happens.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					{
						if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
						{
							Intent intent = new Intent(Intent.ACTION_CALL);
							
							Uri data = Uri.parse("tel:400-000-0000");
							
							intent.setData(data);
							startActivity(intent);
						}
					}
				}
				break;
			default:
				break;
		}
	}
}
