/*
 * Lists completed credit transfers in the shared item_rop_biding layout. Each row shows the title,
 * the loan id, the paid amount, the fee, the completion date and the discount rate. The action
 * button and the value block are hidden. onClick would forward to
 * OnRopSettledClickListener.onItemClick4. getView reads this class's own items list, which the
 * constructor and setItems assign.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_ROPSettled;
import com.dorlarex.util.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class RopSettledAdapter extends BaseListAdapter<Entity_ROPSettled>
				implements View.OnClickListener {

	DecimalFormat decimalFormat;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list getView indexes by position. setItems replaces only the reference.
	 */
	private List<Entity_ROPSettled> items;
	private OnRopSettledClickListener listener;
	private int mode;

	public RopSettledAdapter(List<Entity_ROPSettled> items, Context context,
			int mode, OnRopSettledClickListener listener) {
		super(items, context);
		this.context = context;
		this.mode = mode;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		decimalFormat = new DecimalFormat("###,##0");
		this.listener = listener;
	}

	public List<Entity_ROPSettled> getItems() {
		return items;
	}

	public void setItems(List<Entity_ROPSettled> items) {
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RopSettledViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RopSettledViewHolder();
			convertView = inflater.inflate(R.layout.item_rop_biding, parent,
					false);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_name);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_number);
			viewHolder.button = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_button);
			viewHolder.button.setOnClickListener(this);
			viewHolder.button.setTag(position);
			// The button is set GONE at inflation and no bind makes it visible again, so the row
			// shows no action.
			viewHolder.button.setVisibility(View.GONE);
			viewHolder.value = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_jiazhi);
			// Here the lilv, qishu, nexttime and money cells hold the paid amount, fee, completion
			// date and discount rate.
			viewHolder.paidAmount = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_lilv);
			viewHolder.fee = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_qishu);
			viewHolder.completionDate = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_nexttime);
			viewHolder.discountRate = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_money);
			// The container of the value cell. It is hidden on every bind, and the value text is
			// never set.
			viewHolder.valueLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_ropbiding_jiazhi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RopSettledViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(items.get(position).getTitle());
		viewHolder.number.setText(items.get(position).getLoanid() + "");
		// The layout is hidden on each bind rather than once, so a row keeps it hidden whatever it
		// showed before.
		viewHolder.valueLayout.setVisibility(View.GONE);
		// The amounts are floored by AppUtils.formatAmountFloor and end in "元". The discount rate
		// uses the same formatter and ends in "%".
		viewHolder.paidAmount.setText("实收金额:"
				+ AppUtils.formatAmountFloor(items.get(position)
						.getPaidAmount()) + "元");
		viewHolder.fee.setText("手续费:"
				+ AppUtils.formatAmountFloor(items.get(position).getFee())
				+ "元");
		viewHolder.completionDate.setText("转让完成日:"
				+ items.get(position).getCreditTruthEndDate());
		viewHolder.discountRate.setText("折让率:"
				+ AppUtils.formatAmountFloor(items.get(position)
						.getCreditDiscountrate()) + "%");

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Hands the clicked view to the listener unchanged.
		listener.onItemClick4(v);
	}

	public class RopSettledViewHolder {
		TextView name;
		TextView number;
		TextView button;
		TextView value;
		TextView paidAmount;
		TextView fee;
		TextView completionDate;
		TextView discountRate;
		RelativeLayout valueLayout;
	}

	public interface OnRopSettledClickListener {
		void onItemClick4(View v);
	}
}
