/*
 * Binds Entity_EachPresent records to item_pay_treasure rows: the start time, the nickname, the
 * status string, and a price line joining a type label with the integer-formatted amount and "元".
 * The type label comes from a lookup built out of two index-aligned string arrays, childloan_ids1
 * and childloan_status1.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_EachPresent;
import com.dorlarex.util.AppUtils;

import java.util.List;

public class TreasureAdapter extends BaseListAdapter<Entity_EachPresent> {

	private LayoutInflater inflater;

	public TreasureAdapter(List<Entity_EachPresent> items, Context context) {
		super(items, context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreasureViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new TreasureViewHolder();
			convertView = inflater.inflate(R.layout.item_pay_treasure, parent,
					false);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_item_wp_name);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.tv_item_wp_price);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.tv_item_wp_date);
			viewHolder.status = (TextView) convertView
					.findViewById(R.id.tv_item_wp_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TreasureViewHolder) convertView.getTag();
		}
		viewHolder.date.setText(items.get(position).getBegintime());
		viewHolder.name.setText(items.get(position).getNickName());
		// The lookup is rebuilt on every getView call. typeName needs at least as many entries as
		// typeId, or the loop throws ArrayIndexOutOfBoundsException, and an id repeated later in
		// the array overwrites the earlier name.
		String[] typeName = context.getResources().getStringArray(
				R.array.childloan_status1);
		String[] typeId = context.getResources().getStringArray(
				R.array.childloan_ids1);
		ArrayMap<String, String> map = new ArrayMap<>();
		for (int i = 0; i < typeId.length; i++) {
			map.put(typeId[i], typeName[i]);
		}
		// A type with no matching id gets null from map.get.
		viewHolder.price.setText(map.get(items.get(position).getType()) + " "
				+ AppUtils.formatInteger(items.get(position).getAmount()) + "元");
		viewHolder.status.setText(items.get(position).getStatus());

		return convertView;
	}

	public class TreasureViewHolder {
		TextView name;
		TextView price;
		TextView date;
		TextView status;
	}

}
