/*
 * Fills Activity_Grow_Reward's single text field with its view and clears it again on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Grow_Reward_ViewBinding implements Unbinder {
    private Activity_Grow_Reward target;

    @UiThread
    public Activity_Grow_Reward_ViewBinding(Activity_Grow_Reward target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Grow_Reward_ViewBinding(Activity_Grow_Reward target, View source) {
        this.target = target;

        // Throws if the layout has no TextView with this id.
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_Grow_Reward target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.textView4 = null;
    }
}
