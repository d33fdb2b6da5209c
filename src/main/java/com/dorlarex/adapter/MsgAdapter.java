/*
 * Shows messages in item_msg rows, with colours for read and unread messages and a body that can
 * be collapsed or expanded. The constructor fills expandStates with false for every position of
 * the initial list. getView reads that map to show the body on one line or in full, and callers
 * can change an entry through getExpandStates or replace the map with setExpandStates. toHalfWidth
 * is a standalone static helper that maps full-width characters to ASCII.
 */
package com.dorlarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_MSG;

import java.util.List;
import java.util.Map;

public class MsgAdapter extends BaseListAdapter<Entity_MSG> {
    private static final int STATE_EXPANDED = 1;
    private static final int STATE_COLLAPSED = 0;
    private static final int FLAG_FIRST = 1;
    private static final int FLAG_LAST = 1 << 1;
    private static int sharedFlag = 1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Maps a list position to whether that message body is expanded. Although it is declared as
     * Map, getExpandStates casts it to ArrayMap, so the stored map must be an ArrayMap.
     */
    private Map<Integer, Boolean> expandStates;

    @SuppressLint("NewApi")
    public MsgAdapter(List<Entity_MSG> list, Context mContext) {
        super(list, mContext);
        this.items = list;
        this.context = mContext;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        expandStates = new ArrayMap<Integer, Boolean>();
        // Called after items is assigned, because initExpandStates iterates over items.
        initExpandStates();
    }

    @SuppressLint("NewApi")
    public void initExpandStates() {
        for (int i = 0; i < items.size(); i++) {
            getExpandStates().put(i, false);
        }
    }

    class MsgViewHolder {
        TextView title;
        TextView sendTime;
        TextView contentView;
        RelativeLayout showMoreLayout;
        RelativeLayout parentLayout;
        ImageView spreadIcon, shrinkUpIcon;
        View divider; // 分割线
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MsgViewHolder holder = null;
        if (convertView == null) {
            holder = new MsgViewHolder();
            convertView = inflater.inflate(R.layout.item_msg, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.sendTime = (TextView) convertView
                    .findViewById(R.id.tv_sendtime);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.text_content);
            holder.showMoreLayout = (RelativeLayout) convertView
                    .findViewById(R.id.show_more);
            holder.parentLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_parent);
            holder.spreadIcon = (ImageView) convertView
                    .findViewById(R.id.spread);
            holder.shrinkUpIcon = (ImageView) convertView
                    .findViewById(R.id.shrink_up);
            holder.divider = convertView.findViewById(R.id.view_divider);
            convertView.setTag(holder);
        } else {
            holder = (MsgViewHolder) convertView.getTag();
        }

        // Only the first row hides its divider, so no line sits above the top message; the else
        // branch restores the divider on recycled rows.
        if (position==0){
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // 判断是否已读
        if ("1".equals(items.get(position).getIsread())) { // 已读
            holder.title.setTextColor(Color.parseColor("#c6c6c9"));
            holder.sendTime.setTextColor(Color.parseColor("#c6c6c9"));
            holder.contentView.setTextColor(Color.parseColor("#c6c6c9"));
            holder.contentView.getPaint().setColor(Color.parseColor("#c6c6c9"));
        } else {
            holder.title.setTextColor(Color.parseColor("#303030"));
            holder.sendTime.setTextColor(Color.parseColor("#999999"));
            holder.contentView.setTextColor(Color.parseColor("#303030"));
            holder.contentView.getPaint().setColor(Color.parseColor("#303030"));
        }

        holder.title.setText(items.get(position).getMessagetype());
        holder.sendTime.setText(items.get(position).getSendtime());
        holder.contentView.setText(items.get(position).getContent());

        // 按展开状态设置内容的最大行数
        if (expandStates.size() > 0) {
            if (!getExpandStates().get(position)) {
                // Collapsed shows one line, and Integer.MAX_VALUE removes the line limit.
                // requestLayout makes a recycled row recompute its height after the change.
                holder.contentView.setMaxLines(1);
                holder.contentView.requestLayout();
            } else {
                holder.contentView.setMaxLines(Integer.MAX_VALUE);
                holder.contentView.requestLayout();
            }
        }

        holder.parentLayout.invalidate();

        return convertView;
    }

    /**
     * Returns the live map, not a copy, so a caller's change takes effect on the next getView. The
     * cast fails if the field holds a non-ArrayMap Map.
     */
    public ArrayMap<Integer, Boolean> getExpandStates() {
        return (ArrayMap<Integer, Boolean>) expandStates;
    }

    public void setExpandStates(ArrayMap<Integer, Boolean> expandStates) {
        this.expandStates = expandStates;
    }

    /**
     * The ideographic space U+3000 becomes an ASCII space. Characters strictly between U+FF00 and
     * U+FF5F move down by 65248 (0xFEE0); for example, full-width Ａ U+FF21 becomes A U+0041.
     * U+FF00 and U+FF5F themselves stay unchanged, and a null input throws.
     */
    public static String toHalfWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uff00' && c[i] < '\uff5f') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);

    }

}
