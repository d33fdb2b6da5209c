/*
 * Finds the bottom navigation view and the main relative layout in Activity_Main's view tree,
 * stores them in the activity's fields, and sets those fields back to null in unbind.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/**
 * Binds the bottom navigation and the root layout of Activity_Main, and undoes this in unbind.
 */
public class Activity_Main_ViewBinding implements Unbinder
{
    private Activity_Main target;

    @UiThread
    public Activity_Main_ViewBinding(Activity_Main target)
    {
        // Without an explicit source view, every lookup searches the window's decor view, which
        // covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Main_ViewBinding(Activity_Main target, View source)
    {
        this.target = target;

        // Throws when the id is absent or the view has another class, and the quoted description
        // names the field in that error. Layout ids and field types must therefore stay in step.
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.rl_jjs = Utils.findRequiredViewAsType(source, R.id.rl_ac_main, "field 'rl_jjs'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Activity_Main target = this.target;
        // A second unbind throws, because target is cleared on the first call before the fields
        // are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigationView = null;
        target.rl_jjs = null;
    }
}
