/*
 * Finds the borrow-record text view in Activity_ManagerLoan_Succeed's layout and sends its clicks
 * to the activity's onClick through a debouncing listener. unbind detaches that listener and
 * forgets the view.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/**
 * Sends the borrow-record click of Activity_ManagerLoan_Succeed to onClick,
 * and undoes this in unbind.
 */
public class Activity_ManagerLoan_Succeed_ViewBinding implements Unbinder
{
    private Activity_ManagerLoan_Succeed target;

    /**
     * Kept only so unbind can reach the view and remove the listener set on it.
     */
    private View viewTvManagerloanBorrowrecord;

    @UiThread
    public Activity_ManagerLoan_Succeed_ViewBinding(Activity_ManagerLoan_Succeed target)
    {
        // With no source given, the lookup searches the window's decor view, that is, the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_ManagerLoan_Succeed_ViewBinding(final Activity_ManagerLoan_Succeed target, View source)
    {
        this.target = target;

        View view;
        // Required lookup: a missing id throws, with the description naming onClick as the method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.tv_managerloan_borrowrecord, "method 'onClick'");
        viewTvManagerloanBorrowrecord = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled. A quick double tap therefore opens the record list only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Activity_ManagerLoan_Succeed target = this.target;
        // Calling unbind a second time throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the view's reference to the anonymous listener, which itself
        // holds the activity.
        viewTvManagerloanBorrowrecord.setOnClickListener(null);
        viewTvManagerloanBorrowrecord = null;
    }
}
