/*
 * Connects Activity_FeedBack to its view tree. The constructor fills img, etIdea, tvTextcount and
 * btnCommit and makes the commit button forward debounced taps to target.MyOnClik. Construction
 * fails if any of the four ids is missing or has the wrong view type. unbind clears the fields and
 * the listener, and can run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/*
 * Activity_FeedBack_ViewBinding - 意见反馈
 */

public class Activity_FeedBack_ViewBinding implements Unbinder {
  private Activity_FeedBack target;

  private View viewCommit;

  @UiThread
  public Activity_FeedBack_ViewBinding(Activity_FeedBack target) {
    // The decor view is the search root, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_FeedBack_ViewBinding(final Activity_FeedBack target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.img = Utils.findRequiredViewAsType(source, R.id.img_feedback, "field 'img'", ImageView.class);
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_feedback_idea, "field 'etIdea'", EditText.class);
    target.tvTextcount = Utils.findRequiredViewAsType(source, R.id.tv_feedback_textcount, "field 'tvTextcount'", TextView.class);
    // The commit button is both a field and a click source, so it is also kept in viewCommit for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_feedback_commit, "field 'btnCommit' and method 'MyOnClik'");
    target.btnCommit = Utils.castView(view, R.id.btn_feedback_commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.MyOnClik(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_FeedBack target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.etIdea = null;
    target.tvTextcount = null;
    target.btnCommit = null;

    // Clearing the listener releases the captured activity reference held by the debounced
    // listener.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
