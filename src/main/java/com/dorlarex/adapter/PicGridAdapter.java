/*
 * Shows loan document pictures as square cells built in code, each an image with a delete icon in
 * its top right corner. The last list entry is a placeholder with no big picture URL that renders
 * as the add cell; getCount hides it when the grid is not editable. Every bind sets both image
 * views' tags to the row position, and the add, preview and delete listeners read that tag to know
 * which entry was hit.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlarex.app.GlideHelper;
import com.dorlarex.entity.Entity_UploadPic;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.SquareLayout;

import java.util.List;

/**
 * 借款资料图片格子。列表最后一项是占位（没有图片地址），显示为“添加”格子；
 * 编辑状态下每张图右上角有删除按钮，不可编辑时不显示删除按钮和添加格子。
 * 三个监听收到的view的tag都是行号。
 */
public class PicGridAdapter extends BaseListAdapter<Entity_UploadPic> {
    /**
     * Add and preview are swapped onto the picture view per bind, depending on whether the entry
     * is the placeholder; delete is set once on the delete icon.
     */
    private View.OnClickListener addListener;
    private View.OnClickListener deleteListener;
    private View.OnClickListener previewListener;
    /**
     * Starts false, so until setEditable(true) the grid shows pictures only, with neither delete
     * icons nor the add cell.
     */
    private boolean editable = false;

    /**
     * @param type 图片类别，由各监听自己记着，这里不用
     */
    public PicGridAdapter(Context context, List<Entity_UploadPic> items, View.OnClickListener addListener,
                          View.OnClickListener deleteListener, View.OnClickListener previewListener, int type) {
        super(items, context);
        this.addListener = addListener;
        this.deleteListener = deleteListener;
        this.previewListener = previewListener;
    }

    /**
     * Changes what getCount returns, so callers must call notifyDataSetChanged for the grid to
     * pick up the change.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getCount() {
        // 不可编辑时去掉最后的添加格子
        return editable ? items.size() : items.size() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder holder;
        if (convertView == null) {
            holder = new PicViewHolder();
            // Cells are built in code with no layout file; the SquareLayout holds the picture full
            // size and the delete icon pinned top right.
            SquareLayout layout = new SquareLayout(context);
            holder.picView = new ImageView(context);
            holder.picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(holder.picView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.deleteView = new ImageView(context);
            holder.deleteView.setImageResource(android.R.drawable.ic_delete);
            holder.deleteView.setOnClickListener(deleteListener);
            RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            deleteParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(holder.deleteView, deleteParams);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }
        // Tags are rewritten on every bind because a recycled cell may have shown another
        // position.
        holder.picView.setTag(position);
        holder.deleteView.setTag(position);
        String url = items.get(position).getBigpic();
        if (AppUtils.isEmpty(url)) {
            // 占位：添加图片（先取消复用格子上还在加载的图片）
            GlideHelper.with(context).clear(holder.picView);
            holder.picView.setImageResource(android.R.drawable.ic_menu_add);
            holder.picView.setOnClickListener(addListener);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            // The URL entry gets the preview listener; a recycled placeholder cell would otherwise
            // still carry the add listener.
            GlideHelper.with(context).load(url).into(holder.picView);
            holder.picView.setOnClickListener(previewListener);
            // Delete is shown only for real pictures in edit mode; the placeholder always hides
            // it.
            holder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    public class PicViewHolder {
        ImageView picView;
        ImageView deleteView;
    }
}
