/*
 * Binds the views of Activity_AgreeBorrow_Succeed and wires up its clicks. The two rows are found
 * by id and cast to LinearLayout into the activity's fields. Each gets a DebouncingOnClickListener
 * that forwards to target.onClick and is kept in a field so unbind can detach it. tvWarmPrompt is
 * bound by type only. unbind clears the activity's fields and the listeners, and throws if called
 * twice.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_AgreeBorrow_Succeed_ViewBinding implements Unbinder
{
    private Activity_AgreeBorrow_Succeed target;

    /**
     * These two fields keep the clickable rows only so unbind can remove their listeners.
     */
    private View view2131755238;
    private View view2131755239;

    @UiThread
    public Activity_AgreeBorrow_Succeed_ViewBinding(Activity_AgreeBorrow_Succeed target)
    {
        // Uses the decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_AgreeBorrow_Succeed_ViewBinding(final Activity_AgreeBorrow_Succeed target, View source)
    {
        this.target = target;

        View view;
        // Throws with this description when the id is not in the layout.
        view = Utils.findRequiredView(source, R.id.ll_abs_borrowrecord, "field 'llBorrowRecord' and method 'onClick'");
        target.llBorrowRecord = Utils.castView(view, R.id.ll_abs_borrowrecord, "field 'llBorrowRecord'", LinearLayout.class);
        view2131755238 = view;
        // Repeat clicks that arrive before the current one is handled are dropped, so a double tap
        // cannot start two screens.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_abs_myaccount, "field 'llMyAccount' and method 'onClick'");
        target.llMyAccount = Utils.castView(view, R.id.ll_abs_myaccount, "field 'llMyAccount'", LinearLayout.class);
        view2131755239 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // This label has no click handler, so it gets no listener and no stored view.
        target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_abs_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Activity_AgreeBorrow_Succeed target = this.target;
        // Guards against a second unbind running on an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBorrowRecord = null;
        target.llMyAccount = null;
        target.tvWarmPrompt = null;

        // Removing the listeners also releases the anonymous classes' hold on the activity.
        view2131755238.setOnClickListener(null);
        view2131755238 = null;
        view2131755239.setOnClickListener(null);
        view2131755239 = null;
    }
}
