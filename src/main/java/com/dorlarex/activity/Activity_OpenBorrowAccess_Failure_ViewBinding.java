/*
 * Connects the failure screen's layout to its fields and click handler. The constructor looks up
 * the required views, stores the text view in the activity's field, and sends clicks on the
 * account button to onClick through a debouncing listener. unbind undoes this once, clearing the
 * target, the field and the listener so the views no longer point back at the activity; a second
 * call throws.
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

public class Activity_OpenBorrowAccess_Failure_ViewBinding implements Unbinder {

    private Activity_OpenBorrowAccess_Failure target;

    private View mypayView;

    @UiThread
    public Activity_OpenBorrowAccess_Failure_ViewBinding(Activity_OpenBorrowAccess_Failure activity_OpenBorrowAccess_Failure) {
        // Uses the window's decor view as the root, so both views are searched for in the whole
        // window.
        this(activity_OpenBorrowAccess_Failure, activity_OpenBorrowAccess_Failure.getWindow().getDecorView());
    }

    @UiThread
    public Activity_OpenBorrowAccess_Failure_ViewBinding(final Activity_OpenBorrowAccess_Failure target, View view) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the ID is missing or
        // the view has another type.
        target.tv_arbf_2 = Utils.findRequiredViewAsType(view, R.id.tv_arbf_2, "field 'tv_arbf_2'", TextView.class);
        View mypay = Utils.findRequiredView(view, R.id.tv_arbf_opploanpowerfilure_mypay, "method 'onClick'");
        mypayView = mypay;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a
        // double tap does not start the main screen twice.
        mypay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_OpenBorrowAccess_Failure activity_OpenBorrowAccess_Failure = target;
        // target being null means unbind already ran, so a repeated call fails instead of clearing
        // things silently.
        if (activity_OpenBorrowAccess_Failure == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity_OpenBorrowAccess_Failure.tv_arbf_2 = null;

        mypayView.setOnClickListener(null);
        mypayView = null;
    }
}
