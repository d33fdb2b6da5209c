/*
 * Feeds the share panel grid with six fixed platform names, one centred TextView per cell.
 * Position, item id and array index are the same number, which the share dialog uses as its
 * platform index.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 分享面板的平台格子。位置就是ShareDialog里的平台序号（0微信 1朋友圈 2新浪微博 3QQ 4QQ空间 5短信），
 * 顺序不能改。
 */
public class ShareGridAdapter extends BaseAdapter {
	/**
	 * Array order is the position contract with ShareDialog; inserting or reordering names changes
	 * which platform a tap selects.
	 */
	private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "新浪微博", "QQ", "QQ空间", "短信"};
	private Context context;

	public ShareGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return PLATFORM_NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return PLATFORM_NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is already a TextView made here, so only new cells get gravity and
		// padding set.
		TextView nameView = (TextView) convertView;
		if (nameView == null) {
			nameView = new TextView(context);
			nameView.setGravity(Gravity.CENTER);
			// 12dp in pixels: at density 2.0 the top and bottom padding is 24px each, at 3.0 it is
			// 36px.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			nameView.setPadding(0, padding, 0, padding);
		}
		nameView.setText(PLATFORM_NAMES[position]);
		return nameView;
	}
}
