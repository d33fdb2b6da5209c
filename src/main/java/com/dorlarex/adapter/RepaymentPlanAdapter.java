/*
 * Shows repayment plan rows with status, amount, phase title and due date, using the
 * item_repayment layout. The public fields selectedPosition and mode change how rows are drawn,
 * and after setting them the caller has to refresh the list. getView inflates a row only when none
 * is recycled and keeps its views in a RepaymentPlanHolder tag.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SingleRepay;
import com.dorlarex.util.AppUtils;

import java.util.List;

/**
 *
 * 我要还款-每一笔-还款计划适配器
 *
 */
public class RepaymentPlanAdapter extends BaseListAdapter<Entity_SingleRepay> {
    private LayoutInflater inflater;
    /**
     * -1 stands for no selected row; any other value is compared with each row position.
     */
    public int selectedPosition = -1;
    public int mode = 0;// 为 1 时隐藏还款图标

    public RepaymentPlanAdapter(List<Entity_SingleRepay> items, Context context, int mode) {
        super(items, context);
        this.mode = mode;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        RepaymentPlanHolder holder;
        if (convertView == null){
            holder = new RepaymentPlanHolder();
            convertView = inflater.inflate(R.layout.item_repayment, parent, false);

            holder.selectIcon = (ImageView) convertView.findViewById(R.id.img_repayment_item);
            holder.repayIcon = (ImageView) convertView.findViewById(R.id.iv_repayment);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_repayment_item_amount);
            holder.currentPhase =  (TextView) convertView.findViewById(R.id.tv_repayment_item_currentphase);
            holder.sumPhase =  (TextView) convertView.findViewById(R.id.tv_repayment_item_sumphase);
            holder.date = (TextView) convertView.findViewById(R.id.tv_repayment_item_date);
            holder.status = (TextView) convertView.findViewById(R.id.tv_repayment_item_status);

            convertView.setTag(holder);
        }else {
            holder = (RepaymentPlanHolder) convertView.getTag();
        }

        //设置选中
        if (selectedPosition != -1){
            if (position == selectedPosition) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            }else{
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }
        }
        
        // Both branches set visibility, so recycled rows follow the current mode.
        if (mode == 1){
            holder.repayIcon.setVisibility(View.GONE);
        }else {
            holder.repayIcon.setVisibility(View.VISIBLE);
        }

        holder.status.setText(items.get(position).getPhasestatus());
        //标记是否能还款
        if (items.get(position).getIfcanrepay() == 1 && items.get(position).getIfcanrepay() == 1){
            holder.status.setTextColor(Color.parseColor("#ff7901"));
        }else{
            holder.status.setTextColor(Color.parseColor("#999999"));
        }

        // formatAmountFloor receives the amount as a string, and 元 is appended after formatting.
        holder.amount.setText(AppUtils.formatAmountFloor(""+items.get(position).getListamount())+"元");
        holder.currentPhase.setText(items.get(position).getPhasetitle());
        holder.date.setText(items.get(position).getListduedate());

        return convertView;
    }

    /**
     * 
     * ViewHolder
     *
     */
    public class RepaymentPlanHolder{
        ImageView selectIcon;
        ImageView repayIcon;
        TextView amount,currentPhase,sumPhase,date,status;
    }
}
