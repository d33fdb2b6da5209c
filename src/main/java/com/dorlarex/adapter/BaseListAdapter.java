/*
 * Base for list adapters that keeps the item list and a Context; subclasses supply only getView.
 * The count, item and data-change methods all go through getItems(), so a subclass that overrides
 * it redirects all of them. No method here notifies the list view, so callers run
 * notifyDataSetChanged after changing data.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据列表和上下文，子类只需实现getView。
 * clear、addData、setItems只改数据，刷新由调用方notifyDataSetChanged。
 * 数据一律经getItems()读写，子类自己持有列表时覆盖getItems即可。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public List<T> items;
    protected Context context;

    public BaseListAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter can be built before data arrives.
        return getItems() == null ? 0 : getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this has no null guard; the list view only calls it for positions below
        // getCount, which for a null list is none.
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 换成新的列表
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * 追加一页数据
     */
    public void addData(List<T> list) {
        // Appends to the existing list in place, so it needs a non-null, modifiable list; with
        // setItems(null) beforehand this throws.
        getItems().addAll(list);
    }

    /**
     * 清空数据（列表对象不变）
     */
    public void clear() {
        // Empties the same list object, so any other holder of that list sees it cleared too.
        getItems().clear();
    }
}
