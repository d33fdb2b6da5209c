/*
 * Shows fund records as rows of type, time and signed amount. Each row is inflated once, and its
 * three text views are cached in a holder kept in the view's tag.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_FundRecord;
import com.dorlarex.util.AppUtils;

import java.util.List;

public class FundRecordAdapter extends BaseListAdapter<Entity_FundRecord>{

	private LayoutInflater inflater;

	public FundRecordAdapter(List<Entity_FundRecord> list, Context context) {
		super(list, context);
		// Reads the context field inherited from the superclass.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FundRecordViewHolder holder ;
		if (convertView == null) {
			holder = new FundRecordViewHolder();
			convertView = inflater.inflate(R.layout.item_found_record, parent, false);
			holder.type = (TextView) convertView.findViewById(R.id.tv_item_fr_type);
			holder.money = (TextView) convertView.findViewById(R.id.tv_item_fr_money);
			holder.time = (TextView) convertView.findViewById(R.id.tv_item_fr_time);
			convertView.setTag(holder);
		} else {
			holder = (FundRecordViewHolder)convertView.getTag();
		}

		holder.type.setText(items.get(position).getRecordtypename());
		holder.time.setText(items.get(position).getCreatetime());
		// An empty amount clears the money text, so a recycled row never shows the previous
		// amount.
		if (!AppUtils.isEmpty(items.get(position).getAmount())) {

			// Any amount without a plus takes the minus branch, which strips every minus and
			// writes one back. For example, "-0.00" parses to zero and shows "-0", while "+12.5"
			// shows "+" followed by formatAmountFloor("12.5"). Double.valueOf throws if the text
			// left after stripping is not a number.
			if(items.get(position).getAmount().contains("+")){
				if(Double.valueOf(items.get(position).getAmount().replace("+","")) == 0){
					holder.money.setText("+0");
				}else{
					holder.money.setText("+"+ AppUtils.formatAmountFloor(items.get(position).getAmount().replace("+","")));
				}
				// Both branches set the color because a recycled view keeps its last one.
				holder.money.setTextColor(Color.parseColor("#4fd2c2"));
			}else{
				if(Double.valueOf(items.get(position).getAmount().replace("-","")) == 0){
					holder.money.setText("-0");
				}else{
					holder.money.setText("-" + AppUtils.formatAmountFloor(items.get(position).getAmount().replace("-", "")));
				}
				holder.money.setTextColor(Color.parseColor("#fe6a00"));
			}
		} else {
			holder.money.setText("");
		}
		return convertView;
	}

	public class FundRecordViewHolder {
		TextView type, money, time;
	}
}
