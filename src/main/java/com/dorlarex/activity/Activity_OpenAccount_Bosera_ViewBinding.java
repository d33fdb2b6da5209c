/*
 * Finds the name text, ID text, agreement checkbox and commit button of
 * Activity_OpenAccount_Bosera, and stores them in its fields. Clicks on the commit button, the
 * notice text and the agreement text go to one onClick through debouncing listeners. unbind clears
 * the fields and removes all three listeners.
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

import com.dorlarex.app.R;

/**
 * Binds the views of Activity_OpenAccount_Bosera and sends the three clicks to onClick,
 * and undoes this in unbind.
 */
public class Activity_OpenAccount_Bosera_ViewBinding implements Unbinder
{
    private Activity_OpenAccount_Bosera target;

    /**
     * Held only so unbind can remove the listeners. The notice and agreement views have no
     * activity fields, so these references are the only way to reach them.
     */
    private View viewBtnAobCommit;
    private View viewTvAobNotice;
    private View viewTvAobAgreement;

    @UiThread
    public Activity_OpenAccount_Bosera_ViewBinding(Activity_OpenAccount_Bosera target)
    {
        // With no source given, every lookup searches the window's decor view, that is, the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_OpenAccount_Bosera_ViewBinding(final Activity_OpenAccount_Bosera target, View source)
    {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has another class, and the quoted
        // description names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_aob_name, "field 'tvName'", TextView.class);
        target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tv_aob_idcard, "field 'tvIDCard'", TextView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_aob_agree, "field 'cbAgree'", CheckBox.class);
        // The commit button is both a field and a click source. It is found once as a View, cast
        // for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_aob_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_aob_commit, "field 'btnCommit'", Button.class);
        viewBtnAobCommit = view;
        // Debounced: a click arriving before the previous one has been handled is ignored, so a
        // double tap sends one account request.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The notice and agreement texts are click sources only, so no fields are assigned for
        // them.
        view = Utils.findRequiredView(source, R.id.tv_aob_notice, "method 'onClick'");
        viewTvAobNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_aob_agreement, "method 'onClick'");
        viewTvAobAgreement = view;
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
        Activity_OpenAccount_Bosera target = this.target;
        // A second unbind throws. target is cleared first, so the second call stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds its views after unbinding.
        target.tvName = null;
        target.tvIDCard = null;
        target.cbAgree = null;
        target.btnCommit = null;

        // All three listeners are removed through the stored views, so none of the views keeps a
        // listener that references the activity.
        viewBtnAobCommit.setOnClickListener(null);
        viewBtnAobCommit = null;
        viewTvAobNotice.setOnClickListener(null);
        viewTvAobNotice = null;
        viewTvAobAgreement.setOnClickListener(null);
        viewTvAobAgreement = null;
    }
}
