/*
 * Connects WebViewContentActivity to its layout. Both header views are looked up under a root view
 * and cast into the activity's fields. Each gets a click listener that calls the activity's
 * onClick, which tells them apart by id. The one-argument constructor uses the window's decor view
 * as the root, and unbind reverses every step.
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

public class WebViewContentActivity_ViewBinding implements Unbinder {
    private WebViewContentActivity target;

    private View tvHeaderLeftView;
    private View llHeaderRightView;
    @UiThread
    public WebViewContentActivity_ViewBinding(WebViewContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewContentActivity_ViewBinding(final WebViewContentActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the id is absent; castView then fails if the view
        // is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_header_left, "field 'tv_header_left' and method 'onClick'");
        target.tv_header_left = Utils.castView(view, R.id.tv_header_left, "field 'tv_header_left'", TextView.class);
        tvHeaderLeftView = view;
        // Debounced, so a repeat tap that arrives before the main thread has handled the first one
        // is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_header_right, "field 'll_header_right' and method 'onClick'");
        target.ll_header_right = Utils.castView(view, R.id.ll_header_right, "field 'll_header_right'", LinearLayout.class);
        llHeaderRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call throws at the check above.
        this.target = null;

        target.tv_header_left = null;
        target.ll_header_right = null;


        tvHeaderLeftView.setOnClickListener(null);
        tvHeaderLeftView = null;

        llHeaderRightView.setOnClickListener(null);
        llHeaderRightView = null;

    }
}
