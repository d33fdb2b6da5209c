/*
 * Lists bought loan claims using the shared item_rop_biding row layout with its action button
 * hidden. Each row shows title, loan id, today's claim value, annual rate, remaining terms, next
 * repay date and principal still to collect, each behind a fixed Chinese label. A view holder
 * caches the seven text views so recycled rows only get their text rewritten.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_By_People;
import com.dorlarex.util.AppUtils;

import java.util.List;

/**
 * 我是购买人：已购买债权列表，与RopPaymentAdapter共用item_rop_biding布局，不显示转出按钮。
 */
public class ByPeopleAdapter extends BaseListAdapter<Entity_By_People> {

	private LayoutInflater inflater;

	public ByPeopleAdapter(List<Entity_By_People> items, Context context) {
		super(items, context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows inflated here always have the button hidden, so a recycled row from this adapter
		// needs no visibility reset when it is bound again.
		ByPeopleViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ByPeopleViewHolder();
			convertView = inflater.inflate(R.layout.item_rop_biding, parent,
					false);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_name);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_number);
			// The button is hidden once at inflation and not stored in the holder, since this list
			// never shows it.
			convertView.findViewById(R.id.tv_item_ropbiding_button)
					.setVisibility(View.GONE);
			viewHolder.value = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_jiazhi);
			viewHolder.annualRate = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_lilv);
			viewHolder.leftTerm = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_qishu);
			viewHolder.nextRepayDate = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_nexttime);
			viewHolder.remainingPrincipal = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ByPeopleViewHolder) convertView.getTag();
		}

		// Reads the items field directly rather than through getItems().
		Entity_By_People item = items.get(position);
		viewHolder.name.setText(item.getTitle());
		// Adding an empty string makes a String whatever type getLoanid returns, so the text form
		// of the value is what gets shown.
		viewHolder.number.setText(item.getLoanid() + "");
		// Both money values go through formatAmountFloor before the 元 suffix is added; rate and
		// term counts are shown as returned.
		viewHolder.value.setText("今日债权价值:"
				+ AppUtils.formatAmountFloor(item.getValue()) + "元");
		viewHolder.annualRate.setText("年化利率:"
				+ item.getAnnualinterestrate() + "%");
		viewHolder.leftTerm.setText("剩余期数:"
				+ item.getLefttermcount() + "期");
		viewHolder.nextRepayDate.setText("下期还款日:"
				+ item.getNextRepayDate());
		viewHolder.remainingPrincipal.setText("待收本金:"
				+ AppUtils.formatAmountFloor(item.getToBeCollectedPrincipal()) + "元");

		return convertView;
	}

	public class ByPeopleViewHolder {
		TextView name;
		TextView number;
		TextView value;
		TextView annualRate;
		TextView leftTerm;
		TextView nextRepayDate;
		TextView remainingPrincipal;
	}
}
