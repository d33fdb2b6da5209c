/*
 * Binds the views of Activity_AboutUs and wires up its clicks. Each of the five rows is looked up
 * by id, cast to RelativeLayout and stored in the activity's field. It then gets a
 * DebouncingOnClickListener that forwards to target.onClick. The same row view is also kept in a
 * local field so unbind can detach its listener later. tv_wechat is bound by type only, since it
 * has no click handler. unbind clears everything and may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_AboutUs_ViewBinding implements Unbinder
{
    /**
     * Null after unbind. That is how a second unbind is detected.
     */
    private Activity_AboutUs target;

    /**
     * Each of these five fields holds one clickable row, kept only so unbind can remove its
     * listener.
     */
    private View view2131755229;
    private View view2131755226;
    private View view2131755219;
    private View view2131755223;
    private View view2131755232;

    @UiThread
    public Activity_AboutUs_ViewBinding(Activity_AboutUs target)
    {
        // Uses the window's decor view as the search root, so it works only after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_AboutUs_ViewBinding(final Activity_AboutUs target, View source)
    {
        this.target = target;

        View view;
        // The description string is the text of the exception thrown when the id is absent, naming
        // both the field and the onClick method that need it.
        view = Utils.findRequiredView(source, R.id.rl_copyright, "field 'rl_copyright' and method 'onClick'");
        target.rl_copyright = Utils.castView(view, R.id.rl_copyright, "field 'rl_copyright'", RelativeLayout.class);
        view2131755229 = view;
        // The debouncing listener ignores repeat clicks that arrive before the current one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
        target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        view2131755226 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_call, "field 'rl_call' and method 'onClick'");
        target.rl_call = Utils.castView(view, R.id.rl_call, "field 'rl_call'", RelativeLayout.class);
        view2131755219 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rl_wechat' and method 'onClick'");
        target.rl_wechat = Utils.castView(view, R.id.rl_wechat, "field 'rl_wechat'", RelativeLayout.class);
        view2131755223 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weibo, "field 'rl_weibo' and method 'onClick'");
        target.rl_weibo = Utils.castView(view, R.id.rl_weibo, "field 'rl_weibo'", RelativeLayout.class);
        view2131755232 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // No click is bound for this label, so it gets no listener and no stored view.
        target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Activity_AboutUs target = this.target;
        // A second call throws instead of clearing fields on an activity that may already be gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_copyright = null;
        target.rl_share = null;
        target.rl_call = null;
        target.rl_wechat = null;
        target.rl_weibo = null;
        target.tv_wechat = null;

        // Detaching the listeners drops the anonymous classes' references to the activity as well
        // as the views.
        view2131755229.setOnClickListener(null);
        view2131755229 = null;
        view2131755226.setOnClickListener(null);
        view2131755226 = null;
        view2131755219.setOnClickListener(null);
        view2131755219 = null;
        view2131755223.setOnClickListener(null);
        view2131755223 = null;
        view2131755232.setOnClickListener(null);
        view2131755232 = null;
    }
}
