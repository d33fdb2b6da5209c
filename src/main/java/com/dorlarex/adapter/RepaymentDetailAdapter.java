/*
 * Shows key/value rows, with values from the item list and labels from one of three string arrays
 * chosen by the constructor's type argument. getView pairs keys[position] with
 * items.get(position), so the chosen array needs at least as many entries as the list.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;

import java.util.List;

/**
 *
 * 还款详情适配器
 *
 */
public class RepaymentDetailAdapter extends BaseListAdapter<String> {
	private LayoutInflater inflater;
	private String[] keys;
	public RepaymentDetailAdapter(List<String> items, Context context,int type) {
		super(items, context);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only types 0, 1 and 2 set keys; any other value leaves it null, and getView then fails
		// on the first row.
		switch (type) {
		case 0:
			keys = context.getResources().getStringArray(R.array.repaymentdetail_keys);
			break;
		case 1:
			keys = context.getResources().getStringArray(R.array.prepaymentdetail_keys);
			break;
		case 2:
			keys = context.getResources().getStringArray(R.array.prepayment_apply_detail_keys);
			break;

		default:
			break;
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		RepaymentDetailHolder holder;
		if (convertView == null){
			holder = new RepaymentDetailHolder();
			convertView = inflater.inflate(R.layout.item_repayment_detail, parent, false);
			holder.keyText = (TextView) convertView.findViewById(R.id.tv_repaymentdetail_key);
			holder.valueText = (TextView) convertView.findViewById(R.id.tv_repaymentdetail_value);
			convertView.setTag(holder);
		}else {
			holder = (RepaymentDetailHolder) convertView.getTag();
		}
		// Labels are matched by position alone, so the item order must follow the order of the
		// array.
		holder.keyText.setText(keys[position]);
		holder.valueText.setText(items.get(position));
		return convertView;
	}

	/**
	 * 
	 * ViewHolder
	 *
	 */
	public class RepaymentDetailHolder{
		TextView keyText,valueText;
	}
}
