/*
 * Connects Activity_safety_assurance to its layout. The constructor looks up three views under a
 * root view. It stores two of them in the activity's fields and routes clicks on all three to the
 * activity's myOnclick. The one-argument constructor uses the window's decor view as the root, so
 * the layout must already be set. The view references kept here exist so that unbind can detach
 * the listeners later.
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

public class Activity_safety_assurance_ViewBinding implements Unbinder {
    private Activity_safety_assurance target;

    private View tvFootRight1View;
    private View rlSafetyAssuranceView;
    private View tvFootMidle1View;
    @UiThread
    public Activity_safety_assurance_ViewBinding(Activity_safety_assurance target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_safety_assurance_ViewBinding(final Activity_safety_assurance target, View source) {
        this.target = target;

        // The field is filled from the view whose id is wb_safety_assurance;
        // findRequiredViewAsType fails with the quoted description if that view is missing or is
        // not a TextView.
        target.tv_safety_assurance = Utils.findRequiredViewAsType(source, R.id.wb_safety_assurance, "field 'tv_safety_assurance'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclick'");
        target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
        tvFootRight1View = view;
        // Debounced, so a second tap that arrives before the main thread has handled the first one
        // is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.myOnclick(v);
            }
        });
        // This view and tv_foot_midle1 only get a listener; no activity field receives them.
        view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclick'");
        rlSafetyAssuranceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.myOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "method 'myOnclick'");
        tvFootMidle1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.myOnclick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local and cleared before anything else, so a second call hits
        // the null check and throws instead of clearing again.
        Activity_safety_assurance target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_safety_assurance = null;
        target.tv_foot_right1 = null;


        tvFootRight1View.setOnClickListener(null);
        tvFootRight1View = null;

        rlSafetyAssuranceView.setOnClickListener(null);
        rlSafetyAssuranceView = null;

        tvFootMidle1View.setOnClickListener(null);
        tvFootMidle1View = null;

    }
}
