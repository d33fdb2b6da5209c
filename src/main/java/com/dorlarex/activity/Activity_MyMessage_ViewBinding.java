/*
 * Connects the activity's lvMsg and tvNodata fields to their layout views and clears them again on
 * unbind.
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

public class Activity_MyMessage_ViewBinding implements Unbinder {
    private Activity_MyMessage target;

    @UiThread
    public Activity_MyMessage_ViewBinding(Activity_MyMessage target) {
        // Looks views up under the window's decor view, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_MyMessage_ViewBinding(Activity_MyMessage target, View source) {
        this.target = target;

        // Required lookups throw an exception naming the field when the id is missing or of
        // another type.
        target.lvMsg = Utils.findRequiredViewAsType(source, R.id.lv_myMSG, "field 'lvMsg'", PullToRefreshListView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_mymsg_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_MyMessage target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvMsg = null;
        target.tvNodata = null;
    }
}
