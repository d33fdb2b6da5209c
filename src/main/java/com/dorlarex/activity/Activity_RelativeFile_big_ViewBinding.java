/*
 * Binds the single image view of Activity_RelativeFile_big, found in the window's decor view by
 * default. Taps on it are sent through a debouncing listener to the activity's onClick. unbind
 * clears the field and the listener, and it throws if it is called a second time.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_RelativeFile_big_ViewBinding implements Unbinder {
    private Activity_RelativeFile_big target;

    /**
     * Kept so unbind removes the listener from the same view that the constructor set it on.
     */
    private View tupiaoBigView;

    @UiThread
    public Activity_RelativeFile_big_ViewBinding(Activity_RelativeFile_big target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_RelativeFile_big_ViewBinding(final Activity_RelativeFile_big target, View source) {
        this.target = target;

        View view;
        // A missing id or a view that is not an ImageView throws here, with the given description
        // naming the field and the method.
        view = Utils.findRequiredView(source, R.id.iv_tupiao_big, "field 'iv_tupiao_big' and method 'onClick'");
        target.iv_tupiao_big = Utils.castView(view, R.id.iv_tupiao_big, "field 'iv_tupiao_big'", ImageView.class);
        tupiaoBigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_RelativeFile_big target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_tupiao_big = null;

        tupiaoBigView.setOnClickListener(null);
        tupiaoBigView = null;
    }
}
