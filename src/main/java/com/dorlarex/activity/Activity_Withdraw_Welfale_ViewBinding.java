/*
 * Fills and clears the single TextView field of Activity_Withdraw_Welfale. The constructor looks
 * the view up by id and fails at once if it is missing; unbind clears the field and the held
 * activity, and a second unbind throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/**
 * Binds the text view of Activity_Withdraw_Welfale, and undoes this in unbind.
 */
public class Activity_Withdraw_Welfale_ViewBinding implements Unbinder
{
    private Activity_Withdraw_Welfale target;

    @UiThread
    public Activity_Withdraw_Welfale_ViewBinding(Activity_Withdraw_Welfale target)
    {
        // Searches the window's decor view, so the activity's layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Withdraw_Welfale_ViewBinding(Activity_Withdraw_Welfale target, View source)
    {
        this.target = target;

        target.tvWelfale = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_welfale, "field 'tvWelfale'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Activity_Withdraw_Welfale target = this.target;
        // target doubles as the live flag: once nulled, any further unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWelfale = null;
    }
}
