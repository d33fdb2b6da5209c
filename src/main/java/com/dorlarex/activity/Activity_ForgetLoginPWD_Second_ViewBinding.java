/*
 * Binds the password-reset second step's scroll view, two password fields and commit button into
 * the activity's fields, and routes commit clicks to myOnclick. The one-argument constructor
 * searches the activity window's decor view, so the layout must already be set. Each required
 * lookup fails if its id is missing or the view has the wrong type. unbind nulls the fields and
 * detaches the click listener, and it may be called only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_ForgetLoginPWD_Second_ViewBinding implements Unbinder {
    private Activity_ForgetLoginPWD_Second target;

    /**
     * Kept only so that unbind can remove the click listener.
     */
    private View commitView;

    @UiThread
    public Activity_ForgetLoginPWD_Second_ViewBinding(Activity_ForgetLoginPWD_Second target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_ForgetLoginPWD_Second_ViewBinding(final Activity_ForgetLoginPWD_Second target, View source) {
        this.target = target;

        View view;
        target.svForgetLoginPWD2 = Utils.findRequiredViewAsType(source, R.id.sv_forgetloginpwd_second, "field 'svForgetLoginPWD2'", ScrollView.class);
        target.edit_newloginPWD = Utils.findRequiredViewAsType(source, R.id.edit_newloginPWD, "field 'edit_newloginPWD'", EditText.class);
        target.edit_newloginPWD2 = Utils.findRequiredViewAsType(source, R.id.edit_newloginPWD2, "field 'edit_newloginPWD2'", EditText.class);
        // The lookup's description names both the field and the method, so a missing button id is
        // reported against both bindings.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'myOnclick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        commitView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before passing the click to
        // myOnclick.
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
        Activity_ForgetLoginPWD_Second target = this.target;
        // target is nulled on the first call, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svForgetLoginPWD2 = null;
        target.edit_newloginPWD = null;
        target.edit_newloginPWD2 = null;
        target.btn_commit = null;

        // Removing the listener ends its reference to the activity after unbinding.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
