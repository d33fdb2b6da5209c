/*
 * Fills a popup list with one text row per string. The row at selectedPosition is drawn in blue
 * with a blue arrow, and every other row in black with a gray arrow. Row views are recycled
 * through PopupItemHolder.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗列表的适配器
 */
public class Adapter_FortuneTurnPopup extends BaseListAdapter<String> {
	private List<String> items = new ArrayList<String>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public Adapter_FortuneTurnPopup(List<String> list, Context ct) {
		super(list, ct);
		this.items = list;
		this.context = ct;
		this.inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only stores the index; the list shows the change once its rows are redrawn.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupItemHolder holder = null;
		if (convertView == null) {
			holder = new PopupItemHolder();

			convertView = inflater.inflate(R.layout.item_fragmentforturn_popuwindow, parent, false);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (PopupItemHolder) convertView.getTag();
		}

		// Both branches set the color and the arrow, because a recycled row may carry the other
		// state.
		if (position == selectedPosition) {
			holder.content.setTextColor(context.getResources().getColor(R.color.blue_background));
			holder.arrow.setBackgroundResource(R.mipmap.rightarrows_blue);
		} else {
			holder.content.setTextColor(context.getResources().getColor(R.color.black));
			holder.arrow.setBackgroundResource(R.mipmap.rightarrows_gray);
		}

		holder.content.setText(items.get(position));

		return convertView;
	}

	class PopupItemHolder {
		TextView content;
		ImageView arrow;
	}

}
