/*
 * Shows announcements as list rows. getView inflates item_notice when no recycled row is given,
 * keeps three text views in a NoticeViewHolder stored as the view's tag, and fills them with the
 * title, issue time and brief content of the Entity_News at that position. A pin icon is added to
 * the title only when the item's zdzt value is "1". Data lives in the inherited items field, which
 * getList and setList read and replace directly.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_News;

import java.util.List;

/**
 * 公告列表  数据绑定类
 */
public class NoticeAdapter extends BaseListAdapter<Entity_News> {
    public List<Entity_News> getList() {
        return items;
    }

    /**
     * Replaces the inherited items without any data-change notification, so the caller must
     * trigger a refresh.
     */
    public void setList(List<Entity_News> list) {
        this.items = list;
    }

    private LayoutInflater inflater;
    private Context context;

    public NoticeAdapter(List<Entity_News> list, Context context) {
        super(list, context);
        this.items=list;
        this.context=context;
        inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        NoticeViewHolder holder;
        if(convertView==null){
            holder=new NoticeViewHolder();
            convertView=inflater.inflate(R.layout.item_notice,viewGroup,false);
            holder.shortTitleView=(TextView)convertView.findViewById(R.id.tv_shorttitle);
            holder.dateView=(TextView)convertView.findViewById(R.id.tv_date);
            holder.contentView=(TextView)convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        }else{
            holder= (NoticeViewHolder) convertView.getTag();
        }
        holder.shortTitleView.setText(items.get(i).getTitle());
        Drawable drawableTo;
        // The drawable is loaded and given bounds on every call, even when the row will not use
        // it. setCompoundDrawables needs the bounds to draw it.
        drawableTo= context.getResources().getDrawable(R.mipmap.ic_totop);
        drawableTo.setBounds(0, 0, drawableTo.getMinimumWidth(), drawableTo.getMinimumHeight());
        // getZdzt() must not be null, since equals is called on its result.
        if (items.get(i).getZdzt().equals("1")){
            holder.shortTitleView.setCompoundDrawables(drawableTo, null, null, null);
        }else {
            // Clears the icon so that a recycled row which showed a pinned item does not keep the
            // pin icon.
            holder.shortTitleView.setCompoundDrawables(null , null, null, null);
        }
        holder.dateView.setText(items.get(i).getIssueTime());
        holder.contentView.setText(items.get(i).getContentBrief());
        return  convertView;
    }
    class NoticeViewHolder{   //公告列表
        TextView shortTitleView;
        TextView dateView;
        TextView contentView;
    }
}
