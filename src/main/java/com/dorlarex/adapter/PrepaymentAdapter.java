/*
 * Renders advance-repayment requests in item_prepayment_record rows: the title with the loan id,
 * the application date, the agreed repayment date, and an underlined, coloured status label. The
 * status view is the row's click target. Its tag holds the row position, and onClick forwards the
 * clicked view to the OnPrepaymentClickListener passed to the constructor, so the listener reads
 * the tag to find the item. getView reads this class's own items field, which setItems assigns.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Prepayment;

import java.text.DecimalFormat;
import java.util.List;

public class PrepaymentAdapter extends BaseListAdapter<Entity_Prepayment>
				implements View.OnClickListener {

	DecimalFormat decimalFormat;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list getView indexes by position. The constructor fills it through setItems, and callers
	 * can swap it the same way.
	 */
	private List<Entity_Prepayment> items;
	private OnPrepaymentClickListener listener;
	private int mode;

	public PrepaymentAdapter(List<Entity_Prepayment> mItems, Context context,
			OnPrepaymentClickListener listener) {
		super(mItems, context);
		this.context = context;
		setItems(mItems);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
	}

	public List<Entity_Prepayment> getItems() {
		return items;
	}

	/**
	 * Stores only the reference. getView reads the new list on the next bind.
	 */
	public void setItems(List<Entity_Prepayment> items) {
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrepaymentViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new PrepaymentViewHolder();
			convertView = inflater.inflate(R.layout.item_prepayment_record, parent,
					false);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_item_prepayment_title);
			viewHolder.applyDate = (TextView) convertView
					.findViewById(R.id.tv_item_prepayment_apply_date);
			viewHolder.agreeDate = (TextView) convertView
					.findViewById(R.id.tv_item_prepayment_agree_date);
			viewHolder.status = (TextView) convertView
					.findViewById(R.id.tv_item_prepayment_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PrepaymentViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(items.get(position).getLoantitle() + " " + items.get(position).getLoanid());
		viewHolder.applyDate.setText("申请日期：" + items.get(position).getCreatetime());
		viewHolder.agreeDate.setText("约定提前还款日期：" + items.get(position).getAdvancetime());

		// The listener and tag are set on every bind, so a recycled row's status view carries the
		// position it now shows; for example, the row at position 3 stores Integer 3.
		viewHolder.status.setOnClickListener(this);
		viewHolder.status.setTag(position);
		viewHolder.status.setFocusable(true);
		viewHolder.status.setClickable(true);
		/* 0待审批,1审批通过待还款,2审批不通过,3已过期,4已提前还款,6提前还款处理中 */
		switch(items.get(position).getAdvanceRepayStatus()) {
			// Html.fromHtml turns the font-colour and underline markup into styled text. Only code
			// 1 is blue, the listed others are grey, and any code outside 0–4 and 6 hits default
			// and leaves the text unchanged.
			case 0: viewHolder.status.setText(Html.fromHtml("<font color='#999999'><u>待审批</u></font>")); break;
			case 1: viewHolder.status.setText(Html.fromHtml("<font color='#00abec'><u>审批通过待还款</u></font>")); break;
			case 2: viewHolder.status.setText(Html.fromHtml("<font color='#999999'><u>审批不通过</u></font>")); break;
			case 3: viewHolder.status.setText(Html.fromHtml("<font color='#999999'><u>已过期</u></font>")); break;
			case 4: viewHolder.status.setText(Html.fromHtml("<font color='#999999'><u>已提前还款</u></font>")); break;
			case 6: viewHolder.status.setText(Html.fromHtml("<font color='#999999'><u>提前还款处理中</u></font>")); break;
			default: break;
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Passes the status view itself, so the receiver gets the position from v.getTag().
		listener.click(v);
	}

	public class PrepaymentViewHolder {
		TextView title;
		TextView applyDate;
		TextView agreeDate;
		TextView status;
	}

	public interface OnPrepaymentClickListener {
		void click(View v);
	}
}
