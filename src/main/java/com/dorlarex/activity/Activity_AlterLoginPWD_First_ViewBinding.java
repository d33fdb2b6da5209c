/*
 * Connects the activity's views to its fields and click handler, and undoes this on unbind. The
 * constructor looks up each view by id under the source view, casts it to the field's type and
 * fails with the quoted description if it is missing. The two clickable views get debouncing
 * listeners that forward to myOnclick and are kept so unbind can detach them. unbind clears target
 * first, so a second call throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/**
 * 实现子类View绑定接口
 */
public class Activity_AlterLoginPWD_First_ViewBinding implements Unbinder {
    private Activity_AlterLoginPWD_First target;

    private View viewGetCode;
    private View viewNext;

    @UiThread
    public Activity_AlterLoginPWD_First_ViewBinding(Activity_AlterLoginPWD_First target) {
        // The window's decor view is used as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_AlterLoginPWD_First_ViewBinding(final Activity_AlterLoginPWD_First target, View source) {
        this.target = target;

        View view;
        target.svAlterLoginPWD = Utils.findRequiredViewAsType(source, R.id.sv_alterloginpwd_first, "field 'svAlterLoginPWD'", ScrollView.class);
        target.edit_oldloginPWD = Utils.findRequiredViewAsType(source, R.id.edit_oldloginPWD, "field 'edit_oldloginPWD'", EditText.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        // The view is found and cast in separate steps because the uncast view is also kept for
        // removing its listener.
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'myOnclick'");
        target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
        viewGetCode = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap sends one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myOnclick(clickedView);
            }
        });
        target.edit_verificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verificationCode, "field 'edit_verificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'myOnclick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myOnclick(clickedView);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_AlterLoginPWD_First target = this.target;
        // A second unbind fails here because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svAlterLoginPWD = null;
        target.edit_oldloginPWD = null;
        target.tv_phone = null;
        target.tv_getCode = null;
        target.edit_verificationCode = null;
        target.btn_next = null;

        // Removing the listeners ensures clicks after unbind no longer reach the activity.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
