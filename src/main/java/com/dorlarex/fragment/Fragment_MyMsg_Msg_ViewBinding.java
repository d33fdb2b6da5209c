/*
 * Connects the two view fields of Fragment_MyMsg_Msg to views in its inflated layout, and sets
 * them back to null on unbind.
 */
package com.dorlarex.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

public class Fragment_MyMsg_Msg_ViewBinding implements Unbinder {
    private Fragment_MyMsg_Msg target;

    @UiThread
    public Fragment_MyMsg_Msg_ViewBinding(Fragment_MyMsg_Msg target, View source) {
        this.target = target;

        // Throws if the layout lacks the id or the view has another type; the quoted field name
        // appears in that error.
        target.lvMsg = Utils.findRequiredViewAsType(
                source, R.id.lv_myMSG, "field 'lvMsg'", PullToRefreshListView.class);
        target.tvNodata = Utils.findRequiredViewAsType(
                source, R.id.tv_mymsg_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_MyMsg_Msg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind reaches the exception above.
        this.target = null;

        target.lvMsg = null;
        target.tvNodata = null;
    }
}
