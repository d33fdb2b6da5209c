/*
 * Lists exchange records with goods name, status, exchange and delivery times, an optional
 * description line, and a detail block whose text can be copied to the clipboard. The class keeps
 * its own items field, which getCount, getItem and getView read, so data is swapped through
 * setRecordList. That method does not call notifyDataSetChanged, so the caller has to. Rows are
 * recycled through an ExchangeRecordHolder tag.
 */
package com.dorlarex.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_ExchangeRecordDetail;
import com.dorlarex.util.AppUtils;

import java.util.List;

/**
 *
 * 兑换记录
 *
 */
public class ExchangeRecordAdapter  extends BaseListAdapter<Entity_ExchangeRecordDetail>{
	/**
	 * This field hides the list held by the superclass; the constructor gives both the same list,
	 * but setRecordList changes only this one.
	 */
	private List<Entity_ExchangeRecordDetail> items;
	private LayoutInflater inflater;
	private Context context;

	public ExchangeRecordAdapter(List<Entity_ExchangeRecordDetail> items, Context context) {
		super(items, context);
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	public List<Entity_ExchangeRecordDetail> getItems() {
		return items;
	}

	/**
	 * Replaces the data without redrawing; the list shows it only after notifyDataSetChanged is
	 * called.
	 */
	public void setRecordList(List<Entity_ExchangeRecordDetail> items) {
		this.items = items;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExchangeRecordHolder holder;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_exchange_record, null);
			holder = new ExchangeRecordHolder();

			holder.title = (TextView) convertView.findViewById(R.id.tv_exchange_record_title);
			holder.status = (TextView) convertView.findViewById(R.id.tv_exchange_record_status);
			holder.time = (TextView) convertView.findViewById(R.id.tv_exchange_record_time);
			holder.detail = (TextView) convertView.findViewById(R.id.tv_exchange_record_detail);
			holder.giveOutTime = (TextView) convertView.findViewById(R.id.tv_give_out_time);
			holder.direction = (TextView) convertView.findViewById(R.id.tv_direction);
			holder.copyIcon =  (ImageView) convertView.findViewById(R.id.iv_exchange_record_copy);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_exchange_record_detail);

			convertView.setTag(holder);
		}else {
			holder = (ExchangeRecordHolder) convertView.getTag();
		}
		holder.title.setText(items.get(position).getGoodsname());
		holder.status.setText(items.get(position).getStatus());
		holder.time.setText("兑换时间:" + items.get(position).getCreatetime());
		holder.giveOutTime.setText("发放时间:" + items.get(position).getSrsendtime());

		// getContent must not be null, since isEmpty is called on it directly; an empty
		// description hides the line instead of showing only the label.
		if (!items.get(position).getContent().isEmpty() ) {
			holder.direction.setText("说明:" + items.get(position).getContent());
			holder.direction.setVisibility(View.VISIBLE);
		} else {
			holder.direction.setVisibility(View.GONE);
		}
		
		holder.detail.setText(items.get(position).getRecordinfo());
		// Types "2", "3" and "4" always hide the detail block. Other types show it only when the
		// status equals the completed text "已完成". Every branch sets visibility, so a recycled row
		// does not keep the previous record's state.
		if ("2".equals(items.get(position).getType())|| "3".equals(items.get(position).getType())|| "4".equals(items.get(position).getType())){
			holder.detailLayout.setVisibility(View.GONE);
		} else{
            if ("已完成".equals(items.get(position).getStatus())) {
                holder.detailLayout.setVisibility(View.VISIBLE);

                // The listener is attached again on each bind, so a recycled row copies the record
                // at its current position, not the one it was first built for.
                holder.copyIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(items.get(position).getRecordinfo());
                        AppUtils.showShortToast(context, "已复制到剪贴板");
                    }
                });
            } else {
                holder.detailLayout.setVisibility(View.GONE);
            }
        }
		return convertView;
	}

	public static class ExchangeRecordHolder{
		public TextView title,status,time,detail,giveOutTime,direction;
		public ImageView copyIcon;
		public LinearLayout detailLayout;
	}
}
