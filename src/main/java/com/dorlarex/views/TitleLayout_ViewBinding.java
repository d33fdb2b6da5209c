/*
 * ButterKnife's binder for TitleLayout. The constructor finds each header view by id in a source
 * view, checks its type and stores it in the matching public field. unbind() nulls those fields
 * and the target, so it can succeed only once per binding.
 */
package com.dorlarex.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class TitleLayout_ViewBinding implements Unbinder {
  /**
   * This is set by the constructor and nulled by unbind. A null value marks the bindings as
   * already cleared.
   */
  private TitleLayout target;

  @UiThread
  public TitleLayout_ViewBinding(TitleLayout target) {
    // Searches the layout's own view tree. TitleLayout itself binds against the inflated header
    // bar through the two-argument form.
    this(target, target);
  }

  @UiThread
  public TitleLayout_ViewBinding(TitleLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted field description names the field in that error.
    target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_header_middle, "field 'tv_title_middle'", TextView.class);
    target.iv_title_middle = Utils.findRequiredViewAsType(source, R.id.iv_title_middle, "field 'iv_title_middle'", ImageView.class);
    target.tv_header_left = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tv_header_left'", TextView.class);
    target.tv_header_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_header_right'", TextView.class);
    target.ll_head_left = Utils.findRequiredViewAsType(source, R.id.ll_header_left, "field 'll_head_left'", LinearLayout.class);
    target.ll_head_right = Utils.findRequiredViewAsType(source, R.id.ll_header_right, "field 'll_head_right'", LinearLayout.class);
    target.iv_header_left_headpic = Utils.findRequiredViewAsType(source, R.id.iv_title_left_headpic, "field 'iv_header_left_headpic'", ImageView.class);
    target.iv_header_left_call = Utils.findRequiredViewAsType(source, R.id.iv_title_left_call, "field 'iv_header_left_call'", ImageView.class);
    target.iv_header_right_notice = Utils.findRequiredViewAsType(source, R.id.iv_title_right_notice, "field 'iv_header_right_notice'", ImageView.class);
    target.iv_header_right_share = Utils.findRequiredViewAsType(source, R.id.iv_title_right_share, "field 'iv_header_right_share'", ImageView.class);
    target.iv_header_right_calendar = Utils.findRequiredViewAsType(source, R.id.iv_title_right_calendar, "field 'iv_header_right_calendar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleLayout target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, TitleLayout's null check in setHeaderText makes later header updates do nothing.
    target.tv_title_middle = null;
    target.iv_title_middle = null;
    target.tv_header_left = null;
    target.tv_header_right = null;
    target.ll_head_left = null;
    target.ll_head_right = null;
    target.iv_header_left_headpic = null;
    target.iv_header_left_call = null;
    target.iv_header_right_notice = null;
    target.iv_header_right_share = null;
    target.iv_header_right_calendar = null;
  }
}
