/*
 * Binds Activity_Times_Bi's two button TextViews and textView4, and sends taps on both buttons to
 * target.myOnclik through debouncing listeners. unbind() clears the three fields first and then
 * detaches both listeners through btn1View and btn2View, because the target fields are null by
 * then; a second call throws.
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

public class Activity_Times_Bi_ViewBinding implements Unbinder {
  private Activity_Times_Bi target;

  private View btn1View;

  private View btn2View;

  @UiThread
  public Activity_Times_Bi_ViewBinding(Activity_Times_Bi target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Times_Bi_ViewBinding(final Activity_Times_Bi target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'myOnclik'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", TextView.class);
    btn1View = view;
    // The anonymous listener captures target, which is why the constructor parameter is final, and
    // why unbind() must remove the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'myOnclik'");
    target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", TextView.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    // textView4 is not clickable, so it gets no kept View and no listener.
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Times_Bi target = this.target;
    // A cleared target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_1 = null;
    target.btn_2 = null;
    target.textView4 = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
