/*
 * Lists credits currently offered for transfer in item_rop_biding rows. Each row shows the title,
 * the loan id, a withdraw button, the transferable, sold and in-process amounts (each floored by
 * AppUtils.formatAmountFloor), the end date and the discount rate. A button click goes through
 * onClick to OnRopBidingClickListener.onItemClick2. The button's tag carries the row position, so
 * the receiver can find the item in getItems. The same layout is inflated by RopPaymentAdapter and
 * RopSettledAdapter, which give its cells other meanings.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_ROPBiding;
import com.dorlarex.util.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class RopBidingAdapter extends BaseListAdapter<Entity_ROPBiding>
				implements View.OnClickListener {

	DecimalFormat decimalFormat;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list getView indexes. The constructor and setItems store the reference they are given.
	 */
	private List<Entity_ROPBiding> items;
	private OnRopBidingClickListener listener;
	private int mode;

	public RopBidingAdapter(List<Entity_ROPBiding> items, Context context,
			int mode, OnRopBidingClickListener listener) {
		super(items, context);
		this.context = context;
		this.mode = mode;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		decimalFormat = new DecimalFormat("###,##0");
		this.listener = listener;
	}

	public List<Entity_ROPBiding> getItems() {
		return items;
	}

	public void setItems(List<Entity_ROPBiding> items) {
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RopBidingViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RopBidingViewHolder();
			convertView = inflater.inflate(R.layout.item_rop_biding, parent,
					false);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_name);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_number);
			viewHolder.button = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_button);
			// The listener is attached once, at inflation, because it is this adapter for every
			// row. The position tag, which changes with recycling, is set on each bind.
			viewHolder.button.setOnClickListener(this);
			viewHolder.value = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_jiazhi);
			// The layout IDs keep their shared names, but here the lilv, qishu, nexttime and money
			// cells hold the end date, discount rate, sold amount and processing amount.
			viewHolder.endDate = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_lilv);
			viewHolder.discountRate = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_qishu);
			viewHolder.soldAmount = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_nexttime);
			viewHolder.processingAmount = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RopBidingViewHolder) convertView.getTag();
		}
		// recycled rows must carry the current position
		viewHolder.button.setTag(position);

		viewHolder.name.setText(items.get(position).getTitle());
		viewHolder.number.setText(items.get(position).getLoanid() + "");
		viewHolder.button.setText("我要撤回");
		// Each amount label is a fixed prefix, the floored amount and the unit "元".
		viewHolder.value.setText("当前可转让:"
				+ AppUtils.formatAmountFloor(items.get(position)
						.getToBeCollectedAmount()) + "元");
		viewHolder.endDate.setText("转让截止日期:"
				+ items.get(position).getCreditEndDate());
		// The discount rate goes through the same amount formatter and gets "%" instead of the
		// currency unit.
		viewHolder.discountRate.setText("折让率:"
				+ AppUtils.formatAmountFloor(items.get(position)
						.getCreditDiscountrate()) + "%");
		viewHolder.soldAmount.setText("已转让:"
				+ AppUtils.formatAmountFloor(items.get(position)
						.getCreditSoldAmount()) + "元");
		viewHolder.processingAmount.setText("转让处理中:"
				+ AppUtils.formatAmountFloor(items.get(position)
						.getCreditProcessAmount()) + "元");

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Hands over the button view. v.getTag() yields the Integer position set in getView.
		listener.onItemClick2(v);
	}

	public class RopBidingViewHolder {
		TextView name;
		TextView number;
		TextView button;
		TextView value;
		TextView endDate;
		TextView discountRate;
		TextView soldAmount;
		TextView processingAmount;
	}

	public interface OnRopBidingClickListener {
		void onItemClick2(View v);
	}
}
