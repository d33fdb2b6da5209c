/*
 * Looks up the list screen's pull-to-refresh scroll view, the list inside it and the empty-state
 * text, and stores them in an `Activity_MyReward`. `unbind` clears them again. Any missing id or
 * wrong view class makes the constructor throw, and a second `unbind` throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_MyReward_ViewBinding implements Unbinder {
    private Activity_MyReward target;

    @UiThread
    public Activity_MyReward_ViewBinding(Activity_MyReward target) {
        // Searches from the window's decor view, so every id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_MyReward_ViewBinding(Activity_MyReward target, View source) {
        this.target = target;

        target.sv_settled = Utils.findRequiredViewAsType(source, R.id.sv_rop, "field 'sv_settled'", PullToRefreshScrollView.class);
        target.lvPush = Utils.findRequiredViewAsType(source, R.id.lv_push, "field 'lvPush'", ListViewForScrollView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_mymsg_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_MyReward target = this.target;
        // The target is nulled on the first call, so a repeated `unbind` fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sv_settled = null;
        target.lvPush = null;
        target.tvNodata = null;
    }
}
