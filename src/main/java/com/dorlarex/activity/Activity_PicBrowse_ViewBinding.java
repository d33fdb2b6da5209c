/*
 * Connects Activity_PicBrowse's picViewPager field to the view with id pic_browse_viewpager,
 * searching the window's decor view unless another root view is given. unbind nulls that field and
 * the stored target, so a second unbind throws IllegalStateException.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.HackyViewPager;

public class Activity_PicBrowse_ViewBinding implements Unbinder {
    private Activity_PicBrowse target;

    @UiThread
    public Activity_PicBrowse_ViewBinding(Activity_PicBrowse target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_PicBrowse_ViewBinding(Activity_PicBrowse target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a HackyViewPager, so
        // the layout must be set before binding.
        target.picViewPager = Utils.findRequiredViewAsType(source, R.id.pic_browse_viewpager, "field 'picViewPager'", HackyViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_PicBrowse target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field so that any later unbind call fails at the check
        // above.
        this.target = null;

        target.picViewPager = null;
    }
}
