/*
 * Lists repayment plan entries, with phase, due date and amount, in item_repay_plan rows. It uses
 * the list and context held by BaseListAdapter, and getView recycles rows through a holder kept in
 * the view's tag.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_RepayPlanData;

import java.util.List;

public class RepayPlanAdapter extends BaseListAdapter<Entity_RepayPlanData> {

    /**
     * This field initializer reads the inherited context. Java runs it only after super(list,
     * context) returns, so it depends on the superclass constructor having already stored the
     * context.
     */
    private LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public RepayPlanAdapter(List<Entity_RepayPlanData> list, Context context) {
        super(list, context);
    }

    public class RepayPlanViewHolder {
        TextView phaseNumber, dueDate, allAmount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepayPlanViewHolder holder = null;
        if (convertView == null) {
            holder = new RepayPlanViewHolder();
            convertView = inflater.inflate(R.layout.item_repay_plan, parent, false);
            holder.phaseNumber = (TextView) convertView.findViewById(R.id.tv_repayplan_number);
            holder.dueDate = (TextView) convertView.findViewById(R.id.tv_repayplan_date);
            holder.allAmount = (TextView) convertView.findViewById(R.id.tv_repayplan_amount);
            convertView.setTag(holder);
        } else {
            holder = (RepayPlanViewHolder) convertView.getTag();
        }
        holder.phaseNumber.setText(items.get(position).getPhaseNumber());
        holder.dueDate.setText(items.get(position).getDueDate());
        // Position 0 shows the amount text as given, while every later row gets 元 appended; for
        // example, "1000" becomes "1000元" from position 1 on.
        if (position==0){
            holder.allAmount.setText(items.get(position).getAllAmount());
        }else{
            holder.allAmount.setText(items.get(position).getAllAmount() +"元");
        }
        return convertView;
    }
}
