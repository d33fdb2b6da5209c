/*
 * Finds the name text, ID text, the two password-guard fields, the agreement checkbox and the
 * commit button of Activity_OpenAccountFu, and stores them in its fields. Clicks on the commit
 * button and on the agreement text are sent to one onClick through debouncing listeners. unbind
 * clears the fields and removes both listeners.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.passguard.PassGuardEdit;

import com.dorlarex.app.R;

/**
 * Binds the views of Activity_OpenAccountFu and sends the two clicks to onClick,
 * and undoes this in unbind.
 */
public class Activity_OpenAccountFu_ViewBinding implements Unbinder
{
    private Activity_OpenAccountFu target;

    /**
     * References kept only so unbind can remove the listeners. The agreement text has no activity
     * field, so this is the only way to reach it.
     */
    private View viewBtnAofCommit;
    private View viewTvAofAgreement;

    @UiThread
    public Activity_OpenAccountFu_ViewBinding(Activity_OpenAccountFu target)
    {
        // With no source given, every lookup searches the window's decor view, that is, the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_OpenAccountFu_ViewBinding(final Activity_OpenAccountFu target, View source)
    {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has a different class, and the
        // quoted description names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_aof_name, "field 'tvName'", TextView.class);
        target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tv_aof_idcard, "field 'tvIDCard'", TextView.class);
        target.edit_payPWD = Utils.findRequiredViewAsType(source, R.id.edit_aof_paypwd, "field 'edit_payPWD'", PassGuardEdit.class);
        target.edit_payPWD2 = Utils.findRequiredViewAsType(source, R.id.edit_aof_paypwd2, "field 'edit_payPWD2'", PassGuardEdit.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_aof_agree, "field 'cbAgree'", CheckBox.class);
        // The commit button is both a field and a click source. It is found once as a plain View,
        // then cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_aof_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_aof_commit, "field 'btnCommit'", Button.class);
        viewBtnAofCommit = view;
        // Debounced: a click arriving before the previous one has been handled is ignored, so a
        // double tap does not send two account-opening requests.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The agreement text is only a click source, so no field is assigned for it.
        view = Utils.findRequiredView(source, R.id.tv_aof_agreement, "method 'onClick'");
        viewTvAofAgreement = view;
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
        Activity_OpenAccountFu target = this.target;
        // A second unbind throws. target is cleared first, so that second call stops at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds its views; any later use of them
        // in the activity meets null.
        target.tvName = null;
        target.tvIDCard = null;
        target.edit_payPWD = null;
        target.edit_payPWD2 = null;
        target.cbAgree = null;
        target.btnCommit = null;

        // Listeners are removed through the stored views, dropping the views' references to
        // listeners that hold the activity.
        viewBtnAofCommit.setOnClickListener(null);
        viewBtnAofCommit = null;
        viewTvAofAgreement.setOnClickListener(null);
        viewTvAofAgreement = null;
    }
}
