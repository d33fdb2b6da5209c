/*
 * Looks up the claims authentication screen's views under a root view, stores them in
 * Activity_ClaimsAuth's fields, and sends clicks on the get-code label and the confirm button to
 * the activity's single onClick, which tells them apart by view id. All lookups happen in the
 * constructor, so the layout must already be inflated when it runs. unbind undoes both the field
 * assignments and the two listeners, and it may run only once per binding.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.EditTextWithDel;

/**
 * Activity_ClaimsAuth_ViewBinding
 * 债权认证
 */
public class Activity_ClaimsAuth_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null here means the bindings were already released.
     */
    private Activity_ClaimsAuth target;

    /**
     * Kept only so unbind can detach this view's listener after the activity's own tvGetCode field
     * has been cleared.
     */
    private View viewGetCode;

    private View viewConfirm;

    @UiThread
    public Activity_ClaimsAuth_ViewBinding(Activity_ClaimsAuth target) {
        // Uses the window's decor view as the lookup root, so the activity's content layout must
        // already be in place or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_ClaimsAuth_ViewBinding(final Activity_ClaimsAuth target, View source) {
        this.target = target;

        View view;
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_auth_phone, "field 'tvPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.edit_auth_verificationCode, "field 'etCode'", EditTextWithDel.class);
        view = Utils.findRequiredView(source, R.id.tv_auth_getCode, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = Utils.castView(view, R.id.tv_auth_getCode, "field 'tvGetCode'", TextView.class);
        viewGetCode = view;
        // The debouncing listener drops a tap that arrives before the previous click has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_auth_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_auth_confirm, "field 'btnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // llCode gets no click handler. It is bound last, but the order does not matter because
        // each lookup is independent.
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_ClaimsAuth target = this.target;
        // A second call finds null here and throws instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.btnConfirm = null;
        target.llCode = null;

        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
