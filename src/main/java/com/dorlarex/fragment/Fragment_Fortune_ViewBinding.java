/*
 * Binds the fortune screen's header bar and its tab-and-pager body into a Fragment_Fortune. Clicks
 * on the left and right header areas both go to the fragment's myOnclick. The right area is also
 * stored in a field, but the left one is bound only for its click and has no field. unbind clears
 * the seven fields and then both listeners.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Fragment_Fortune_ViewBinding implements Unbinder {
  private Fragment_Fortune target;

  private View llHeaderRightView;
  private View llHeaderLeftView;

  @UiThread
  public Fragment_Fortune_ViewBinding(final Fragment_Fortune target, View source) {
    this.target = target;

    View view;
    target.ll_header_middle = Utils.findRequiredViewAsType(source, R.id.ll_header_middle, "field 'll_header_middle'", LinearLayout.class);
    target.tv_header_middle = Utils.findRequiredViewAsType(source, R.id.tv_header_middle, "field 'tv_header_middle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_header_right, "field 'll_header_right' and method 'myOnclick'");
    target.ll_header_right = Utils.castView(view, R.id.ll_header_right, "field 'll_header_right'", LinearLayout.class);
    llHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    target.tv_header_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_header_right'", TextView.class);
    target.iv_title_right_share = Utils.findRequiredViewAsType(source, R.id.iv_title_right_share, "field 'iv_title_right_share'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // The ViewPager is looked up under the id contenta, so a layout that gives the pager another
    // id fails here at bind time.
    target.vpFortune = Utils.findRequiredViewAsType(source, R.id.contenta, "field 'vpFortune'", ViewPager.class);
    // Only the method appears in the description because no field receives this view;
    // llHeaderLeftView is its only reference and exists so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_header_left, "method 'myOnclick'");
    llHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Fortune target = this.target;
    // Throws on a second call, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_header_middle = null;
    target.tv_header_middle = null;
    target.ll_header_right = null;
    target.tv_header_right = null;
    target.iv_title_right_share = null;
    target.tabLayout = null;
    target.vpFortune = null;

    llHeaderRightView.setOnClickListener(null);
    llHeaderRightView = null;
    llHeaderLeftView.setOnClickListener(null);
    llHeaderLeftView = null;
  }
}
