package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Push;
import com.dorlarex.util.PreferenceUtils;

import java.util.List;

/**
 * 设置-推送  数据绑定类
 */
public class PushAdapter extends BaseListAdapter<Entity_Push> {
    public List<Entity_Push> getList() {
        return items;
    }

    /**
     * Replaces the list reference only. The adapter does not refresh itself here.
     */
    public void setList(List<Entity_Push> list) {
        this.items = list;
    }

    private LayoutInflater inflater;
    private Context context;

    public PushAdapter(List<Entity_Push> list, Context context) {
        super(list, context);
        this.items=list;
        this.context=context;
        inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only position 0 sets the unread dot. Date and content are set for every row.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        PushViewHolder holder;
        if(convertView==null){
            holder=new PushViewHolder();
            convertView=inflater.inflate(R.layout.item_push,viewGroup,false);
            holder.dateView=(TextView)convertView.findViewById(R.id.tv_push_date);
            holder.contentView=(TextView)convertView.findViewById(R.id.tv_push_content);
            holder.unreadView=(ImageView) convertView.findViewById(R.id.iv_push_unread);
            convertView.setTag(holder);
        }else{
            holder= (PushViewHolder) convertView.getTag();
        }

        if (i==0){
            // Preferences are read with defaults "0" and false. The casts assume the values were
            // saved as String and Boolean.
            String notepushYN= (String)PreferenceUtils.get("isGoPushLisPage","0");
            if ("0".equals(notepushYN)){  //是否进入过推送列表页
                //判断查看列表最上面一条信息之后，小红点是否消失
                if ((Boolean)PreferenceUtils.get("isClickPush",false)){ //看过最上面的推送
                    holder.unreadView.setVisibility(View.GONE);
                }else{  //没看过最上面的推送
                    holder.unreadView.setVisibility(View.VISIBLE);
                }
            }else{//显示小红点，并重置点击状态
                // Resetting isClickPush here means that once isGoPushLisPage reads "0" again, the
                // dot stays visible until isClickPush is set true.
                holder.unreadView.setVisibility(View.VISIBLE);
                PreferenceUtils.put("isClickPush", false);
            }

        }
        holder.dateView.setText(items.get(i).getPosttime());
        holder.contentView.setText(items.get(i).getText());
        return  convertView;
    }
    class PushViewHolder{   //推送列表
        TextView dateView;
        TextView contentView;
        ImageView unreadView;
    }
}
