/*
 * Plain BaseAdapter that shows a list of strings, one per row in a single title TextView. Count,
 * item and id come straight from the list, with the position used as the id. getView inflates a
 * row only when no recycled view is given and caches the TextView in an InvestBidingHolder tag.
 */
package com.dorlarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlarex.app.R;

import java.util.List;

/**
 *
 * 出借 适配器
 *
 */
public class InvestBidingAdapter extends BaseAdapter {
	private Context context;
	private  List<String> items;
	private LayoutInflater inflater;

	public InvestBidingAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestBidingHolder holder;
		if (convertView == null){
			// The null root is why InflateParams is suppressed; without a parent, the row root's
			// layout attributes are not resolved at inflation.
			convertView = inflater.inflate(R.layout.item_ir_biding, null);
			holder = new InvestBidingHolder();
			
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_invest_title);
		
			convertView.setTag(holder);
		}else {
			holder = (InvestBidingHolder) convertView.getTag();
		}
		
		holder.titleText.setText(items.get(position));
		return convertView;
	}
	
	public static class InvestBidingHolder{
		public TextView titleText ;
	}

}
