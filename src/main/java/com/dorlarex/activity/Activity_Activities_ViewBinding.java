/*
 * Binds the four views of Activity_Activities by id and type into its fields. It attaches no click
 * listeners, because the item clicks are set up in code, so only the target is kept. unbind nulls
 * the fields and throws if it is called a second time.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_Activities_ViewBinding implements Unbinder
{
    private Activity_Activities target;

    @UiThread
    public Activity_Activities_ViewBinding(Activity_Activities target)
    {
        // Searches from the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Activities_ViewBinding(Activity_Activities target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or its view is
        // of a different type.
        target.svActivities = Utils.findRequiredViewAsType(source, R.id.sv_activities, "field 'svActivities'", PullToRefreshScrollView.class);
        target.lvActivities = Utils.findRequiredViewAsType(source, R.id.lv_activities, "field 'lvActivities'", ListViewForScrollView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_activities_nodata, "field 'tvNoData'", TextView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'rlHeader'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Activity_Activities target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind throw.
        this.target = null;

        target.svActivities = null;
        target.lvActivities = null;
        target.tvNoData = null;
        target.rlHeader = null;
    }
}
