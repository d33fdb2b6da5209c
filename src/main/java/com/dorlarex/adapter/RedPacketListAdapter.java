/*
 * Renders a selectable list of reward coupons of three kinds, chosen by the ways field, and grays
 * out the ones the user cannot use. getItemViewType sorts items into three view types. getView
 * inflates the matching layout for each new row, caches its views in a holder for that type stored
 * in the tag, binds the text, and picks an active or gray look from userLevel, balance and the
 * item's requirement. Active rows also show a used or unused mark read from selectionMap, which
 * maps list positions to booleans. The public balance field must be assigned before rows are
 * bound, because binding parses it whenever the level check passes.
 */
package com.dorlarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_RedPacket;

import java.util.List;
import java.util.Map;

/**
 * 红包、体验金、加息券列表适配器
 */
public class RedPacketListAdapter extends BaseListAdapter<Entity_RedPacket> {
    private LayoutInflater inflater;
    /**
     * These are constant variables (final ints with constant initializers), which is what lets
     * them serve as case labels in getView. The types must stay within 0 to typeCount-1, as the
     * list requires.
     */
    final int typeCount = 3;
    final int typeRedPacket = 0;
    final int typeExperience = 1;
    final int typeInterest = 2;
    /**
     * This value is parsed both as an int and as a double in getView, so it must be a whole-number
     * string. Null or non-numeric text throws NumberFormatException as soon as a row is bound.
     */
    private String userLevel;//用户的健金矿主等级
    /**
     * The map is keyed by list position, not by item. It is declared as a Map but is only ever
     * assigned an ArrayMap, by the constructor or by setSelectionMap, which keeps the cast in
     * getSelectionMap valid.
     */
    private Map<Integer, Boolean> selectionMap;//选中栏集合
    /**
     * Account balance as text. getView parses it with Double.parseDouble, so it must hold a number
     * before rows are bound, or binding throws.
     */
    public String balance;

    public RedPacketListAdapter(List<Entity_RedPacket> data, Context context, String userLevel) {
        super(data, context);
        this.userLevel = userLevel;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The map must exist before initSelection runs, because initSelection writes into it
        // through getSelectionMap.
        selectionMap = new ArrayMap<>();//init the selection map
        initSelection();
    }

    @SuppressLint("NewApi")
    public void initSelection() {
        // Marks every position now in items as unselected, so for 4 items the map holds keys 0 to
        // 3, all false. Positions added to items later get no entry until this runs again. Because
        // getView unboxes get(position), a missing key throws NullPointerException once the map is
        // non-empty. Running it again resets existing keys to false but leaves keys beyond the end
        // of a shorter list.
        for (int i = 0; i < items.size(); i++) {
            getSelectionMap().put(i, false);
        }
    }

    public ArrayMap<Integer, Boolean> getSelectionMap() {
        // The unchecked cast holds because selectionMap is only ever assigned an ArrayMap in this
        // class.
        return (ArrayMap<Integer, Boolean>) selectionMap;
    }

    public void setSelectionMap(ArrayMap<Integer, Boolean> selectionMap) {
        // Replaces the map by reference, so any later changes the caller makes to that map appear
        // on the next bind.
        this.selectionMap = selectionMap;
    }

    @Override
    public int getViewTypeCount() {
        // Gives the list three separate recycle pools, one per layout, which is what lets getView
        // cast the tag to the holder class of the current type.
        return typeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Calls getWays().equals, so a null ways throws NullPointerException here. "0" gives
        // typeRedPacket, "2" gives typeExperience, and anything else, such as "1", gives
        // typeInterest.
        return (items.get(position).getWays().equals("0"))
                ? typeRedPacket : (items.get(position).getWays().equals("2")) ? typeExperience : typeInterest;
    }

    /**
     * 每个view都定义了一个viewholder
     * 该类用来避免产生不必要的view.用属性保存来减小Adapter中的内存
     */
    public class RedPacketViewHolder {
        /**
         * The three holder classes have the same fields but are distinct types. The tag cast in
         * getView would fail with ClassCastException if a row of one type were ever handed back
         * for another.
         */
        FrameLayout containerView;
        LinearLayout redPacketLayout;
        TextView amountView;
        TextView yuanView;
        TextView endDateView;
        TextView ruleView;
        TextView usableView;
        TextView nameView;
        ImageView usedIcon;

    }

    public class ExperienceViewHolder {
        FrameLayout containerView;
        LinearLayout redPacketLayout;
        TextView amountView;
        TextView yuanView;
        TextView endDateView;
        TextView ruleView;
        TextView usableView;
        TextView nameView;
        ImageView usedIcon;

    }

    public class InterestViewHolder {
        FrameLayout containerView;
        LinearLayout redPacketLayout;
        TextView amountView;
        TextView yuanView;
        TextView endDateView;
        TextView ruleView;
        TextView usableView;
        TextView nameView;
        ImageView usedIcon;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RedPacketViewHolder redPacketViewHolder = null;
        ExperienceViewHolder experienceViewHolder = null;
        InterestViewHolder interestViewHolder = null;
        // The type is computed once and drives inflation, holder lookup and binding, so all three
        // stay in step for this position.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                // Each case inflates its own layout but looks up the same view ids, so each layout
                // must define every id that binding uses.
                case typeRedPacket:
                    redPacketViewHolder = new RedPacketViewHolder();
                    convertView = inflater.inflate(R.layout.item_redpacket, parent,
                            false);
                    redPacketViewHolder.containerView = (FrameLayout) convertView.findViewById(R.id.fl_parent);
                    redPacketViewHolder.redPacketLayout = (LinearLayout) convertView.findViewById(R.id.ll_redpacket);
                    redPacketViewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_redpacket_amount);
                    redPacketViewHolder.yuanView = (TextView) convertView.findViewById(R.id.tv_redpacket_yuan);
                    redPacketViewHolder.ruleView = (TextView) convertView.findViewById(R.id.tv_redpacket_rule);
                    redPacketViewHolder.endDateView = (TextView) convertView.findViewById(R.id.tv_redpacket_time);
                    redPacketViewHolder.usableView = (TextView) convertView.findViewById(R.id.tv_redpacket_useable);
                    redPacketViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_redpacket_name);
                    redPacketViewHolder.usedIcon = (ImageView) convertView.findViewById(R.id.img_isused);
                    convertView.setTag(redPacketViewHolder);
                    break;
                case typeExperience:
                    experienceViewHolder = new ExperienceViewHolder();
                    convertView = inflater.inflate(R.layout.item_exprience, parent,
                            false);
                    experienceViewHolder.containerView = (FrameLayout) convertView.findViewById(R.id.fl_parent);
                    experienceViewHolder.redPacketLayout = (LinearLayout) convertView.findViewById(R.id.ll_redpacket);
                    experienceViewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_redpacket_amount);
                    experienceViewHolder.yuanView = (TextView) convertView.findViewById(R.id.tv_redpacket_yuan);
                    experienceViewHolder.ruleView = (TextView) convertView.findViewById(R.id.tv_redpacket_rule);
                    experienceViewHolder.endDateView = (TextView) convertView.findViewById(R.id.tv_redpacket_time);
                    experienceViewHolder.usableView = (TextView) convertView.findViewById(R.id.tv_redpacket_useable);
                    experienceViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_redpacket_name);
                    experienceViewHolder.usedIcon = (ImageView) convertView.findViewById(R.id.img_isused);
                    convertView.setTag(experienceViewHolder);
                    break;
                case typeInterest:
                    interestViewHolder = new InterestViewHolder();
                    convertView = inflater.inflate(R.layout.item_interest, parent,
                            false);
                    interestViewHolder.containerView = (FrameLayout) convertView.findViewById(R.id.fl_parent);
                    interestViewHolder.redPacketLayout = (LinearLayout) convertView.findViewById(R.id.ll_redpacket);
                    interestViewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_redpacket_amount);
                    interestViewHolder.yuanView = (TextView) convertView.findViewById(R.id.tv_redpacket_yuan);
                    interestViewHolder.ruleView = (TextView) convertView.findViewById(R.id.tv_redpacket_rule);
                    interestViewHolder.endDateView = (TextView) convertView.findViewById(R.id.tv_redpacket_time);
                    interestViewHolder.usableView = (TextView) convertView.findViewById(R.id.tv_redpacket_useable);
                    interestViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_redpacket_name);
                    interestViewHolder.usedIcon = (ImageView) convertView.findViewById(R.id.img_isused);
                    convertView.setTag(interestViewHolder);
                    break;
            }
        } else {
            // Only the holder matching type is set, and the other two stay null. The bind switch
            // below touches only that one holder.
            switch (type) {
                case typeRedPacket:
                    redPacketViewHolder = (RedPacketViewHolder) convertView.getTag();
                    break;
                case typeExperience:
                    experienceViewHolder = (ExperienceViewHolder) convertView.getTag();
                    break;
                case typeInterest:
                    interestViewHolder = (InterestViewHolder) convertView.getTag();
                    break;
            }
        }

        // Six icons are loaded on every bind. setCompoundDrawables uses the bounds a drawable
        // already has, so each icon's bounds are first set to its minimum width and height.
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

        switch (type) {
            case typeRedPacket:
                redPacketViewHolder.amountView.setText(items.get(position).getAmount());
                redPacketViewHolder.endDateView.setText(items.get(position).getEnddate());
                // Shows the first two comma-separated parts of userange on two lines, so "a,b,c"
                // shows "a," and "b". A userange with no comma throws
                // ArrayIndexOutOfBoundsException.
                redPacketViewHolder.ruleView.setText(items.get(position).getUserange().split(",")[0] + ",\n" + items.get(position).getUserange().split(",")[1]);
                redPacketViewHolder.usableView.setText(items.get(position).getStatus());
                redPacketViewHolder.nameView.setText(items.get(position).getName());
                // The row is active only when all three checks pass, evaluated left to right with
                // short-circuiting. Example: userLevel "3", requirement "2", balance "100" gives 3
                // >= 2, 100.0 >= 2.0 and 100.0 >= 3.0, so the row is active. With userLevel "1"
                // the first check fails and balance is never parsed. requirement goes through
                // Integer.parseInt, so a value like "2.5" throws NumberFormatException.
                if (Integer.parseInt(userLevel) >= Integer.parseInt(items.get(position).getRequirement())
                        && (Double.parseDouble(balance) >= Double.parseDouble(items.get(position).getRequirement()))
                        && Double.parseDouble(balance) >= Double.parseDouble(userLevel)) {
                    // The active branch sets the background, every text color, the status icon and
                    // the mark's visibility, so a recycled gray row is fully restored.
                    redPacketViewHolder.redPacketLayout.setBackgroundResource(R.mipmap.ic_award_redpacket_red);
                    redPacketViewHolder.amountView.setTextColor(Color.parseColor("#ff4846"));
                    redPacketViewHolder.yuanView.setTextColor(Color.parseColor("#ff4846"));
                    redPacketViewHolder.nameView.setTextColor(Color.parseColor("#333333"));
                    redPacketViewHolder.ruleView.setTextColor(Color.parseColor("#666666"));
                    redPacketViewHolder.endDateView.setTextColor(Color.parseColor("#333333"));
                    redPacketViewHolder.usableView.setTextColor(Color.parseColor("#ec193a"));
                    redPacketViewHolder.usableView.setCompoundDrawables(redIcon, null, null, null);
                    redPacketViewHolder.usedIcon.setVisibility(View.VISIBLE);
                    // An empty map leaves the mark's image as it was. Otherwise get(position) is
                    // unboxed, so the map needs an entry for this position: true shows
                    // ic_award_used and false shows ic_award_unused.
                    if (selectionMap.size() > 0) {
                        if (getSelectionMap().get(position)) {
                            redPacketViewHolder.usedIcon.setImageResource(R.mipmap.ic_award_used);
                        } else {
                            redPacketViewHolder.usedIcon.setImageResource(R.mipmap.ic_award_unused);
                        }
                    }
                } 
                else
                {
                    // The gray branch hides the mark instead of consulting selectionMap, so a
                    // selected position whose item is not usable shows no mark.
                    redPacketViewHolder.redPacketLayout.setBackgroundResource(R.mipmap.ic_award_redpacket_gray);
                    redPacketViewHolder.usedIcon.setVisibility(View.GONE);
                    redPacketViewHolder.amountView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    redPacketViewHolder.yuanView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    redPacketViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    redPacketViewHolder.ruleView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    redPacketViewHolder.endDateView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    redPacketViewHolder.usableView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    redPacketViewHolder.usableView.setCompoundDrawables(redIconUnable, null, null, null);

                }
                break;
            case typeExperience:
                // Same binding and ruleView split as the red-packet case, differing only in the
                // experience background and icons.
                experienceViewHolder.amountView.setText(items.get(position).getAmount());
                experienceViewHolder.endDateView.setText(items.get(position).getEnddate());
                experienceViewHolder.ruleView.setText(items.get(position).getUserange().split(",")[0] + ",\n" + items.get(position).getUserange().split(",")[1]);
                experienceViewHolder.usableView.setText(items.get(position).getStatus());
                experienceViewHolder.nameView.setText(items.get(position).getName());
                // This eligibility test is identical to the red-packet case, so changing the rule
                // means changing it in all three cases.
                if (Integer.parseInt(userLevel) >= Integer.parseInt(items.get(position).getRequirement())
                        && (Double.parseDouble(balance) >= Double.parseDouble(items.get(position).getRequirement()))
                        && Double.parseDouble(balance) >= Double.parseDouble(userLevel)) {
                    experienceViewHolder.redPacketLayout.setBackgroundResource(R.mipmap.ic_award_exprience_red);
                    experienceViewHolder.amountView.setTextColor(Color.parseColor("#ff4846"));
                    experienceViewHolder.yuanView.setTextColor(Color.parseColor("#ff4846"));
                    experienceViewHolder.nameView.setTextColor(Color.parseColor("#333333"));
                    experienceViewHolder.ruleView.setTextColor(Color.parseColor("#666666"));
                    experienceViewHolder.endDateView.setTextColor(Color.parseColor("#333333"));
                    experienceViewHolder.usableView.setTextColor(Color.parseColor("#ec193a"));
                    experienceViewHolder.usableView.setCompoundDrawables(experienceIcon, null, null, null);
                    experienceViewHolder.usedIcon.setVisibility(View.VISIBLE);
                    // Same selection lookup as above, which needs a map entry for this position
                    // whenever the map is non-empty.
                    if (selectionMap.size() > 0) {
                        if (getSelectionMap().get(position)) {
                            experienceViewHolder.usedIcon.setImageResource(R.mipmap.ic_award_used);
                        } else {
                            experienceViewHolder.usedIcon.setImageResource(R.mipmap.ic_award_unused);
                        }
                    }
                } 
                else
                {
                    // Unusable experience item: gray background, gray icon, mark hidden, and every
                    // text colored gray_redpacket.
                    experienceViewHolder.redPacketLayout.setBackgroundResource(R.mipmap.ic_award_exprience_gray);
                    experienceViewHolder.usedIcon.setVisibility(View.GONE);
                    experienceViewHolder.amountView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    experienceViewHolder.yuanView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    experienceViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    experienceViewHolder.ruleView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    experienceViewHolder.endDateView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    experienceViewHolder.usableView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    experienceViewHolder.usableView.setCompoundDrawables(experienceIconUnable, null, null, null);

                }

                break;
            case typeInterest:
                // Interest case, using the same binding and eligibility rule as the other two
                // cases with the interest background and icons.
                interestViewHolder.amountView.setText(items.get(position).getAmount());
                interestViewHolder.endDateView.setText(items.get(position).getEnddate());
                interestViewHolder.ruleView.setText(items.get(position).getUserange().split(",")[0] + ",\n" + items.get(position).getUserange().split(",")[1]);
                interestViewHolder.usableView.setText(items.get(position).getStatus());
                interestViewHolder.nameView.setText(items.get(position).getName());
                // Third copy of the eligibility test, which must stay in step with the other two
                // so that all kinds gray out alike.
                if (Integer.parseInt(userLevel) >= Integer.parseInt(items.get(position).getRequirement())
                        && (Double.parseDouble(balance) >= Double.parseDouble(items.get(position).getRequirement()))
                        && Double.parseDouble(balance) >= Double.parseDouble(userLevel)) {
                    interestViewHolder.redPacketLayout.setBackgroundResource(R.mipmap.ic_award_interest_red);
                    interestViewHolder.amountView.setTextColor(Color.parseColor("#ff4846"));
                    interestViewHolder.yuanView.setTextColor(Color.parseColor("#ff4846"));
                    interestViewHolder.nameView.setTextColor(Color.parseColor("#333333"));
                    interestViewHolder.ruleView.setTextColor(Color.parseColor("#666666"));
                    interestViewHolder.endDateView.setTextColor(Color.parseColor("#333333"));
                    interestViewHolder.usableView.setTextColor(Color.parseColor("#ec193a"));
                    interestViewHolder.usableView.setCompoundDrawables(interestIcon, null, null, null);
                    interestViewHolder.usedIcon.setVisibility(View.VISIBLE);
                    if (selectionMap.size() > 0) {
                        if (getSelectionMap().get(position)) {
                            interestViewHolder.usedIcon.setImageResource(R.mipmap.ic_award_used);
                        } else {
                            interestViewHolder.usedIcon.setImageResource(R.mipmap.ic_award_unused);
                        }
                    }
                } else {
                    // Unusable interest item: gray background, gray icon, mark hidden, and every
                    // text colored gray_redpacket.
                    interestViewHolder.redPacketLayout.setBackgroundResource(R.mipmap.ic_award_interest_gray);
                    interestViewHolder.usedIcon.setVisibility(View.GONE);
                    interestViewHolder.amountView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    interestViewHolder.yuanView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    interestViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    interestViewHolder.ruleView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    interestViewHolder.endDateView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    interestViewHolder.usableView.setTextColor(context.getResources().getColor(R.color.gray_redpacket));
                    interestViewHolder.usableView.setCompoundDrawables(interestIconUnable, null, null, null);

                }

                break;
        }
        return convertView;
    }
}
