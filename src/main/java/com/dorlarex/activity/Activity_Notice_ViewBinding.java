/*
 * Binds the notice activity's tab RadioGroup and ViewPager by id under the given root, which
 * defaults to the window's decor view. unbind clears both fields.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Notice_ViewBinding implements Unbinder {
    private Activity_Notice target;

    @UiThread
    public Activity_Notice_ViewBinding(Activity_Notice target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Notice_ViewBinding(Activity_Notice target, View source) {
        this.target = target;

        // Throws if either id is missing or the view has another type.
        target.rg_title = Utils.findRequiredViewAsType(source, R.id.rg_notice_tab, "field 'rg_title'", RadioGroup.class);
        target.vp_notice = Utils.findRequiredViewAsType(source, R.id.vp_notice, "field 'vp_notice'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_Notice target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg_title = null;
        target.vp_notice = null;
    }
}
