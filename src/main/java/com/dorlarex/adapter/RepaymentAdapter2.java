/*
 * Shows repayment instalments, each row with a status, amount, phase title and due date. Two
 * public fields control drawing: selectedPosition marks one row with a select icon, and mode 1
 * hides the repay icon. Callers set these directly and must refresh the list for a change to show.
 * Rows are recycled through a RepaymentHolder tag, with items and context taken from
 * BaseListAdapter.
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
 * 我要还款 适配器
 *
 */
public class RepaymentAdapter2 extends BaseListAdapter<Entity_SingleRepay> {
    private LayoutInflater inflater;
    /**
     * -1 means no selection; any other value is compared with the row position in getView.
     */
    public int selectedPosition = -1;
    public int mode = 0;// 为 1 时隐藏还款图标

    public RepaymentAdapter2(List<Entity_SingleRepay> items, Context context,int mode) {
        super(items, context);
        this.mode = mode;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        RepaymentHolder holder;
        if (convertView == null){
            holder = new RepaymentHolder();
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
            holder = (RepaymentHolder) convertView.getTag();
        }

        //设置选中
        if (selectedPosition != -1){
            if (position == selectedPosition) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            }else{
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }
        }
        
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

        // The amount is turned into a string by concatenation before formatting, and the 元 suffix
        // is added afterwards.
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
    public class RepaymentHolder{
        ImageView selectIcon;
        ImageView repayIcon;
        TextView amount,currentPhase,sumPhase,date,status;
    }
}
