/*
 * Lists credits that can be transferred out, reusing the item_rop_biding row layout that
 * RopBidingAdapter also inflates. Each row shows the title, the loan id, a transfer-out button,
 * today's credit value, the annual rate, the remaining term count, the next repayment date and the
 * remaining principal. A button click is forwarded to OnRopPaymentClickListener.onItemClick3. The
 * button's tag holds the row position, so the receiver can look the item up through getItems.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_ROPPayment;
import com.dorlarex.util.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class RopPaymentAdapter extends BaseListAdapter<Entity_ROPPayment>
				implements View.OnClickListener {

	DecimalFormat decimalFormat;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list getView indexes by position. The constructor and setItems store the given
	 * reference.
	 */
	private List<Entity_ROPPayment> items;
	private OnRopPaymentClickListener listener;
	private int mode;

	public RopPaymentAdapter(List<Entity_ROPPayment> items, Context context,
			int mode, OnRopPaymentClickListener listener) {
		super(items, context);
		this.context = context;
		this.mode = mode;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		decimalFormat = new DecimalFormat("###,##0");
		this.listener = listener;
	}

	public List<Entity_ROPPayment> getItems() {
		return items;
	}

	public void setItems(List<Entity_ROPPayment> items) {
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RopPaymentViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RopPaymentViewHolder();
			convertView = inflater.inflate(R.layout.item_rop_biding, parent,
					false);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_name);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_number);
			viewHolder.button = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_button);
			// One listener is shared by all rows, so it is attached only when a row is inflated.
			// The position tag changes per bind and is set after the holder is resolved.
			viewHolder.button.setOnClickListener(this);
			viewHolder.value = (TextView) convertView
					.findViewById(R.id.tv_item_ropbiding_jiazhi);
			// These four cells keep the shared layout's ID names but show the rate, remaining
			// term, next repay date and remaining principal here.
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
			viewHolder = (RopPaymentViewHolder) convertView.getTag();
		}
		// recycled rows must carry the current position
		viewHolder.button.setTag(position);

		viewHolder.name.setText(items.get(position).getTitle());
		viewHolder.number.setText(items.get(position).getLoanid() + "");
		viewHolder.button.setText("我要转出");
		// The value and the principal are floored by AppUtils.formatAmountFloor and end in "元".
		viewHolder.value.setText("今日债权价值:"
				+ AppUtils.formatAmountFloor(items.get(position).getValue())
				+ "元");
		// The rate and the term count are concatenated as returned, with no formatting, and end in
		// "%" and "期".
		viewHolder.annualRate.setText("年化利率:"
				+ items.get(position).getAnnualinterestrate() + "%");
		viewHolder.leftTerm.setText("剩余期数:"
				+ items.get(position).getLefttermcount() + "期");
		viewHolder.nextRepayDate.setText("下期还款日:"
				+ items.get(position).getNextRepayDate());
		viewHolder.remainingPrincipal.setText("待收本金:"
				+ AppUtils.formatAmountFloor(items.get(position)
						.getRemainingPrincipal()) + "元");

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Sends the button view. Its tag is the Integer position of the row that was clicked.
		listener.onItemClick3(v);
	}

	public class RopPaymentViewHolder {
		TextView name;
		TextView number;
		TextView button;
		TextView value;
		TextView annualRate;
		TextView leftTerm;
		TextView nextRepayDate;
		TextView remainingPrincipal;
	}

	public interface OnRopPaymentClickListener {
		void onItemClick3(View v);
	}
}
