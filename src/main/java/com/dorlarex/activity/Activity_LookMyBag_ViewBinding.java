/*
 * Binds Activity_LookMyBag's list and no-data label by id and clears both fields again in unbind.
 * The search starts from the window's decor view unless another source view is passed. Each lookup
 * throws if its id is missing or the view has another type. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

public class Activity_LookMyBag_ViewBinding implements Unbinder {
    private Activity_LookMyBag target;

    @UiThread
    public Activity_LookMyBag_ViewBinding(Activity_LookMyBag target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_LookMyBag_ViewBinding(Activity_LookMyBag target, View source) {
        this.target = target;

        target.lvPush = Utils.findRequiredViewAsType(source, R.id.lv_push, "field 'lvPush'", PullToRefreshListView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_mymsg_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_LookMyBag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvPush = null;
        target.tvNodata = null;
    }
}
