/*
 * Renders borrow records with title, loan id, product type and an amount in yuan, plus one action
 * button whose text and visibility depend on searchType and the record. The adapter itself is the
 * click listener of every row button and passes each click to AdapterCallback; the button's tag
 * carries the current row position so the callback can find the record. Rows are recycled through
 * a view holder, so every binding resets the button's tag, visibility and text.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_BorrowRecord;
import com.dorlarex.util.AppUtils;

import java.util.List;

/**
 * 借款记录列表，四个标签页共用（searchType：1偿还中 2筹款中 3审核中 4已结清）。
 * 行上的按钮（还款 / 受托支付签约 / 确认借款）把点击交给AdapterCallback，按钮的tag是行号。
 */
public class BorrowRecordAdapter extends BaseListAdapter<Entity_BorrowRecord> implements View.OnClickListener {

	private LayoutInflater inflater;
	private int searchType;
	private AdapterCallback callback;

	public BorrowRecordAdapter(List<Entity_BorrowRecord> items, Context context, int searchType, AdapterCallback callback) {
		super(items, context);
		this.searchType = searchType;
		this.callback = callback;
		// The inflater is fetched once here and reused for every new row.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BorrowRecordViewHolder holder;
		if (convertView == null) {
			holder = new BorrowRecordViewHolder();
			convertView = inflater.inflate(R.layout.item_fiduciary_payment, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_item_br_title);
			holder.id = (TextView) convertView.findViewById(R.id.tv_item_br_id);
			holder.detail = (TextView) convertView.findViewById(R.id.tv_item_br_detail);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_item_br_amout);
			holder.button = (TextView) convertView.findViewById(R.id.tv_apply_fiduciary_payment);
			// The listener is set once per inflated row; the row's identity comes later from the
			// tag, which changes on every bind.
			holder.button.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (BorrowRecordViewHolder) convertView.getTag();
		}
		// Reads the items field directly, not getItems(), so a subclass that overrides getItems
		// would not affect the row data shown here.
		Entity_BorrowRecord record = items.get(position);
		holder.title.setText(record.getTitle());
		holder.id.setText(record.getLoanid());
		holder.detail.setText(record.getProductType());
		// For example an amount formatted as 5000 shows as 5000元; the suffix is appended after
		// formatting.
		holder.amount.setText(AppUtils.formatInteger(record.getAmount()) + "元");
		// 复用的行要带上当前行号
		holder.button.setTag(position);
		// A recycled row may have had its button hidden by an earlier record, so visibility is
		// reset before the switch decides.
		holder.button.setVisibility(View.VISIBLE);
		// Cases 1 to 3 match the first three tabs; any other value, including 4, hides the button.
		switch (searchType) {
			case 1:
				holder.button.setText("还款");
				break;
			case 2:
				// 有受托支付角色的借款才需要签约
				if (AppUtils.isEmpty(record.getTrusteePayRole())) {
					holder.button.setVisibility(View.GONE);
				} else {
					holder.button.setText("受托支付签约");
				}
				break;
			case 3:
				// 与点击整行相同：状态285且未处理时可确认借款
				if ("285".equals(record.getStatus()) && "0".equals(record.getDealstatus())) {
					holder.button.setText("确认借款");
				} else {
					holder.button.setVisibility(View.GONE);
				}
				break;
			default:
				holder.button.setVisibility(View.GONE);
				break;
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		callback.onClick(v);
	}

	public class BorrowRecordViewHolder {
		TextView title, id, detail, amount, button;
	}

	/**
	 * 行上按钮的点击，view的tag是行号
	 */
	public interface AdapterCallback {
		void onClick(View view);
	}
}
