/*
 * Binds Activity_UnitedBankNumber's address text from a root view, stores it in the activity and
 * forwards its clicks, debounced, to MyOnClik. unbind clears the field and detaches the listener,
 * and a second call throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_UnitedBankNumber_ViewBinding implements Unbinder {
    private Activity_UnitedBankNumber target;
    private View tvWebSiteView;

    @UiThread
    public Activity_UnitedBankNumber_ViewBinding(Activity_UnitedBankNumber target) {
        // Looks views up in the window decor view, so the layout has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_UnitedBankNumber_ViewBinding(final Activity_UnitedBankNumber target, View source) {
        this.target = target;
        // A missing id or a view that is not a TextView makes these calls throw
        // IllegalStateException naming this field and method.
        View view = Utils.findRequiredView(source, R.id.tv_website, "field 'tvWebSite' and method 'MyOnClik'");
        target.tvWebSite = Utils.castView(view, R.id.tv_website, "field 'tvWebSite'", TextView.class);
        this.tvWebSiteView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClik(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_UnitedBankNumber target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first turns a repeated unbind into the exception above.
        this.target = null;
        target.tvWebSite = null;
        // Detaching the listener drops its captured reference to the activity.
        this.tvWebSiteView.setOnClickListener(null);
        this.tvWebSiteView = null;
    }
}
