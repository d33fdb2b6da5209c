/*
 * Shows exchangeable goods in a list, each row with a picture loaded through GlideHelper with a
 * default placeholder, two remark lines, a points price and an overlay layout for some statuses.
 * Data goes in through setItems, which refreshItems also uses before notifyDataSetChanged, and
 * setItems never stores null. getView reuses rows through an ExchangeCoinsHolder tag. getItemWidth
 * computes a cell width from the screen size on its own, with no link to the row binding.
 */
package com.dorlarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_ExchangeCoinsDetail;
import com.dorlarex.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 兑换商品列表适配器
 *
 */
public class ExchangeCoinsAdapter extends BaseListAdapter<Entity_ExchangeCoinsDetail>{
	private boolean expanded = false;// 是否展开
	private LayoutInflater inflater;
	private DisplayMetrics metrics;
	private Context context;
	public ExchangeCoinsAdapter(Context context,List<Entity_ExchangeCoinsDetail> items) {
		super(items, context);
		inflater = LayoutInflater.from(context);
		setItems(items);
		this.context = context;
	}
	
	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	@Override
	public void setItems(List<Entity_ExchangeCoinsDetail> items) {
		if (items != null){
			this.items = items;
		}else{
			this.items = new ArrayList<Entity_ExchangeCoinsDetail>();
		}
	}

	/**
	 * Replaces the data and tells the attached list to redraw; setItems on its own does not
	 * trigger a redraw.
	 */
	public void refreshItems(List<Entity_ExchangeCoinsDetail> items){
		setItems(items);
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangeCoinsHolder holder;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_exchange, null);
			holder = new ExchangeCoinsHolder();
			
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_exchange_pic);
			holder.noneLayout = (LinearLayout) convertView.findViewById(R.id.ll_exchange_none);
			holder.remark = (TextView) convertView.findViewById(R.id.tv_exchange_remark);
			holder.remark2 = (TextView) convertView.findViewById(R.id.tv_exchange_remark2);
			holder.coins = (TextView) convertView.findViewById(R.id.tv_exchange_coins);
			
			convertView.setTag(holder);
		}else {
			holder = (ExchangeCoinsHolder) convertView.getTag();
		}
		
		// On an empty list no binding happens and the row is returned as it is; getCount is 0
		// then, so the list does not normally ask for rows.
		if (items.size() > 0){
			GlideHelper.with(context).load(items.get(position).getPicpath()).placeholder(R.mipmap.ic_default).into(holder.picView);
			holder.remark.setText(items.get(position).getRemark());
			holder.remark2.setText(items.get(position).getRemark2());
			holder.coins.setText(items.get(position).getPoints()+"久金币");
			
			// Status "2" or "3" shows the overlay layout, and any other status, null included,
			// hides it; the else branch is needed because a recycled row may still be showing it.
			if ("2".equals(items.get(position).getStatus())||"3".equals(items.get(position).getStatus())){
				holder.noneLayout.setVisibility(LinearLayout.VISIBLE);
			}else{
				holder.noneLayout.setVisibility(LinearLayout.GONE);
			}
		}
		return convertView;
	}
	// 屏幕宽度(dp)扣除边距后四等分，再换算为像素
	public int getItemWidth(){
		metrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return DensityUtils.dip2px(context, (float) ((DensityUtils.pxToDp(context, metrics.widthPixels) - 60 - 20) / 4));
	}
	class ExchangeCoinsHolder{
		private ImageView picView;
		private LinearLayout noneLayout;
		private TextView remark,remark2,coins;
	}
}
