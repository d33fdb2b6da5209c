/*
 * Builds a left-aligned alert dialog through a fluent Builder and formats its message text. The
 * Builder collects a title, a message or custom view, button labels with listeners, and
 * cancelability. create then inflates one layout and wires each piece into a CustomAlertDialog.
 * showMessage swaps certain exact or contained message strings for fixed HTML notices and shows
 * any other message as plain text.
 */
package com.dorlarex.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextPaint;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;

/**
 * Only forwards its constructors to Dialog; Builder.create returns a CustomAlertDialog rather than
 * this class.
 */
public class AlertDialogLeft extends Dialog {

	public AlertDialogLeft(Context context) {
		super(context);
	}

	public AlertDialogLeft(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;

		private String title;
		private String message;
		private View contentView;
		private String positiveText, negativeText;
		private OnClickListener positiveListener, negativeListener;
		/**
		 * Defaults to false, so unless setCancelable(true) is called the created dialog cannot be
		 * cancelled by the back key or an outside touch.
		 */
		private boolean cancelable;
		private Display display;

		public Builder(Context context) {
			this.context = context;
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The resource must hold plain text, because getText returns a CharSequence and the cast
		 * to String fails when styling spans are attached; the other int overloads share this
		 * rule.
		 */
		public Builder setMessage(int messageId) {
			this.message = (String) context.getText(messageId);
			return this;
		}

		public Builder setTitle(int titleId) {
			this.title = (String) context.getText(titleId);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setNegativeButton(int negativeTextId, OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeTextId);
			this.negativeListener = listener;
			return this;
		}

		/**
		 * A null label makes create hide this button, and a null listener keeps the label but
		 * attaches no click handler.
		 */
		public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		public Builder setPositiveButton(int positiveTextId, OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveTextId);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Every field is read only here, so setters called after create do not change the returned
		 * dialog.
		 */
		public CustomAlertDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomAlertDialog dialog = new CustomAlertDialog(context,R.style.AlertDialogStyle);

			View view = inflater.inflate(R.layout.jjs_alert_dialog_left, null);
			// After the view is added, its lLayout_bg container is sized to 75% of the display
			// width (for example, 1080 px gives 810 px), and its height wraps the content.
			dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			((LinearLayout) view.findViewById(R.id.lLayout_bg)).setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT));

			// An empty title hides both the title text and the img_top_line separator.
			if (AppUtils.isEmpty(title)) {
				view.findViewById(R.id.txt_title).setVisibility(View.GONE);
				view.findViewById(R.id.img_top_line).setVisibility(View.GONE);
			} else {
				((TextView) view.findViewById(R.id.txt_title)).setText(title);
			}
			// A null negative label hides that button and the divider, and gives the positive
			// button the single-button background. The positive branch mirrors this, so when both
			// labels are null both buttons are hidden.
			if (negativeText != null) {
				((Button) view.findViewById(R.id.btn_neg)).setText(negativeText);
				if (negativeListener != null) {
					((Button) view.findViewById(R.id.btn_neg)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The caller's listener runs before dismiss, so it receives the dialog
							// while it is still showing.
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							dialog.dismiss();
						}
					});
				}
			} else {
				view.findViewById(R.id.btn_neg).setVisibility(View.GONE);
				view.findViewById(R.id.img_line).setVisibility(View.GONE);
				view.findViewById(R.id.btn_pos).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.alertdialog_single_selector));
			}
			if (positiveText != null) {
				((Button) view.findViewById(R.id.btn_pos)).setText(positiveText);
				if (positiveListener != null) {
					((Button) view.findViewById(R.id.btn_pos)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							dialog.dismiss();
						}
					});
				}
			} else {
				view.findViewById(R.id.btn_pos).setVisibility(View.GONE);
				view.findViewById(R.id.img_line).setVisibility(View.GONE);
				view.findViewById(R.id.btn_neg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.alertdialog_single_selector));
			}
			// A message takes priority over a custom view. The view is used only when message is
			// null, and it then replaces every child of lLayout_bg.
			if (message != null) {
				showMessage(context, (TextView) view.findViewById(R.id.txt_msg), message);
			} else if (contentView != null) {
				((LinearLayout) view.findViewById(R.id.lLayout_bg)).removeAllViews();
				((LinearLayout) view.findViewById(R.id.lLayout_bg)).addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			dialog.setContentView(view);
			dialog.setCancelable(cancelable);
			return dialog;
		}
	}

	/**
	 * Sets message on msgView as described in Builder.create; CustomAlertDialog shows its message
	 * through this too.
	 */
	public static void showMessage(Context context, TextView msgView, String message) {
		// 客服热线号码放大字号
		if (message.equals("400-000-0000")) {
			// message must be non-null because equals is called on it. On an exact match only the
			// paint size becomes 18sp in pixels, and the final else branch still sets the text.
			TextPaint tp = msgView.getPaint();
			tp.setTextSize(DensityUtils.spToPx(context,18));
		}
		// 申购金额提示
		if (message.contains("shengou")) {
			// The marker is stripped and the remainder is inserted in orange into a fixed notice,
			// so "shengou1000" shows 1000. This check runs first and wins over the branches below.
			AppUtils.logInfo("alert", message.replace("shengou", ""));
			msgView.setText(Html
					.fromHtml("您本次申购工资宝<font  color=\"#ff6d02\">"+message.replace("shengou", "")+"</font>元，<br />将直接从您基金开户关联的<br />银行卡中扣款。"));
		}
		// 实名认证失败提示
		else if (message.equals("shimingfail2")) {
			// Matches an exact code string; a fixed notice is shown instead of the code.
			msgView.setText(Html
					.fromHtml("您的实名认证失败！<br>如确认本人身份信息无误，<br>请联系客服<font  color=\"#f64300\">400-000-0000</font>申请实名认证。"));
		}
		// 提前还款说明
		else if (message.contains("特别提示：如晚于约定日还款，则按实际发生日期重新计算偿还金额")) {
			// Any message containing this warning sentence is replaced by a fixed HTML explanation
			// that ends with the same sentence.
			msgView.setText(Html
					.fromHtml("提前还款，是指您在还款期内有闲置资金，用于提前偿还部分或全部本息，以减少总体利息成本。<br><br><font  color=\"#ff7901\">流程：</font><br>1.在还款期内提交提前还款申请，约定还款日须早于下一还款日。<br>2.提交申请后，示例平台将在下一个工作日审批。<br>3.审批通过后，须在约定还款日，手动操作提前还款。<br><font  color=\"#ff7901\"><br>特别提示：如晚于约定日还款，则按实际发生日期重新计算偿还金额。</font>"));
		}
		// 撤回债权转让确认提示
		else if (message.contains("请您再次确认，是否需要撤回本笔债权转让？")) {
			// Only here is the caller's own text parsed as HTML; any other unmatched message is
			// set literally.
			msgView.setText(Html.fromHtml(message));
		} else {
			msgView.setText(message);
		}
	}
}
