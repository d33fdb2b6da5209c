/*
 * Renders reward records as coupon-style rows of three kinds, chosen by the ways field: "0", "2",
 * and any other value, including null. getItemViewType maps these to types 0, 1 and 2, so the list
 * reuses a row only for an item of the same kind. getView inflates that kind's layout, caches its
 * views in one shared holder class, then fills in text, background and status icon. Every row gets
 * the same active color palette, whatever its status.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_RedPacket;

import java.util.List;

/**
 * 我的奖励列表适配器
 */
public class MyRewardAdapter extends BaseListAdapter<Entity_RedPacket> {
    private LayoutInflater inflater;

    public MyRewardAdapter(List<Entity_RedPacket> data, Context context) {
        super(data, context);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 每个view都定义了一个viewholder
     * 该类用来避免产生不必要的view.用属性保存来减小Adapter中的内存
     */
    public class RewardViewHolder {
        /**
         * The fields are looked up by the same ids in all three layouts, and a layout lacking an
         * id leaves that field null.
         */
        FrameLayout containerView;
        LinearLayout redPacketLayout;
        TextView amountView;
        TextView yuanView;
        TextView endDateView;
        TextView ruleView;
        TextView usableView;
        TextView nameView;
        TextView songView;

    }

    @Override
    public int getViewTypeCount() {
        // This count must agree with getItemViewType, which returns only 0, 1 or 2, because the
        // list requires every view type to be below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        String ways = items.get(position).getWays();
        // Example: ways "0" gives 0, "2" gives 1, and "1" or null give 2, matching the three
        // layouts chosen in getView.
        return "0".equals(ways) ? 0 : "2".equals(ways) ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new RewardViewHolder();
            // The layout is chosen from ways only when a row is inflated. getItemViewType keeps
            // rows of each layout apart, so a reused row always has the layout of its item.
            // "0".equals lets a null ways fall through to the interest layout.
            if("0".equals(items.get(position).getWays())){
                convertView = inflater.inflate(R.layout.item_myreward, parent,
                        false);
            }else if("2".equals(items.get(position).getWays())){
                convertView = inflater.inflate(R.layout.item_myreward_exprience, parent,
                        false);
            }else {
                convertView = inflater.inflate(R.layout.item_myreward_interest, parent,
                        false);
            }
            viewHolder.containerView = (FrameLayout) convertView.findViewById(R.id.fl_parent);
            viewHolder.redPacketLayout = (LinearLayout) convertView.findViewById(R.id.ll_redpacket);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_redpacket_amount);
            viewHolder.yuanView = (TextView) convertView.findViewById(R.id.tv_redpacket_yuan);
            viewHolder.ruleView = (TextView) convertView.findViewById(R.id.tv_redpacket_rule);
            viewHolder.endDateView = (TextView) convertView.findViewById(R.id.tv_redpacket_time);
            viewHolder.usableView = (TextView) convertView.findViewById(R.id.tv_redpacket_useable);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_redpacket_name);
            viewHolder.songView = (TextView) convertView.findViewById(R.id.tv_song);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (RewardViewHolder) convertView.getTag();
        }
        // Every text is rewritten on each bind, so a reused row shows only the current item's
        // values.
        viewHolder.amountView.setText(items.get(position).getAmount());
        viewHolder.endDateView.setText(items.get(position).getEnddate());
        // The first two comma-separated parts of userange are shown on two lines, so "a,b,c"
        // becomes "a," then "b". A third part is dropped, and a userange with no comma throws
        // ArrayIndexOutOfBoundsException.
        viewHolder.ruleView.setText(items.get(position).getUserange().split(",")[0] + ",\n" + items.get(position).getUserange().split(",")[1]);
        // The status text comes from getStatus2, where RedPacketListAdapter shows getStatus.
        viewHolder.usableView.setText(items.get(position).getStatus2());
        viewHolder.nameView.setText(items.get(position).getName());

        // Drawables are fetched on every bind rather than cached in the holder.
        // setCompoundDrawables draws with the bounds a drawable already has, which is why each
        // icon gets its minimum size as its bounds below.
        Drawable redIcon = context.getResources().getDrawable(R.mipmap.ic_fortune_redpacket);
        Drawable redIconUnable = context.getResources().getDrawable(R.mipmap.ic_fortune_redpacket_gray);

        Drawable experienceIcon = context.getResources().getDrawable(R.mipmap.ic_fortune_experience);
        Drawable experienceIconUnable = context.getResources().getDrawable(R.mipmap.ic_fortune_experience_gray);

        Drawable interestIcon = context.getResources().getDrawable(R.mipmap.ic_fortune_interest);
        Drawable interestIconUnable = context.getResources().getDrawable(R.mipmap.ic_fortune_interest_gray);

        /// 这一步必须要做,否则不会显示.
        redIcon.setBounds(0, 0, redIcon.getMinimumWidth(), redIcon.getMinimumHeight());
        redIconUnable.setBounds(0, 0, redIconUnable.getMinimumWidth(), redIconUnable.getMinimumHeight());

        experienceIcon.setBounds(0, 0, experienceIcon.getMinimumWidth(), experienceIcon.getMinimumHeight());
        experienceIconUnable.setBounds(0, 0, experienceIconUnable.getMinimumWidth(), experienceIconUnable.getMinimumHeight());

        interestIcon.setBounds(0, 0, interestIcon.getMinimumWidth(), interestIcon.getMinimumHeight());
        interestIconUnable.setBounds(0, 0, interestIconUnable.getMinimumWidth(), interestIconUnable.getMinimumHeight());

        // This is the same three-way split on ways as in getItemViewType, so the background and
        // status icon always match the layout inflated for this type.
        if("0".equals(items.get(position).getWays())){
            viewHolder.redPacketLayout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_award_redpacket_red));
            viewHolder.usableView.setCompoundDrawables(redIcon, null, null, null);
        }else if("2".equals(items.get(position).getWays())){
            viewHolder.redPacketLayout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_award_exprience_red));
            viewHolder.usableView.setCompoundDrawables(experienceIcon, null, null, null);
        }else {
            viewHolder.redPacketLayout.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.ic_award_interest_red));
            viewHolder.usableView.setCompoundDrawables(interestIcon, null, null, null);
        }
        // These colors are set on every bind, so a reused row cannot keep colors from another
        // item. Unlike RedPacketListAdapter, this adapter has no gray state.
        viewHolder.amountView.setTextColor(Color.parseColor("#ff4846"));
        viewHolder.yuanView.setTextColor(Color.parseColor("#ff4846"));
        viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
        viewHolder.ruleView.setTextColor(Color.parseColor("#666666"));
        viewHolder.endDateView.setTextColor(Color.parseColor("#333333"));
        viewHolder.usableView.setTextColor(Color.parseColor("#ec193a"));

        return convertView;

    }
}
