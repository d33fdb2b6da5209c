/*
 * Binds trustee-payment records into rows of one layout, and the mode fixed at construction
 * decides which fields and widgets each row fills. getView inflates a row only when none is
 * recycled and caches its text views in a holder kept in the view's tag. It then writes the amount
 * for every mode, followed by the texts for that mode. In mode 1 the repayment-details link is
 * wired to this adapter. Its onClick hands the tapped view to the listener given at construction,
 * and the view's tag carries the row position so the listener can find the item.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SearchTrusteePayList_list;
import com.dorlarex.util.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class FiduciaryPaymentAdapter extends BaseListAdapter<Entity_SearchTrusteePayList_list> implements View.OnClickListener{

	/**
	 * getView reads rows from this list. setItems replaces only this reference and does not pass
	 * the new list to the superclass.
	 */
	private List<Entity_SearchTrusteePayList_list> items;
	/**
	 * Set once in the constructor. getView has branches for 1, 2 and 4; any other value leaves
	 * every text except the amount as inflated.
	 */
	private int mode;
	private Context context;
	private LayoutInflater inflater;
	DecimalFormat amountFormat;

	/**
	 * onClick calls this without a null check, so it must be non-null whenever a mode 1 link can
	 * be tapped.
	 */
	private OnItemButtonClickListener listener;

	public FiduciaryPaymentAdapter(List<Entity_SearchTrusteePayList_list> list, Context context, int mode, OnItemButtonClickListener l) {
		super(list, context);
		this.context = context;
		this.mode = mode;
		this.setItems(list);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		amountFormat = new DecimalFormat("###,##0");
		listener = l;
	}
	public List<Entity_SearchTrusteePayList_list> getItems() {
		return items;
	}
	public void setItems(List<Entity_SearchTrusteePayList_list> items) {
		this.items = items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FiduciaryViewHolder holder;
		// A recycled view already carries its holder in its tag, so the lookups by id run only
		// once per inflated row.
		if (convertView == null) {
			holder = new FiduciaryViewHolder();
			convertView = inflater.inflate(R.layout.item_fiduciary_payment, parent, false);
			holder.title = (TextView)convertView.findViewById(R.id.tv_item_br_title);
			holder.id = (TextView)convertView.findViewById(R.id.tv_item_br_id);
			holder.date = (TextView)convertView.findViewById(R.id.tv_item_br_date);
			holder.detail = (TextView)convertView.findViewById(R.id.tv_item_br_detail);
			holder.state = (TextView)convertView.findViewById(R.id.tv_item_br_state);
			holder.amount = (TextView)convertView.findViewById(R.id.tv_item_br_amout);
			holder.agreement = (TextView)convertView.findViewById(R.id.tv_item_br_agreement);
			holder.applyButton = (TextView)convertView.findViewById(R.id.tv_apply_fiduciary_payment);
			holder.gatheringPeople = (TextView)convertView.findViewById(R.id.tv_item_br_gathering_people);
			convertView.setTag(holder);
		} else {
			holder = (FiduciaryViewHolder)convertView.getTag();
		}

		// Any currency suffix is stripped before formatting and exactly one is added back, so
		// "12000元" and "12000" both end with a single suffix. A null amount throws here.
		holder.amount.setText(AppUtils.formatInteger(items.get(position).getAmount().replace("元", "")) + "元");
		switch (mode) {
		case 1:
			holder.title.setText(items.get(position).getTitle());
			holder.id.setText(items.get(position).getId());
			holder.date.setText("发标日期：" + items.get(position).getOpenTime());
			holder.detail.setText(items.get(position).getProductType() + "，" + items.get(position).getIntrest() + "%，" + items.get(position).getTerm());
			holder.gatheringPeople.setText("借款人姓名：" + items.get(position).getBorrowerRealName());
			// INVISIBLE rather than GONE keeps the state view's space in the row layout.
			holder.state.setVisibility(View.INVISIBLE);
			holder.agreement.setVisibility(View.VISIBLE);
			holder.agreement.setText(Html.fromHtml("<font color='#00abec'><u>查看还款详情</u></font>"));
			holder.agreement.setFocusable(true);
			holder.agreement.setClickable(true);
			holder.agreement.setOnClickListener(this);
			// The position is written on every bind, so a recycled view never reports the row it
			// showed before. That tag is the only thing identifying the row once the tap reaches
			// the listener.
			holder.agreement.setTag(position);
			
			break;
		case 2:
			holder.title.setText(items.get(position).getTitle());
			holder.id.setText(items.get(position).getId());
			holder.date.setText("发标日期：" + items.get(position).getOpenTime());
			holder.detail.setText(items.get(position).getProductType() + "，" + items.get(position).getIntrest() + "%，" + items.get(position).getTerm());
			holder.gatheringPeople.setText("借款人姓名：" + items.get(position).getBorrowerRealName());
			// Any status code other than "2" or "1", including null, clears the text so a recycled
			// row does not keep an old status.
			if("2".equals(items.get(position).getTrusteePayStatus())){
				holder.state.setText("借款人已签约");
			}else if("1".equals(items.get(position).getTrusteePayStatus())){
				holder.state.setText("借款人未签约");
			}else{
				holder.state.setText("");
			}
			holder.agreement.setText("已筹款" + items.get(position).getProgress());
			break;
		case 4:
			holder.title.setText(items.get(position).getTitle());
			holder.id.setText(items.get(position).getId());
			holder.date.setText("发标日期：" + items.get(position).getOpenTime());
			holder.detail.setText(items.get(position).getProductType() + "，" + items.get(position).getIntrest() + "%，" + items.get(position).getTerm());
			holder.gatheringPeople.setText("借款人姓名：" + items.get(position).getBorrowerRealName());
			holder.state.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		listener.onButtonClick(v);
	}

	public class FiduciaryViewHolder {
		TextView title, id, date, detail, amount,state, agreement, applyButton, gatheringPeople;
	}

	public interface OnItemButtonClickListener {
		public void onButtonClick(View view);
	}
}
