/*
 * Turns a list of fund records into rows of deal type, deal time and a signed, colored amount. A
 * row is inflated only when the list passes none to reuse, and its three text views are cached in
 * a holder in the view's tag. Each bind then rewrites all three views from the record at that
 * position.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_JXMoneyRecord;
import com.dorlarex.util.AppUtils;

import java.util.List;

/**
 * 资金记录列表适配器
 */
public class JXMoneyRecordAdapter extends BaseListAdapter<Entity_JXMoneyRecord> {
    private LayoutInflater inflater;

    public JXMoneyRecordAdapter(List<Entity_JXMoneyRecord> data, Context context) {
        super(data, context);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 每个view都定义了一个viewholder
     * 该类用来避免产生不必要的view.用属性保存来减小Adapter中的内存
     */
    public class RecordViewHolder {
        TextView typeView;
        TextView timeView;
        TextView moneyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new RecordViewHolder();
            convertView = inflater.inflate(R.layout.item_found_record, parent,
                    false);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_item_fr_type);
            viewHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_item_fr_money);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_item_fr_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }

        viewHolder.typeView.setText(items.get(position).getDealtype());
        viewHolder.timeView.setText(items.get(position).getDealtime());
        // When the amount is empty the money view is cleared, so a reused row does not keep its
        // previous amount.
        if (!AppUtils.isEmpty(items.get(position).getDealamount())) {
            // Only a "+" marks an inflow. Any other amount, including one with no sign at all,
            // goes down the outflow branch and is shown with a leading "-".
            if (items.get(position).getDealamount().contains("+")) {
                // The sign is stripped before parsing, so "+0.00" parses to 0.0 and shows as "+0"
                // without formatting. An amount that does not parse as a number throws
                // NumberFormatException.
                if (Double.valueOf(items.get(position).getDealamount().replace("+", "")) == 0) {
                    viewHolder.moneyView.setText("+0");
                } else {
                    viewHolder.moneyView.setText("+" + AppUtils.formatAmountFloor(items.get(position).getDealamount().replace("+", "")));
                }
                viewHolder.moneyView.setTextColor(Color.parseColor("#4fd2c2"));

            } else {
                // Same steps on the outflow side: "-0.00" shows as "-0", and "-12.5" is stripped
                // to "12.5", passed through AppUtils.formatAmountFloor and given back its "-".
                if (Double.valueOf(items.get(position).getDealamount().replace("-", "")) == 0) {
                    viewHolder.moneyView.setText("-0");
                } else {
                    viewHolder.moneyView.setText("-" + AppUtils.formatAmountFloor(items.get(position).getDealamount().replace("-", "")));
                }
                viewHolder.moneyView.setTextColor(Color.parseColor("#fe6a00"));
            }
        } else {
            viewHolder.moneyView.setText("");
        }
        return convertView;

    }
}
