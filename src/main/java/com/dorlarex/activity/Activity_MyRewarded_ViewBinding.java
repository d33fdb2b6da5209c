/*
 * Binds Activity_MyRewarded's list and no-data label by id, and findRequiredViewAsType fails if
 * either view is missing or has the wrong type. The one-argument constructor searches the window's
 * decor view. unbind sets both fields and the stored target to null.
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

public class Activity_MyRewarded_ViewBinding implements Unbinder {
    private Activity_MyRewarded target;

    @UiThread
    public Activity_MyRewarded_ViewBinding(Activity_MyRewarded target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_MyRewarded_ViewBinding(Activity_MyRewarded target, View source) {
        this.target = target;
        target.lvPush = Utils.findRequiredViewAsType(source, R.id.lv_push, "field 'lvPush'", PullToRefreshListView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_mymsg_nodata, "field 'tvNodata'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        Activity_MyRewarded target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvPush = null;
        target.tvNodata = null;
    }
}
