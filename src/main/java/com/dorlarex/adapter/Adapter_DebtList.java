/*
 * Fills credit-assignment list rows from the Entity_DebtList entries held in debtList and reuses
 * row views through DebtListHolder. Each row shows the title, repayment type, minimum amount,
 * total value, next repayment date, discount rate, interest rate and remaining term. A round
 * progress bar completes the row. The entry's status decides what the bar displays, how it is
 * rotated and whether the tag image is visible.
 */
package com.dorlarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_DebtList;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.View_roundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 债权转让列表的适配器
 */
@SuppressLint("NewApi")
public class Adapter_DebtList extends BaseListAdapter<Entity_DebtList> {


	/**
	 * getView reads rows from this list; the constructor points it at the same list given to the
	 * base class, and setDebtList replaces it without refreshing the view.
	 */
	public List<Entity_DebtList> debtList = new ArrayList<Entity_DebtList>();
	private Context context;
	private String code300 = "300";
	private String code301 = "301";
	private String code400 = "400";
	private String code500 = "500";
	private String code600 = "600";
	private String code700 = "700";

	public Adapter_DebtList(List<Entity_DebtList> list, Context ct) {
		super(list, ct);
		this.context = ct;
		this.debtList = list;
	}

	public List<Entity_DebtList> getDebtList() {
		return debtList;
	}

	public void setDebtList(List<Entity_DebtList> debtList) {
		this.debtList = debtList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DebtListHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_credit_assignment, null);
			holder = new DebtListHolder();

			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.interest = (TextView) convertView.findViewById(R.id.tv_interest);
			holder.term = (TextView) convertView.findViewById(R.id.tv_term);
			holder.fortuneIcon = (ImageView) convertView.findViewById(R.id.iv_fortune);
			holder.fortuneTag = (ImageView) convertView.findViewById(R.id.iv_fortune);
			holder.progressBar = (View_roundProgressBar) convertView.findViewById(R.id.roundProgressBar);
			holder.repayType = (TextView) convertView.findViewById(R.id.tv_repaytype);
			holder.beginAmount = (TextView) convertView.findViewById(R.id.tv_beginamount);
			holder.repaymentDay = (TextView) convertView.findViewById(R.id.tv_repayment_day);
			holder.saleTag = (TextView) convertView.findViewById(R.id.tv_sale);


			convertView.setTag(holder);
		} else {
			holder = (DebtListHolder) convertView.getTag();
		}


		// 标题
		Drawable drawable = context.getResources().getDrawable(R.mipmap.biaoji_zuan);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size here; with empty bounds nothing would be drawn.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.title.setCompoundDrawables(drawable, null, null, null);
		holder.title.setText(debtList.get(position).getTitle());
		// 还款类型
		if (debtList.get(position).getRepayType().contains("按期付息，到")) {
			holder.repayType.setText("按月付息，到…");
		} else {
			holder.repayType.setText(debtList.get(position).getRepayType());
		}
		// 起投金额
		holder.beginAmount.setText(AppUtils.formatInteger(debtList.get(position).getBeginamount()) + "元起");
		// 标的总金额
		String value = debtList.get(position).getValue();
		// Every ".00" in the formatted amount is removed, so a result such as "5000.00" is shown
		// as "5000元".
		value = AppUtils.formatAmountFloor(value).replace(".00", "");
		holder.amount.setText(value + "元");
		//下期还款日期
		holder.repaymentDay.setText("下期还款日:" + debtList.get(position).getNextRepayDate());
		//折让率
		holder.saleTag.setText(debtList.get(position).getSoldDiscountRate() + "%");
		//标的状态
		String status = debtList.get(position).getStatus();
		// 年利率
		holder.interest.setText(debtList.get(position).getAnnualinterestrate() + "%");
		// 产品期限
		holder.term.setText(debtList.get(position).getLefttermcount());
		// 进度
		double progress = debtList.get(position).getProgress();
		// The cast truncates, so 99.9 is drawn as 99; for status "1" the label below formats the
		// untruncated value.
		holder.progressBar.setProgress((int) progress);
		AppUtils.logInfo("devtag", progress + "");


		// Status "1" keeps the bar upright with a percentage label; every other status rotates it
		// by -30 degrees and replaces the percentage. Both paths set the rotation because rows are
		// recycled.
		if ("1".equals(status)) {
			if (progress == 0.0) {
				//设置进度0.0
				holder.progressBar.setRotation(0);
				holder.progressBar.setTextColor(Color.parseColor("#e2e2e2"));
				holder.progressBar.setText("0%");
			} else {
				holder.progressBar.setRotation(0);
				holder.progressBar.setTextColor(Color.parseColor("#e2e2e2"));
				holder.progressBar.setText(AppUtils.formatAmountFloor(String.valueOf(progress)) + "%");
			}
		} else {
			// A null status is mapped to "" because switching on a null String throws
			// NullPointerException; values other than the listed ones set no text here.
			switch (status == null ? "" : status) {
				case "2":
				case "5":
					holder.progressBar.setText("已结束");
					break;
				case "3":
					holder.progressBar.setText("已转让");
					break;
				case "6":
					holder.progressBar.setText("已投满");
					break;
			}
			holder.progressBar.setTextColor(Color.parseColor("#e2e2e2"));
			holder.progressBar.setRotation(-30);
		}
		AppUtils.logInfo("devtag", "标的状态为：" + status);
		// 标签图片
		if (AppUtils.isEmpty(status)) {
			holder.fortuneTag.setVisibility(View.GONE);
		} else {
			holder.fortuneTag.setVisibility(View.VISIBLE);
			if ("1".equals(status)) {
				holder.fortuneTag.setImageResource(R.mipmap.immediate_by);
			} else {
				holder.fortuneTag.setVisibility(View.GONE);
			}
		}


		return convertView;
	}


	static class DebtListHolder {
		TextView interest;
		ImageView fortuneTag;
		ImageView fortuneIcon;
		TextView title;
		TextView amount;
		View_roundProgressBar progressBar;

		// 付息
		TextView repayType;
		// 起投
		TextView beginAmount;

		// 下期还款日
		TextView repaymentDay;
		// 折让率
		TextView saleTag;
		TextView term;

	}


}
