/*
 * Looks up the member-center views inside a root view, stores them in the fields of an
 * Activity_MemberCenter, and clears them again in unbind. The constructor is the only place
 * lookups happen, and each lookup is required. A layout missing any listed id, or holding it as a
 * different widget type, fails at construction with an IllegalStateException naming the field. Six
 * image views also get click listeners that all forward to the same target method. The binding
 * keeps its own references to those views so unbind can detach the listeners after the activity's
 * fields are already null; call unbind at most once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_MemberCenter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses null here to detect a second call.
   */
  private Activity_MemberCenter target;

  /**
   * Kept apart from target.iv_member1 so unbind can still reach the view after nulling the
   * activity's field; the five fields below work the same way.
   */
  private View viewMember1;

  private View viewMember2;

  private View viewMember3;

  private View viewMember4;

  private View viewMember5;

  private View viewMember6;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  @UiThread
  public Activity_MemberCenter_ViewBinding(Activity_MemberCenter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_MemberCenter_ViewBinding(final Activity_MemberCenter target, View source) {
    this.target = target;

    View view;
    // These five are checked as TextView, so the layout widgets and the activity's field types
    // must stay TextView, or a subclass of it, for the cast to pass.
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", TextView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", TextView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", TextView.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", TextView.class);
    target.iv_5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv_5'", TextView.class);
    target.iv_lock1 = Utils.findRequiredViewAsType(source, R.id.iv_lock1, "field 'iv_lock1'", ImageView.class);
    target.iv_lock2 = Utils.findRequiredViewAsType(source, R.id.iv_lock2, "field 'iv_lock2'", ImageView.class);
    target.iv_lock3 = Utils.findRequiredViewAsType(source, R.id.iv_lock3, "field 'iv_lock3'", ImageView.class);
    target.iv_lock4 = Utils.findRequiredViewAsType(source, R.id.iv_lock4, "field 'iv_lock4'", ImageView.class);
    target.iv_lock5 = Utils.findRequiredViewAsType(source, R.id.iv_lock5, "field 'iv_lock5'", ImageView.class);
    target.iv_lock6 = Utils.findRequiredViewAsType(source, R.id.iv_lock6, "field 'iv_lock6'", ImageView.class);
    target.pb_member = Utils.findRequiredViewAsType(source, R.id.pb_member, "field 'pb_member'", ProgressBar.class);
    target.tv_grow_zhi = Utils.findRequiredViewAsType(source, R.id.tv_grow_zhi, "field 'tv_grow_zhi'", TextView.class);
    // The view is looked up untyped first so the same object can be cast into the field and also
    // given a listener; the description names both uses, so a missing id reports which field and
    // method needed it.
    view = Utils.findRequiredView(source, R.id.iv_member1, "field 'iv_member1' and method 'myOnclik'");
    target.iv_member1 = Utils.castView(view, R.id.iv_member1, "field 'iv_member1'", ImageView.class);
    viewMember1 = view;
    // The debouncing listener drops further clicks until a re-enable step, posted to the view's
    // queue after a click, has run, so rapid repeat taps become one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view on, so myOnclik must tell the six member images apart by the view
        // it receives, since all six share this call.
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member2, "field 'iv_member2' and method 'myOnclik'");
    target.iv_member2 = Utils.castView(view, R.id.iv_member2, "field 'iv_member2'", ImageView.class);
    viewMember2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member3, "field 'iv_member3' and method 'myOnclik'");
    target.iv_member3 = Utils.castView(view, R.id.iv_member3, "field 'iv_member3'", ImageView.class);
    viewMember3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member4, "field 'iv_member4' and method 'myOnclik'");
    target.iv_member4 = Utils.castView(view, R.id.iv_member4, "field 'iv_member4'", ImageView.class);
    viewMember4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member5, "field 'iv_member5' and method 'myOnclik'");
    target.iv_member5 = Utils.castView(view, R.id.iv_member5, "field 'iv_member5'", ImageView.class);
    viewMember5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member6, "field 'iv_member6' and method 'myOnclik'");
    target.iv_member6 = Utils.castView(view, R.id.iv_member6, "field 'iv_member6'", ImageView.class);
    viewMember6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    target.tv_jiujinbi_times = Utils.findRequiredViewAsType(source, R.id.tv_jiujinbi_times, "field 'tv_jiujinbi_times'", TextView.class);
    target.tv_birthday_gif = Utils.findRequiredViewAsType(source, R.id.tv_birthday_gif, "field 'tv_birthday_gif'", ImageView.class);
    target.ll_birthday_gif = Utils.findRequiredViewAsType(source, R.id.ll_birthday_gif, "field 'll_birthday_gif'", LinearLayout.class);
    target.tv_libao = Utils.findRequiredViewAsType(source, R.id.tv_libao, "field 'tv_libao'", TextView.class);
    target.tv_shengji = Utils.findRequiredViewAsType(source, R.id.tv_shengji, "field 'tv_shengji'", TextView.class);
    target.tv_chengzhang = Utils.findRequiredViewAsType(source, R.id.tv_chengzhang, "field 'tv_chengzhang'", TextView.class);
    target.tv_jiangli = Utils.findRequiredViewAsType(source, R.id.tv_jiangli, "field 'tv_jiangli'", TextView.class);
    target.tv_tixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
    // Bound as a plain View with no type check, so a widget of any type with this id is accepted.
    target.v_red_point = Utils.findRequiredView(source, R.id.v_red_point, "field 'v_red_point'");
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_MemberCenter target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's hold on the views so the view tree can be released;
    // activity code that touches them afterwards gets a NullPointerException.
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_5 = null;
    target.iv_lock1 = null;
    target.iv_lock2 = null;
    target.iv_lock3 = null;
    target.iv_lock4 = null;
    target.iv_lock5 = null;
    target.iv_lock6 = null;
    target.pb_member = null;
    target.tv_grow_zhi = null;
    target.iv_member1 = null;
    target.iv_member2 = null;
    target.iv_member3 = null;
    target.iv_member4 = null;
    target.iv_member5 = null;
    target.iv_member6 = null;
    target.tv_jiujinbi_times = null;
    target.tv_birthday_gif = null;
    target.ll_birthday_gif = null;
    target.tv_libao = null;
    target.tv_shengji = null;
    target.tv_chengzhang = null;
    target.tv_jiangli = null;
    target.tv_tixian = null;
    target.v_red_point = null;
    target.iv_card = null;

    // Removing the listeners drops the anonymous listeners' reference to target, so the views no
    // longer keep the activity reachable.
    viewMember1.setOnClickListener(null);
    viewMember1 = null;
    viewMember2.setOnClickListener(null);
    viewMember2 = null;
    viewMember3.setOnClickListener(null);
    viewMember3 = null;
    viewMember4.setOnClickListener(null);
    viewMember4 = null;
    viewMember5.setOnClickListener(null);
    viewMember5 = null;
    viewMember6.setOnClickListener(null);
    viewMember6 = null;
  }
}
