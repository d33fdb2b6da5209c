/*
 * Shows gifts the user has given away in item_myrewarded rows: the gift info, the recipient's
 * mobile after a 赠给 prefix, and the time after a 赠出时间 prefix. The constructor stores the list in
 * the inherited items field and obtains a LayoutInflater, and setItems swaps the list that getView
 * reads.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Rewarded;

import java.util.List;

public class RewardedAdapter extends BaseListAdapter<Entity_Rewarded> {

    private LayoutInflater inflater;
    private Context context;

    public List<Entity_Rewarded> getItems() {
        return items;
    }

    public void setItems(List<Entity_Rewarded> items) {
        this.items = items;
    }

    public RewardedAdapter(List<Entity_Rewarded> items, Context context) {
        super(items, context);
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Kept as the row's tag so that recycled rows skip the view lookups.
     */
    class RewardedViewHolder {
        TextView giftInfo;
        TextView mobile;
        TextView time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RewardedViewHolder holder;
        if (convertView == null) {
            holder = new RewardedViewHolder();
            // Inflated against parent without attaching, so the row keeps its XML layout
            // parameters.
            convertView = inflater.inflate(R.layout.item_myrewarded, parent, false);
            holder.giftInfo = (TextView) convertView.findViewById(R.id.tv_hua1);
            holder.mobile = (TextView) convertView.findViewById(R.id.tv_hua2);
            holder.time = (TextView) convertView.findViewById(R.id.tv_hua3);
            convertView.setTag(holder);
        } else {
            holder = (RewardedViewHolder) convertView.getTag();
        }
        holder.giftInfo.setText(items.get(position).getGiftInfo());
        // A null mobile or time becomes the text "null" after its prefix, because of string
        // concatenation.
        holder.mobile.setText("赠给：" + items.get(position).getMobile());
        holder.time.setText("赠出时间：" + items.get(position).getTime());

        return convertView;
    }
}
