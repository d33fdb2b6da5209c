/*
 * Shows a bottom grid of share targets and sends the current share parameters to the tapped
 * platform through ShareSDK. setShareModel turns a ShareModel into platform parameters.
 * Builder.create lays out the grid and passes each tap's grid position to shareTo, which picks a
 * per-platform helper or a generic share. The helpers read context, listener and parameters from
 * static fields, so setShareModel must run before an item is tapped.
 */
package com.dorlarex.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.dorlarex.adapter.ShareGridAdapter;
import com.dorlarex.app.R;
import com.dorlarex.entity.ShareModel;
import com.dorlarex.util.AppUtils;

/**
 * Bottom share sheet. Context, listener and share parameters are static, so all instances share
 * them, and the latest constructor, setActionListener, setShareModel call or shown dialog wins.
 * A dismissed dialog releases its own context and listener from the static fields.
 */
public class ShareDialog extends Dialog {
	private static Context context;
	private static PlatformActionListener actionListener;

	private static Platform.ShareParams shareParams;

	/**
	 * Kept per instance so onStart can restore the static context and onStop can tell whether the
	 * static field still points at this dialog's context.
	 */
	private final Context ownerContext;
	/**
	 * Set only through setActionListener; while it is null, onStart and onStop leave the static
	 * listener untouched.
	 */
	private PlatformActionListener ownerListener;

	/**
	 * Returns the static listener, which belongs to another instance if that one set or showed its
	 * listener later.
	 */
	public PlatformActionListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(PlatformActionListener actionListener) {
		ShareDialog.actionListener = actionListener;
		this.ownerListener = actionListener;
	}

	public ShareDialog(Context context) {
		super(context);
		ShareDialog.context = context;
		this.ownerContext = context;
	}

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		ShareDialog.context = context;
		this.ownerContext = context;
	}

	@Override
	protected void onStart() {
		super.onStart();
		ShareDialog.context = ownerContext;
		if (ownerListener != null)
			ShareDialog.actionListener = ownerListener;
	}

	@Override
	protected void onStop() {
		// Clears a field only if no other dialog has replaced it since, so stopping an older
		// dialog does not wipe a newer one's values.
		if (ShareDialog.context == ownerContext)
			ShareDialog.context = null;
		if (ownerListener != null && ShareDialog.actionListener == ownerListener)
			ShareDialog.actionListener = null;
		super.onStop();
	}

	/**
	 * 根据平台类型选取分享方式
	 * 
	 * @param type
	 *            转发平台ID
	 */
	private static void shareTo(int type) {
		// type is the grid position. Positions 0 and 1 share through WeChat only when its package
		// is installed, 2 to 5 go to helpers that rebuild the parameters, and any other index
		// takes the generic path using getPlatformName.
		switch (type) {
		case 2:// 转发新浪微博
			shareToSinaWeibo();
			break;
		case 3:
			shareToQQ();
			break;
		case 4:
			shareToQZone();
			break;
		case 5:
			shareToShortMessage();
			break;
		case 0:
		case 1:
			if (AppUtils.isPackageInstalled(context, "com.tencent.mm")) {
				Platform wx = ShareSDK.getPlatform(context, getPlatformName(type)); // 转发微信
				// The WeChat and default paths attach the listener only when one is set, while the
				// dedicated helpers pass it even when it is null.
				if (actionListener != null)
					wx.setPlatformActionListener(actionListener);
				wx.share(shareParams);
			} else {
				AppUtils.showShortToast(context, "您未安装微信客户端！");
			}
			break;
		default:
			Platform plat = ShareSDK.getPlatform(context, getPlatformName(type));
			if (actionListener != null)
				plat.setPlatformActionListener(actionListener);
			plat.share(shareParams);
			break;
		}
	}

	/**
	 * 设置分享的参数并赋值
	 * 
	 * @param shareModel
	 */
	public void setShareModel(ShareModel shareModel) {
		// A null model keeps the previous parameters. A non-null model needs a non-null image URL,
		// because contains is called on it.
		if (shareModel != null) {

			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(Platform.SHARE_TEXT);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setTitle(shareModel.getTitle());
			sp.setText(shareModel.getText());
			sp.setUrl(shareModel.getUrl());
			AppUtils.logInfo("share", shareModel.getImageUrl());
			// A value containing "storage" is treated as a local file path; any other value is
			// treated as a remote image URL.
			if (shareModel.getImageUrl().contains("storage")) {
				sp.setImagePath(shareModel.getImageUrl());
				// Local paths containing "ic_dorlarex" keep the webpage share type, and other
				// local paths switch to type 2.
				if (shareModel.getImageUrl().contains("ic_dorlarex")) {
					sp.setShareType(Platform.SHARE_TEXT);
					sp.setShareType(Platform.SHARE_WEBPAGE);
				} else {
					sp.setShareType(2);
				}
			} else {
				sp.setImageUrl(shareModel.getImageUrl());
				sp.setShareType(Platform.SHARE_TEXT);
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}
			shareParams = sp;

		}
	}

	/**
	 * ShareGridAdapter中分享平台的标识索引转换为mob中的标识索引
	 * 
	 * @param type
	 *            adaper中的平台索引
	 */
	private static String getPlatformName(int type) {
		// Maps the grid position to a ShareSDK platform name; an index outside 0 to 5 leaves the
		// name empty.
		String platformName = "";
		switch (type) {
		case 0:
			platformName = "Wechat"; // 微信
			break;
		case 1:
			platformName = "WechatMoments"; // 微信朋友圈
			break;
		case 2:
			platformName = "SinaWeibo"; // 新浪微博
			break;
		case 3:
			platformName = "QQ";// QQ
			break;
		case 4:
			platformName = "QZone"; // QQ空间
			break;
		case 5:
			platformName = "ShortMessage";// 短信平台
			break;
		}
		return platformName;
	}

	/**
	 * 转发新浪微博
	 */
	private static void shareToSinaWeibo() {
		// Weibo gets the title and URL joined as its only text. The remote image URL is preferred,
		// and the local path is used when that URL is empty, as with a "storage" model.
		Platform.ShareParams sina = new Platform.ShareParams(); // 设置分享文本
		sina.setText(shareParams.getTitle() + shareParams.getUrl());
		if(AppUtils.isEmpty(shareParams.getImageUrl()))
			sina.setImagePath(shareParams.getImagePath());
		else
			sina.setImageUrl(shareParams.getImageUrl());
		Platform weibo = ShareSDK.getPlatform(context, "SinaWeibo");
		weibo.setPlatformActionListener(actionListener);
		weibo.share(sina);
	}

	/** 分享到QQ空间 */
	private static void shareToQZone() {
		// QZone and QQ below build the same fields: a title linking to the URL, body text, an
		// image chosen as for Weibo, a fixed comment, and the title and URL again as site name and
		// site link.
		Platform.ShareParams qzone = new Platform.ShareParams();
		qzone.setTitle(shareParams.getTitle());
		qzone.setTitleUrl(shareParams.getUrl());
		qzone.setText(shareParams.getText());
		if(AppUtils.isEmpty(shareParams.getImageUrl()))
			qzone.setImagePath(shareParams.getImagePath());
		else
			qzone.setImageUrl(shareParams.getImageUrl());
		qzone.setComment("我对此分享内容的评论");
		qzone.setSite(shareParams.getTitle());
		qzone.setSiteUrl(shareParams.getUrl());
		Platform qq = ShareSDK.getPlatform(context, "QZone");
		qq.setPlatformActionListener(actionListener);
		qq.share(qzone);
	}

	/**
	 * 转发QQ
	 */
	private static void shareToQQ() {
		Platform.ShareParams qq = new Platform.ShareParams();
		qq.setTitle(shareParams.getTitle());
		qq.setTitleUrl(shareParams.getUrl());
		qq.setText(shareParams.getText());
		if(AppUtils.isEmpty(shareParams.getImageUrl()))
			qq.setImagePath(shareParams.getImagePath());
		else
			qq.setImageUrl(shareParams.getImageUrl());
		qq.setComment("我对此分享内容的评论");
		qq.setSite(shareParams.getTitle());
		qq.setSiteUrl(shareParams.getUrl());
		Platform tencentQQ = ShareSDK.getPlatform(context, "QQ");
		tencentQQ.setPlatformActionListener(actionListener);
		tencentQQ.share(qq);
	}

	/**
	 * 转发短信
	 */
	private static void shareToShortMessage() {
		// SMS gets no recipient, and only the local image path is copied; a remote image URL is
		// not passed on.
		Platform.ShareParams sms = new Platform.ShareParams();
		sms.setAddress("");
		sms.setImagePath(shareParams.getImagePath());
		sms.setText(shareParams.getTitle() + shareParams.getUrl());
		Platform msg = ShareSDK.getPlatform(context, "ShortMessage");
		msg.setPlatformActionListener(actionListener);
		msg.share(sms);
	}

	public static class Builder {
		private Context context;
		private Display display;
		/**
		 * No-op by default with no setter, so Cancel only dismisses.
		 */
		private OnClickListener cancelListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};

		public Builder(Context context) {
			this.context = context;
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();
		}

		/**
		 * Each call creates a new dialog whose constructor overwrites the static context.
		 */
		public ShareDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ShareDialog dialog = new ShareDialog(context, R.style.ShareWindowStyle);
			View view = inflater.inflate(R.layout.share_layout, null);
			dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			((GridView) view.findViewById(R.id.share_gridview)).setAdapter(new ShareGridAdapter(context));
			((GridView) view.findViewById(R.id.share_gridview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Shares before dismissing, because dismiss stops the dialog and onStop clears
					// the static context and listener that shareTo reads.
					shareTo(position);
					dialog.dismiss();
				}
			});
			((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					dialog.dismiss();
				}
			});
			// The window uses popwin_anim_style and is placed at the bottom: x is 0, y is the
			// display height, the width matches the parent and the height wraps the content.
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.popwin_anim_style); // 添加动画
			WindowManager.LayoutParams wl = window.getAttributes();

			wl.x = 0;
			wl.y = display.getHeight();

			// 设置显示位置
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(wl);

			// Sets the view again without the layout params passed to the first setContentView
			// call.
			dialog.setContentView(view);
			return dialog;
		}
	}
}
