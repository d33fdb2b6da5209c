/*
 * Binds Activity_CommonNews_Detail's single WebView field from a root view, using the window's
 * decor view by default. unbind clears the field and throws if the bindings were already cleared.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_CommonNews_Detail_ViewBinding implements Unbinder {
    private Activity_CommonNews_Detail target;

    @UiThread
    public Activity_CommonNews_Detail_ViewBinding(Activity_CommonNews_Detail target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_CommonNews_Detail_ViewBinding(Activity_CommonNews_Detail target, View source) {
        this.target = target;

        // The lookup fails when the id is absent or the view is not a WebView.
        target.wvcommonnews = Utils.findRequiredViewAsType(source, R.id.wv_commonnews_detail, "field 'wvcommonnews'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_CommonNews_Detail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvcommonnews = null;
    }
}
