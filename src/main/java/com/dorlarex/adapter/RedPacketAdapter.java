/*
 * Shows coupons of three kinds in one list, chosen by getWays: "0", "2" or anything else, each
 * with its own row layout. getItemViewType and getView use the same mapping, so the list only
 * hands getView recycled views of the matching layout. Each bind fills amount, end date, use
 * range, status and name, then styles the row. It uses coloured background, icon and text colours
 * when getUsertype is "1" and gray ones otherwise. Items and context come from BaseListAdapter.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_RedPacket;

import java.util.List;

/**
 *
 * 红包列表适配器
 *
 */
public class RedPacketAdapter extends BaseListAdapter<Entity_RedPacket> {
	private LayoutInflater inflater;
	public RedPacketAdapter(List<Entity_RedPacket> items, Context context) {
		super(items, context);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
		// ways "0" maps to type 0, "2" to type 1, and any other value or null to type 2, the same
		// rule getView uses to pick a layout.
		if ("0".equals(items.get(position).getWays())){
			return 0;
		}else if("2".equals(items.get(position).getWays())){
			return 1;
		}
		return 2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		RedPacketHolder rHolder;
		if (convertView == null){
			rHolder = new RedPacketHolder();
			// Inflation follows the same rule as getItemViewType, so a recycled view always comes
			// from a row of the same kind and its holder fields point into that layout.
			if ("0".equals(items.get(position).getWays())){
				convertView = inflater.inflate(R.layout.item_redpacket, parent, false);
			}else if("2".equals(items.get(position).getWays())){
				convertView = inflater.inflate(R.layout.item_exprience, parent, false);
			}else{
				convertView = inflater.inflate(R.layout.item_interest, parent, false);
			}

			rHolder.parent = (FrameLayout) convertView.findViewById(R.id.fl_parent);
			rHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_redpacket);
			rHolder.amount = (TextView) convertView.findViewById(R.id.tv_redpacket_amount);
			rHolder.yuan = (TextView) convertView.findViewById(R.id.tv_redpacket_yuan);
			rHolder.rule = (TextView) convertView.findViewById(R.id.tv_redpacket_rule);
			rHolder.time =  (TextView) convertView.findViewById(R.id.tv_redpacket_time);
			rHolder.useable =  (TextView) convertView.findViewById(R.id.tv_redpacket_useable);
			rHolder.name = (TextView) convertView.findViewById(R.id.tv_redpacket_name);
			convertView.setTag(rHolder);
		}else {
			rHolder = (RedPacketHolder) convertView.getTag();
		}

		rHolder.amount.setText(items.get(position).getAmount());
		rHolder.time.setText(items.get(position).getEnddate());
		// getUserange must contain at least one comma. The text before the first comma and the
		// part up to the second comma are shown on two lines, and anything after a second comma is
		// dropped; for example "a,b,c" shows "a,\nb".
		rHolder.rule.setText(items.get(position).getUserange().split(",")[0] + ",\n" + items.get(position).getUserange().split(",")[1]);
		rHolder.useable.setText(items.get(position).getStatus2());
		rHolder.name.setText(items.get(position).getName());

		// All six icons are loaded on each bind and one of them is attached below. setBounds is
		// required because setCompoundDrawables draws each drawable with its own bounds.
		Drawable redPacketIcon = context.getResources().getDrawable(R.mipmap.ic_fortune_redpacket);
		Drawable redPacketIconGray = context.getResources().getDrawable(R.mipmap.ic_fortune_redpacket_gray);

		Drawable expIcon = context.getResources().getDrawable(R.mipmap.ic_fortune_experience);
		Drawable expIconGray = context.getResources().getDrawable(R.mipmap.ic_fortune_experience_gray);

		Drawable interestIcon = context.getResources().getDrawable(R.mipmap.ic_fortune_interest);
		Drawable interestIconGray = context.getResources().getDrawable(R.mipmap.ic_fortune_interest_gray);

		redPacketIcon.setBounds(0, 0, redPacketIcon.getMinimumWidth(), redPacketIcon.getMinimumHeight());
		redPacketIconGray.setBounds(0, 0, redPacketIconGray.getMinimumWidth(), redPacketIconGray.getMinimumHeight());

		expIcon.setBounds(0, 0, expIcon.getMinimumWidth(), expIcon.getMinimumHeight());
		expIconGray.setBounds(0, 0, expIconGray.getMinimumWidth(), expIconGray.getMinimumHeight());

		interestIcon.setBounds(0, 0, interestIcon.getMinimumWidth(), interestIcon.getMinimumHeight());
		interestIconGray.setBounds(0, 0, interestIconGray.getMinimumWidth(), interestIconGray.getMinimumHeight());

		// usertype 为 1 时用彩色样式，否则用灰色样式
		if (items.get(position).getUsertype().equals("1")){
			if ("0".equals(items.get(position).getWays())){
				rHolder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_award_redpacket_red));
				rHolder.useable.setCompoundDrawables(redPacketIcon,null,null,null);
			}else if("2".equals(items.get(position).getWays())){
				rHolder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_award_exprience_red));
				rHolder.useable.setCompoundDrawables(expIcon,null,null,null);
			}else{
				rHolder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_award_interest_red));
				rHolder.useable.setCompoundDrawables(interestIcon,null,null,null);
			}

			rHolder.amount.setTextColor(Color.parseColor("#ff4846"));
			rHolder.yuan.setTextColor(Color.parseColor("#ff4846"));

			rHolder.name.setTextColor(Color.parseColor("#333333"));
			rHolder.rule.setTextColor(Color.parseColor("#666666"));
			rHolder.time.setTextColor(Color.parseColor("#333333"));
			rHolder.useable.setTextColor(Color.parseColor("#ec193a"));

		}else {
			if ("0".equals(items.get(position).getWays())){
				rHolder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_award_redpacket_gray));
				rHolder.useable.setCompoundDrawables(redPacketIconGray,null,null,null);
			}else if("2".equals(items.get(position).getWays())){
				rHolder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_award_exprience_gray));
				rHolder.useable.setCompoundDrawables(expIconGray,null,null,null);
			}else{
				rHolder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_award_interest_gray));
				rHolder.useable.setCompoundDrawables(interestIconGray,null,null,null);
			}

			rHolder.amount.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
			rHolder.yuan.setTextColor(context.getResources().getColor(R.color.gray_redpacket));

			rHolder.name.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
			rHolder.rule.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
			rHolder.time.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
			rHolder.useable.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
		}

		return convertView;
	}

	/**
	 * 
	 * ViewHolder
	 *
	 */
	public class RedPacketHolder{
		TextView amount,time,rule,yuan,useable,name;
		LinearLayout layout;
		FrameLayout parent;
	}
}
