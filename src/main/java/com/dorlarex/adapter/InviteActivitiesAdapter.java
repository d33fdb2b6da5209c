/*
 * Renders invite-reward activities into item_invite_activities rows. The adapter keeps its own
 * list field, filled by the constructor and by setItems, and overrides getCount, getItem and
 * getItemId to read that field, so replacing it changes both what the list reports and what it
 * shows. getView reuses a row through a holder kept in the view's tag. It fills the title, status,
 * name and dates, shows each award line only when it has real content, and shows the QR-code
 * button only for ongoing activities flagged for it.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_InviteActivitiesDetail;
import com.dorlarex.util.AppUtils;

import java.util.List;

/**
 * 邀请有奖下的活动，适配器
 */
public class InviteActivitiesAdapter extends BaseListAdapter<Entity_InviteActivitiesDetail> {

    private Context context;
    /**
     * Shadows the inherited items field; every method in this class reads this one, so setItems
     * here does not touch the superclass copy.
     */
    private List<Entity_InviteActivitiesDetail> items;
    private LayoutInflater inflater;

    public InviteActivitiesAdapter(List<Entity_InviteActivitiesDetail> list, Context mContext) {
        super(list, mContext);
        this.context = mContext;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    public List<Entity_InviteActivitiesDetail> getItems() {
        return items;
    }

    public void setItems(List<Entity_InviteActivitiesDetail> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Row count follows this list, so a null list makes getCount throw.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    public static class InviteActivitiesViewHolder {
        public TextView title;
        public TextView status, activityName, beginTime, endTime, inviteeAward, inviterAward, triggeredAward, qrCodeButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InviteActivitiesViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root drops the layout_ attributes of the XML root, and the row
            // is sized by the list's default parameters.
            convertView = inflater.inflate(R.layout.item_invite_activities, null);
            holder = new InviteActivitiesViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_invite_activities_title);
            holder.status = (TextView) convertView.findViewById(R.id.tv_invite_activities_status);
            holder.activityName = (TextView) convertView.findViewById(R.id.tv_invite_activities_name);
            holder.beginTime = (TextView) convertView.findViewById(R.id.tv_invite_activities_begin_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.tv_invite_activities_end_time);
            holder.inviteeAward = (TextView) convertView.findViewById(R.id.tv_invite_activities_award);
            holder.inviterAward = (TextView) convertView.findViewById(R.id.tv_invite_activities_award2);
            holder.triggeredAward = (TextView) convertView.findViewById(R.id.tv_invite_activities_terms);
            holder.qrCodeButton = (TextView) convertView.findViewById(R.id.tv_makeqrcode);
            convertView.setTag(holder);
        } else {
            holder = (InviteActivitiesViewHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position).getTitle());
        holder.status.setText(items.get(position).getStatus());
        holder.activityName.setText("活动名称：" + items.get(position).getName());
        holder.beginTime.setText("活动开始时间：" + items.get(position).getBeginTime());
        holder.endTime.setText("活动结束时间：" + items.get(position).getEndTime());
        // An award line is shown only when its value is neither 无 nor empty per AppUtils.isEmpty.
        // Calling equals on the literal lets a null value reach isEmpty without an exception. For
        // example, an invitee award of "10元" shows "被邀请人奖励：10元", while "无" hides the line. The
        // else branch must set GONE because a recycled row may have had the line visible.
        if (!"无".equals(items.get(position).getInviteeAward())&&!AppUtils.isEmpty(items.get(position).getInviteeAward())){
            holder.inviteeAward.setVisibility(View.VISIBLE);
            holder.inviteeAward.setText("被邀请人奖励：" + items.get(position).getInviteeAward());
        }else{
            holder.inviteeAward.setVisibility(View.GONE);
        }
        // Same rule as the invitee line, applied to the inviter award.
        if (!"无".equals(items.get(position).getInviterAward())&&!AppUtils.isEmpty(items.get(position).getInviterAward())){
            holder.inviterAward.setVisibility(View.VISIBLE);
            holder.inviterAward.setText("邀请人奖励：" + items.get(position).getInviterAward());
        }else{
            holder.inviterAward.setVisibility(View.GONE);
        }
        // Same rule again, for the condition under which the inviter earns the award.
        if (!"无".equals(items.get(position).getTriggeredAward())&&!AppUtils.isEmpty(items.get(position).getTriggeredAward())){
            holder.triggeredAward.setVisibility(View.VISIBLE);
            holder.triggeredAward.setText("邀请人得奖条件：" + items.get(position).getTriggeredAward());
        }else{
            holder.triggeredAward.setVisibility(View.GONE);
        }

        // Any status other than 进行中 hides the button. For 进行中 with isqrcode other than "1",
        // the button is hidden as well.
        if (!"进行中".equals(items.get(position).getStatus())) {
            holder.qrCodeButton.setVisibility(View.GONE);
        } else {
            if ("1".equals(items.get(position).getIsqrcode())) {
                holder.qrCodeButton.setVisibility(View.VISIBLE);
            } else {
                holder.qrCodeButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
