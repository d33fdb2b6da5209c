/*
 * Shows invited friends in item_invitefiends rows, with nickname, registration time, the spell
 * time amount and award info. The adapter holds its own list reference, set by the constructor and
 * by setItems, and getView reads it through a holder cached in each row's tag.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_InviteFriend;
import com.dorlarex.util.AppUtils;

import java.util.List;

public class InviteFriendAdapter extends BaseListAdapter<Entity_InviteFriend> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shadows the inherited items field; getView and the accessors use this reference only.
     */
    private List<Entity_InviteFriend> items;

    public List<Entity_InviteFriend> getItems() {
        return items;
    }

    public void setItems(List<Entity_InviteFriend> items) {
        this.items = items;
    }

    public InviteFriendAdapter(List<Entity_InviteFriend> items, Context context) {
        super(items, context);
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    class InviteFriendViewHolder {
        TextView nameView;
        TextView registerTimeView;
        TextView investRedPacket;
        TextView inviteMoney;
    }

    private String label;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InviteFriendViewHolder holder = null;
        if (convertView == null) {
            holder = new InviteFriendViewHolder();

            // Inflated against parent without attaching, so the row keeps its XML layout
            // parameters.
            convertView = inflater.inflate(R.layout.item_invitefiends, parent, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_friendslist_name);
            holder.registerTimeView = (TextView) convertView.findViewById(R.id.tv_friendslist_registerredpacket);
            holder.investRedPacket = (TextView) convertView.findViewById(R.id.tv_friendslist_investredpacket);
            holder.inviteMoney = (TextView) convertView.findViewById(R.id.tv_friendslist_invitationmoney);

            convertView.setTag(holder);
        } else {
            holder = (InviteFriendViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).getNickname());
        // registerTimeView shows the registration time, and inviteMoney shows
        // getSpellTimeAmount().
        holder.registerTimeView.setText(items.get(position).getRegisterTime());
        holder.inviteMoney.setText(items.get(position).getSpellTimeAmount());
        // Award info falls back to the text 无 when AppUtils.isEmpty reports it empty. Both
        // branches set text so that a recycled row never keeps the previous friend's award.
        if (!AppUtils.isEmpty(items.get(position).getAwardInfo())) {
            holder.investRedPacket.setText(items.get(position).getAwardInfo());
        }else{
            holder.investRedPacket.setText("无");
        }

        return convertView;
    }
}
