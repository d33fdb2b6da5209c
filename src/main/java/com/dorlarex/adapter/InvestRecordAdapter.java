/*
 * Renders investment records in one of four row layouts, chosen by the viewType fixed at
 * construction. getView inflates and wires a holder only for a new view, and viewType never
 * changes, so a recycled view always has the layout the binding expects. Binding runs in two
 * stages. First the award icon and term are filled in any layout that has them, judged by non-null
 * holder fields. Then a second switch on viewType fills the rest. Amounts go through
 * AppUtils.formatAmountFloor and gain the currency suffix.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_InvestRecord;
import com.dorlarex.util.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class InvestRecordAdapter extends BaseListAdapter<Entity_InvestRecord>{

	/**
	 * Set only in the constructor. The same value picks the layout at inflate time and the binding
	 * branch later, so the two switches must stay in step.
	 */
	private int viewType;
	private Context context;
	private LayoutInflater inflater;
	DecimalFormat amountFormat;

	/**
	 * getView reads rows from this list. setItems replaces only this reference, not the list given
	 * to the superclass.
	 */
	private List<Entity_InvestRecord> items;

	public InvestRecordAdapter(List<Entity_InvestRecord> list, Context context, int viewType) {
		super(list, context);
		this.context = context;
		this.viewType = viewType;
		this.items = list;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		amountFormat = new DecimalFormat("###,##0");
	}
	public List<Entity_InvestRecord> getItems() {
		return items;
	}
	public void setItems(List<Entity_InvestRecord> items) {
		this.items = items;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestRecordViewHolder holder;
		// Only new views are wired. Each case looks up just the ids its layout has, and the other
		// holder fields stay null.
		if (convertView == null) {

			holder = new InvestRecordViewHolder();
			switch (viewType) {
			case 0:
				convertView = inflater.inflate(R.layout.item_ir_biding, parent, false);

				holder.title = (TextView) convertView.findViewById(R.id.tv_item_invest_title);
				holder.money = (TextView) convertView.findViewById(R.id.tv_item_invest_money);
				holder.id = (TextView) convertView.findViewById(R.id.tv_item_invest_id);
				holder.time = (TextView) convertView.findViewById(R.id.tv_item_invest_time);
				// In layouts 0 and 2 the term text goes into the view with the accountfrom id;
				// layout 1 uses a term id instead.
				holder.term = (TextView) convertView.findViewById(R.id.tv_item_invest_accountfrom);
				holder.awardIcon = (ImageView) convertView.findViewById(R.id.iv_item_invest_awardtype);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_ir_payment, parent, false);

				holder.title = (TextView) convertView.findViewById(R.id.tv_item_invest_title);
				holder.money = (TextView) convertView.findViewById(R.id.tv_item_invest_money);
				holder.id = (TextView) convertView.findViewById(R.id.tv_item_invest_id);
				holder.awardIcon = (ImageView) convertView.findViewById(R.id.iv_item_invest_awardtype);
				holder.term = (TextView) convertView.findViewById(R.id.tv_item_invest_term);
				holder.remainingTerms = (TextView) convertView.findViewById(R.id.tv_item_invest_last_term);
				holder.receivedInterest = (TextView) convertView.findViewById(R.id.tv_item_invest_receive);
				holder.pendingInterest = (TextView) convertView.findViewById(R.id.tv_item_invest_wait);
				holder.nextRepayDate = (TextView) convertView.findViewById(R.id.tv_item_invest_next_date);
				holder.nextRepayInterest = (TextView) convertView.findViewById(R.id.tv_item_invest_next_wait);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.item_ir_settled, parent, false);

				holder.title = (TextView) convertView.findViewById(R.id.tv_item_invest_title);
				holder.money = (TextView) convertView.findViewById(R.id.tv_item_invest_money);
				holder.id = (TextView) convertView.findViewById(R.id.tv_item_invest_id);
				holder.time = (TextView) convertView.findViewById(R.id.tv_item_invest_time);
				holder.profit = (TextView) convertView.findViewById(R.id.tv_item_invest_profit);
				holder.term = (TextView) convertView.findViewById(R.id.tv_item_invest_accountfrom);
				holder.awardIcon = (ImageView) convertView.findViewById(R.id.iv_item_invest_awardtype);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.item_ir_transfered, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.tv_item_invest_title);
				holder.id = (TextView) convertView.findViewById(R.id.tv_item_invest_id);
				holder.money = (TextView) convertView.findViewById(R.id.tv_item_transfer_amount);
				holder.time = (TextView) convertView.findViewById(R.id.tv_item_invest_time);
				// Layout 3 reuses the nextRepayDate and remainingTerms holder slots for its own
				// transfer date and transfer term views.
				holder.nextRepayDate = (TextView) convertView.findViewById(R.id.tv_item_transfer_date);
				holder.remainingTerms = (TextView) convertView.findViewById(R.id.tv_item_transfer_term);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (InvestRecordViewHolder)convertView.getTag();
		}
		// 0为红包，1为加息，2为体验金
		// Case 3 looks up neither the award icon nor the term view, so both stay null there.
		if (holder.awardIcon != null) {
			// Every branch sets visibility. An icon shown for one row is therefore hidden again
			// when the view is recycled for a row with another award type or none.
			if("0".equals(items.get(position).getRedMoneyType())){
				holder.awardIcon.setVisibility(View.VISIBLE);
				holder.awardIcon.setImageResource(R.mipmap.ic_fortune_redpacket);
			}else if("1".equals(items.get(position).getRedMoneyType())){
				holder.awardIcon.setVisibility(View.VISIBLE);
				holder.awardIcon.setImageResource(R.mipmap.ic_fortune_interest);
			}else if("2".equals(items.get(position).getRedMoneyType())) {
				holder.awardIcon.setVisibility(View.VISIBLE);
				holder.awardIcon.setImageResource(R.mipmap.ic_fortune_experience);
			}else{
				holder.awardIcon.setVisibility(View.GONE);
			}
		}
		// The null check lets one binding step serve layouts with and without a term view.
		if (holder.term != null) {
			holder.term.setText( "期限：" + items.get(position).getTerm());
		}
		switch (viewType) {
		case 0:
			holder.title.setText(items.get(position).getTitle());
			// An empty amount shows a bare "0" with no suffix, because the suffix belongs only to
			// the else operand of the conditional. A value of "5000" shows
			// formatAmountFloor("5000") followed by the suffix.
			holder.money.setText(AppUtils.isEmpty(items.get(position).getInvestamount()) ? "0" : AppUtils.formatAmountFloor("" +items.get(position).getInvestamount()) + "元");
			holder.id.setText(items.get(position).getLoanid());
			holder.time.setText("投资时间：" + items.get(position).getInvestdate());
			break;
		case 1:
			holder.title.setText(items.get(position).getTitle());
			holder.money.setText(AppUtils.isEmpty(items.get(position).getInvestamount()) ? "0" : AppUtils.formatAmountFloor("" +items.get(position).getInvestamount()) + "元");
			holder.id.setText(items.get(position).getLoanid());

			// Layout 1 has every view written here. The repaid, pending and next amounts go to
			// formatAmountFloor without an emptiness check.
			holder.remainingTerms.setText("剩余期数：" + items.get(position).getLefttermcount());
			holder.receivedInterest.setText("已收本息总计：" + AppUtils.formatAmountFloor(items.get(position).getRepayedamount()) + "元");
			holder.pendingInterest.setText("待收本息总计：" + AppUtils.formatAmountFloor(items.get(position).getNextamount()) + "元");
			holder.nextRepayDate.setText("下期还款日：" + items.get(position).getNextrepaydate());
			holder.nextRepayInterest.setText("下期待收本息：" + AppUtils.formatAmountFloor(items.get(position).getNextrepayamount()) + "元");
			break;
		case 2:
			holder.title.setText(items.get(position).getTitle());
			holder.money.setText(AppUtils.isEmpty(items.get(position).getInvestamount()) ? "0" : AppUtils.formatAmountFloor("" +items.get(position).getInvestamount()) + "元");
			holder.id.setText(items.get(position).getLoanid());
			holder.time.setText("投资时间：" + items.get(position).getInvestdate());
			// Unlike the invest amount, an empty net income is replaced by "0" before formatting,
			// so the suffix is always added.
			holder.profit.setText("净收益：" + AppUtils.formatAmountFloor(AppUtils.isEmpty(items.get(position).getNetincome()) ? "0" : items.get(position).getNetincome()) + "元");
			break;
		default:
			break;
		}

		return convertView;
	}

	public class InvestRecordViewHolder {
		TextView title, money, id, time, profit, term, remainingTerms, receivedInterest, pendingInterest, nextRepayDate, nextRepayInterest;
		ImageView awardIcon;
	}
}
