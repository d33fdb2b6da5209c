/*
 * Binds the friends-list activity's pull-to-refresh scroll view, list view and no-data label from
 * the view passed in, which defaults to the window's decor view. No click listeners are set up, so
 * unbind only guards against a second call and nulls the three fields.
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

public class Activity_FriendsList_ViewBinding implements Unbinder {
    private Activity_FriendsList target;

    @UiThread
    public Activity_FriendsList_ViewBinding(Activity_FriendsList target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_FriendsList_ViewBinding(Activity_FriendsList target, View source) {
        this.target = target;

        // Each lookup fails during binding if the id is missing or the view has a different type,
        // for example a plain ScrollView where a PullToRefreshScrollView is expected.
        target.svFriendList = Utils.findRequiredViewAsType(source, R.id.sv_friend_list, "field 'svFriendList'", PullToRefreshScrollView.class);
        target.lv_friendslist = Utils.findRequiredViewAsType(source, R.id.plv_friend_list, "field 'lv_friendslist'", ListViewForScrollView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_friend_list_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_FriendsList target = this.target;
        // target is nulled right after this check, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svFriendList = null;
        target.lv_friendslist = null;
        target.tvNodata = null;
    }
}
