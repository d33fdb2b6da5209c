/*
 * Looks up textView4 in a root view, stores it in Activity_UpGrade_Reward, and nulls it again on
 * unbind, which throws if called twice. No click listeners are set, so no views are kept here.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_UpGrade_Reward_ViewBinding implements Unbinder {
    private Activity_UpGrade_Reward target;

    @UiThread
    public Activity_UpGrade_Reward_ViewBinding(Activity_UpGrade_Reward target) {
        // Uses the window decor view, so the activity's layout must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_UpGrade_Reward_ViewBinding(Activity_UpGrade_Reward target, View source) {
        this.target = target;
        // Throws IllegalStateException if the id is missing or the view is not a TextView.
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_UpGrade_Reward target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind hit the check above.
        this.target = null;
        target.textView4 = null;
    }
}
