/*
 * Binds the views of Activity_UnBindCard_Succeed. It looks up the "bind card again" text and the
 * content text in a root view and stores both in the activity's fields. Clicks on the first are
 * routed, debounced, to the activity's MyOnClik. unbind undoes the binding and can run only once
 * per instance.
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

public class Activity_UnBindCard_Succeed_ViewBinding implements Unbinder {
    private Activity_UnBindCard_Succeed target;
    private View tvBindCardAgainView;

    @UiThread
    public Activity_UnBindCard_Succeed_ViewBinding(Activity_UnBindCard_Succeed target) {
        // Searches the activity's window decor view, so the activity's layout must already be set
        // when this runs or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_UnBindCard_Succeed_ViewBinding(final Activity_UnBindCard_Succeed target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException, quoting this description, when the id is
        // missing from source.
        View view = Utils.findRequiredView(source, R.id.tv_bindcard_again, "field 'tv_bindcard_again' and method 'MyOnClik'");
        target.tv_bindcard_again = Utils.castView(view, R.id.tv_bindcard_again, "field 'tv_bindcard_again'", TextView.class);
        // The raw view is kept so unbind can remove the listener, which captures target and would
        // otherwise keep the activity reachable from the view.
        this.tvBindCardAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnClik(p0);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_unbindcard_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_UnBindCard_Succeed target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a second unbind fail the null check above
        // instead of detaching twice.
        this.target = null;
        target.tv_bindcard_again = null;
        target.tvContent = null;
        this.tvBindCardAgainView.setOnClickListener(null);
        this.tvBindCardAgainView = null;
    }
}
