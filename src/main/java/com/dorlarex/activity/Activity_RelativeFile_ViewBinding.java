/*
 * Binds the views of Activity_RelativeFile. The constructor looks up a list, a no-data text view
 * and three clickable views in the given root, stores the first three in the activity's fields,
 * and routes every click to the activity's myOnclick. unbind reverses this by clearing those
 * fields and detaching the listeners. It can succeed only once, because a second call finds the
 * target already cleared and throws.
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

public class Activity_RelativeFile_ViewBinding implements Unbinder {
    private Activity_RelativeFile target;

    /**
     * The clickable views are kept only so unbind can detach their listeners; rl_safety_assurance
     * and tv_foot_midle1 have no field on the activity.
     */
    private View footRight1View;

    private View safetyAssuranceView;

    private View footMidle1View;

    @UiThread
    public Activity_RelativeFile_ViewBinding(Activity_RelativeFile target) {
        // With no explicit root, views are searched in the activity window's decor view, so the
        // activity's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_RelativeFile_ViewBinding(final Activity_RelativeFile target, View source) {
        this.target = target;

        View view;
        target.lv_xiangguanwenjian = Utils.findRequiredViewAsType(source, R.id.lv_xiangguanwenjian, "field 'lv_xiangguanwenjian'", ListView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_rp_nodata, "field 'tvNodata'", TextView.class);
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view is not a TextView, so a layout mismatch fails at bind time.
        view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclick'");
        target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
        footRight1View = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
        // after an accepted click, so fast double taps call myOnclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclick'");
        safetyAssuranceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "method 'myOnclick'");
        footMidle1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_RelativeFile target = this.target;
        // target is nulled before anything else, so a repeated unbind stops here instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_xiangguanwenjian = null;
        target.tvNodata = null;
        target.tv_foot_right1 = null;

        footRight1View.setOnClickListener(null);
        footRight1View = null;
        safetyAssuranceView.setOnClickListener(null);
        safetyAssuranceView = null;
        footMidle1View.setOnClickListener(null);
        footMidle1View = null;
    }
}
