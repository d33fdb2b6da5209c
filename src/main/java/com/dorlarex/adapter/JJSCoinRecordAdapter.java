/*
 * Turns a list of points records into rows that show time, name, status and a points amount
 * colored by its sign. getView inflates a row only when the list passes none to reuse. It caches
 * the four text views in a holder kept in the view's tag, then refills every field from the record
 * at that position.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_JJSCoinRecord;

import java.util.List;

/**
 * 积分记录列表适配器
 */
public class JJSCoinRecordAdapter extends BaseListAdapter<Entity_JJSCoinRecord> {
    private LayoutInflater inflater;

    public JJSCoinRecordAdapter(List<Entity_JJSCoinRecord> data, Context context) {
        super(data, context);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 每个view都定义了一个viewholder
     * 该类用来避免产生不必要的view.用属性保存来减小Adapter中的内存
     */
    public class CoinRecordViewHolder {
        TextView nameView;
        TextView dateView;
        TextView priceView;
        TextView statusView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoinRecordViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CoinRecordViewHolder();
            // Passing parent with attachToRoot false lets the row take layout params from the list
            // while the list still does the attaching.
            convertView = inflater.inflate(R.layout.item_pay_treasure, parent,
                    false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_wp_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_item_wp_price);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_item_wp_date);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_item_wp_status);
            // The else branch reads this holder back, so findViewById runs once per inflated row
            // rather than on every bind.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CoinRecordViewHolder) convertView.getTag();
        }


        viewHolder.dateView.setText(items.get(position).getTime());
        viewHolder.nameView.setText(items.get(position).getPointsname());
        viewHolder.statusView.setText(items.get(position).getStatus());
        // Any points text containing a minus, such as "-20", gets #fe6a00, and all others, such as
        // "+20" or "20", get #4fd2c2. Both branches set a color, so a reused row never keeps the
        // previous row's color.
        if (items.get(position).getPoints().contains("-")) {
            viewHolder.priceView.setTextColor(Color.parseColor("#fe6a00"));
        } else {
            viewHolder.priceView.setTextColor(Color.parseColor("#4fd2c2"));
        }

        viewHolder.priceView.setText(items.get(position).getPoints());


        return convertView;

    }
}
