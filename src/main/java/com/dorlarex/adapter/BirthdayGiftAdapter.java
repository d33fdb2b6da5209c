/*
 * Binds birthday gift records to rows of the item_birthdaygift layout in an Android list. The
 * constructor stores the list in the inherited items field and obtains a LayoutInflater. getView
 * inflates a row only when no recycled view is passed in, keeps its five child views in a holder
 * stored as the row's tag, and then fills the text and icon from the item at the given position.
 * setItems only swaps the list reference that getView reads, and nothing here redraws the list.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_BirthdayGift;

import java.util.List;

public class BirthdayGiftAdapter extends BaseListAdapter<Entity_BirthdayGift> {

    private LayoutInflater inflater;
    private Context context;

    public List<Entity_BirthdayGift> getItems() {
        return items;
    }

    public void setItems(List<Entity_BirthdayGift> items) {
        this.items = items;
    }

    public BirthdayGiftAdapter(List<Entity_BirthdayGift> items, Context context) {
        super(items, context);
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Cached as the row's tag, so a recycled row reuses these view references instead of calling
     * findViewById again.
     */
    class BirthdayGiftViewHolder {
        ImageView giftIcon;
        TextView giftName;
        TextView label;
        TextView createTime;
        TextView gradeName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BirthdayGiftViewHolder holder;
        if (convertView == null) {
            holder = new BirthdayGiftViewHolder();
            // Passing parent with attachToRoot false lets the layout's root parameters apply
            // without adding the row to the list itself, which the list does on its own.
            convertView = inflater.inflate(R.layout.item_birthdaygift, parent, false);
            holder.giftIcon = (ImageView) convertView.findViewById(R.id.iv_xianhua);
            holder.giftName = (TextView) convertView.findViewById(R.id.tv_hua1);
            holder.label = (TextView) convertView.findViewById(R.id.tv_hua2);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_hua3);
            holder.gradeName = (TextView) convertView.findViewById(R.id.tv_xianhua);
            convertView.setTag(holder);
        } else {
            holder = (BirthdayGiftViewHolder) convertView.getTag();
        }

        holder.giftName.setText(items.get(position).getGiftName());
        // The label depends on giftType. Type 5 shows lable1 alone, and type 2 shows lable1, three
        // spaces, then the 有效期 prefix with lable2; for example lable1 "A" and lable2 "B" give "A
        // 有效期：B". Every other type shows the 有效期 prefix before lable1.
        if (items.get(position).getGiftType()==5){
            holder.label.setText(items.get(position).getLable1());
        }else if (items.get(position).getGiftType()==2){
            holder.label.setText(items.get(position).getLable1() + "   " + "有效期：" + items.get(position).getLable2());
        }  else{
            holder.label.setText("有效期：" + items.get(position).getLable1());
        }
        holder.createTime.setText("领取日期：" + items.get(position).getCreateTime());
        // String concatenation turns a null grade name into the text "null礼包".
        holder.gradeName.setText(items.get(position).getGradename()+"礼包");
        // Types 4, 2 and 5 set their own icon. Other types show no icon.
        if (items.get(position).getGiftType()==4){
            holder.giftIcon.setImageResource(R.mipmap.ic_birthday_jiujinbi);
        }else if (items.get(position).getGiftType()==2){
            holder.giftIcon.setImageResource(R.mipmap.ic_birthday_tiyanjin);
        }else if (items.get(position).getGiftType()==5){
            holder.giftIcon.setImageResource(R.mipmap.ic_birthday_xianhua);
        }else {
            // Clearing the drawable is needed because a recycled row may still show the previous
            // item's icon.
            holder.giftIcon.setImageDrawable(null);
        }

        return convertView;
    }
}
