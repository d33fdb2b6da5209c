/*
 * Binds Activity_InvestmentRecord's views and click handling: the constructor finds four views
 * under the given root, stores them in the activity's fields, and routes clicks on three of them
 * to myOnclic through debouncing listeners. unbind undoes this by clearing the fields and
 * listeners, and works only once, since a second call finds target null and throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_InvestmentRecord_ViewBinding implements Unbinder {
    private Activity_InvestmentRecord target;

    private View viewFootRight1;
    private View viewSafetyAssurance;
    private View viewFootMidle1;

    @UiThread
    public Activity_InvestmentRecord_ViewBinding(Activity_InvestmentRecord target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_InvestmentRecord_ViewBinding(final Activity_InvestmentRecord target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, naming
        // the field in the message.
        target.lv_investment_record = Utils.findRequiredViewAsType(source, R.id.lv_investment_record, "field 'lv_investment_record'", ListView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_rp_nodata, "field 'tvNodata'", TextView.class);
        view = Utils.findRequiredView(source,
                R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclic'");
        target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'",
                TextView.class);
        viewFootRight1 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still pending
        // on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.myOnclic(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclic'");
        viewSafetyAssurance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.myOnclic(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "method 'myOnclic'");
        viewFootMidle1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.myOnclic(view);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_InvestmentRecord target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated unbind hits the check above instead of touching released
        // views.
        this.target = null;

        target.lv_investment_record = null;
        target.tv_total = null;
        target.tvNodata = null;
        target.tv_foot_right1 = null;

        // Removing the listeners stops the views from holding a reference to the activity through
        // the click callbacks.
        viewFootRight1.setOnClickListener(null);
        viewFootRight1 = null;
        viewSafetyAssurance.setOnClickListener(null);
        viewSafetyAssurance = null;
        viewFootMidle1.setOnClickListener(null);
        viewFootMidle1 = null;

    }
}
