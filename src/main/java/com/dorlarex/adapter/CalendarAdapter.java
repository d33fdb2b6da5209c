/*
 * Binds each Entity_Calendar entry to a repayment-calendar row inflated from item_pay_calendar,
 * and reuses recycled rows through a CalendarViewHolder kept in the row's tag. getView reads the
 * item list inherited from BaseListAdapter by position. It writes the name, date, id and amount
 * text, picks the status label and colour from the status code, and shows at most one of two
 * advance-repayment icons.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Calendar;
import com.dorlarex.util.AppUtils;

import java.util.List;

public class CalendarAdapter extends BaseListAdapter<Entity_Calendar> {

	private LayoutInflater inflater;

	public CalendarAdapter(List<Entity_Calendar> items, Context context) {
		super(items, context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On a row's first bind its views are looked up once and cached in the tag. Later binds of
		// that recycled row read them back, so the tag must hold a CalendarViewHolder.
		CalendarViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new CalendarViewHolder();
			convertView = inflater.inflate(R.layout.item_pay_calendar, parent,
					false);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_item_wp_name);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.tv_item_wp_price);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.tv_item_wp_date);
			viewHolder.status = (TextView) convertView
					.findViewById(R.id.tv_item_wp_status);

			viewHolder.id = (TextView) convertView
					.findViewById(R.id.tv_item_wp_id);

			viewHolder.partRepaymentIcon = (ImageView) convertView.findViewById(R.id.iv_part_advance_repayment);
			viewHolder.fullRepaymentIcon = (ImageView) convertView.findViewById(R.id.iv_all_advance_repayment);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CalendarViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(items.get(position).getRepaymentData());
		viewHolder.date.setText(items.get(position).getRepaymenTitle()
				);

		viewHolder.id.setVisibility(View.VISIBLE);
		viewHolder.id
				.setText(items.get(position).getRepaymenId());

		// Status "1" gets the collected label in grey, and any other value gets the uncollected
		// label in orange. Both branches set the colour because a recycled row may still carry the
		// other one.
		if (items.get(position).getRepaymenStatus().equals("1")) {
			viewHolder.status.setText("已收取");
			viewHolder.status.setTextColor(Color.parseColor("#999999"));
		} else {
			viewHolder.status.setText("未收取");
			viewHolder.status.setTextColor(Color.parseColor("#ff7901"));
		}

		// Each branch sets both icons, so a recycled row never keeps an icon from its earlier
		// item: "2" shows only the part icon, "1" only the full icon, and anything else hides
		// both.
		if (items.get(position).getAdvancerepaytype().equals("2")){
			viewHolder.fullRepaymentIcon.setVisibility(View.GONE);
			viewHolder.partRepaymentIcon.setVisibility(View.VISIBLE);
		} else if (items.get(position).getAdvancerepaytype().equals("1")) {
			viewHolder.partRepaymentIcon.setVisibility(View.GONE);
			viewHolder.fullRepaymentIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.partRepaymentIcon.setVisibility(View.GONE);
			viewHolder.fullRepaymentIcon.setVisibility(View.GONE);
		}

		// When AppUtils.isEmpty reports the cash string empty, "0" is formatted instead of it.
		viewHolder.price.setText(AppUtils.formatAmountFloor(AppUtils
				.isEmpty(items.get(position).getRepaymenCash()) ? "0" : items
				.get(position).getRepaymenCash()));

		return convertView;
	}

	public class CalendarViewHolder {
		TextView name;
		TextView price;
		TextView date;
		TextView status;
		TextView id;
		ImageView partRepaymentIcon;
		ImageView fullRepaymentIcon;
	}

}
