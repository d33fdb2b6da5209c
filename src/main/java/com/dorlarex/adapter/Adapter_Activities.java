/*
 * Builds one row per activity entry: a banner image loaded through GlideHelper, plus a dimming
 * overlay and a status icon. The overlay and icon are chosen by comparing currentTime with the
 * entry's begin and end times. The caller supplies currentTime through setCurrentTime, and the
 * same value applies to every row. Row views are recycled through ActivityItemHolder.
 */
package com.dorlarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SingleAvtivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 活动列表的适配器
 *
 */
public class Adapter_Activities extends BaseListAdapter<Entity_SingleAvtivity> {

	/**
	 * Field initializers run after the superclass constructor returns, so this reads whatever
	 * context the base class has stored by then.
	 */
	private LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	/**
	 * 当前时间
	 */
	private long currentTime;


	public Adapter_Activities(List<Entity_SingleAvtivity> list, Context ct) {
		super(list, ct);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityItemHolder holder = null;
		if (convertView == null) {
			holder = new ActivityItemHolder();

			convertView = inflater.inflate(R.layout.item_activities, parent,
					false);
			holder.background = (ImageView) convertView
					.findViewById(R.id.img_activities_background);
			holder.overlay = (ImageView) convertView
					.findViewById(R.id.img_activities_background2);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.img_activities_status);
			convertView.setTag(holder);
		} else {
			holder = (ActivityItemHolder) convertView.getTag();
		}

		GlideHelper.with(context)
				.load(items.get(position).getImage())
				.placeholder(R.mipmap.ic_default)
				.into(holder.background);

		// If parsing throws, the times keep 0; for instance, when both parses fail, any positive
		// currentTime exceeds endTime and the row shows the ended icon.
		long beginTime = 0, endTime = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			beginTime = format.parse(items.get(position).getFullbegintime())
					.getTime();
			endTime = format.parse(items.get(position).getFullendtime())
					.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Both bounds count as in progress: a currentTime equal to beginTime or endTime falls
		// through to the last branch and hides both images. Every branch sets visibility because a
		// recycled row may still show an earlier state.
		if (currentTime < beginTime) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.overlay.setVisibility(View.VISIBLE);
			holder.statusIcon
					.setImageResource(R.mipmap.ic_activities_begin);
			holder.overlay.setImageResource(R.color.black);
			holder.overlay.setAlpha(0.3f);
		} else if (currentTime > endTime) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.overlay.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.mipmap.ic_activities_end);
			holder.overlay.setImageResource(R.color.black);
			holder.overlay.setAlpha(0.3f);
		} else {
			holder.statusIcon.setVisibility(View.GONE);
			holder.overlay.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class ActivityItemHolder {
		ImageView background;
		ImageView overlay;
		ImageView statusIcon;

	}

}
