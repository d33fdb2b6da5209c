/*
 * Lists repayment phases, one row each showing status, amount, phase title and due date. The
 * status is tinted by whether the phase can be repaid. Rows are inflated once, and their views are
 * cached in a holder kept in the view's tag.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SingleRepay;
import com.dorlarex.util.AppUtils;

import java.util.List;

public class RepaymentAdapter extends BaseListAdapter<Entity_SingleRepay> {
	public int selectedIndex = -1;
	
	public RepaymentAdapter(List<Entity_SingleRepay> list, Context context, int displayMode) {
		super(list, context);
		// Reads the context field inherited from the superclass.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Field initializers run before the constructor body, wherever they sit in the class. This
		// assignment therefore overrides the 0 given where displayMode is declared.
		this.displayMode = displayMode;
	}

	public int displayMode = 0;
	private LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RepaymentViewHolder holder;
		if (convertView == null) {
			holder = new RepaymentViewHolder();
			convertView = inflater.inflate(R.layout.item_invest_detail,parent, false);

			holder.amount = (TextView) convertView.findViewById(R.id.tv_repayment_item_amount);
			holder.currentPhase = (TextView) convertView.findViewById(R.id.tv_repayment_item_currentphase);
			holder.sumPhase = (TextView) convertView.findViewById(R.id.tv_repayment_item_sumphase);
			holder.date = (TextView) convertView.findViewById(R.id.tv_repayment_item_date);
			holder.status = (TextView) convertView.findViewById(R.id.tv_repayment_item_status);

			convertView.setTag(holder);
		} else {
			holder = (RepaymentViewHolder) convertView.getTag();
		}
		// Status text comes straight from the phase record without formatting.
		holder.status.setText(items.get(position).getPhasestatus());
		

		// The color is set on every bind, so a recycled row drops the previous phase's highlight.
		// A value of 1 gets the highlight color; anything else gets grey.
		if(items.get(position).getIfcanrepay() == 1 || items.get(position).getIfcanrepay() == 1){
			holder.status.setTextColor(Color.parseColor("#ff7901"));
		}else{
			holder.status.setTextColor(Color.parseColor("#999999"));
		}
		
		// Concatenating with "" turns the list amount into a string, which formatAmountFloor takes
		// before the suffix is appended.
		holder.amount.setText(AppUtils.formatAmountFloor("" + items.get(position).getListamount()) + "元");
		holder.currentPhase.setText(items.get(position).getPhasetitle());
		holder.date.setText(items.get(position).getListduedate());
		return convertView;
	}

	public class RepaymentViewHolder {
		TextView amount;
		TextView currentPhase;
		TextView sumPhase;
		TextView date;
		TextView status;
	}
}
