/*
 * Connects Fragment_More to the views inside the given source view. The constructor looks up each
 * view by resource id and stores the typed ones in the fragment's fields. For seven of the views
 * it also registers a click listener that passes the clicked view to the fragment's myOnclick.
 * unbind undoes this once, clearing the fragment's fields and removing each listener, and throws
 * if it is called a second time.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.youth.banner.Banner;

/**
 * Holds both the fragment and the clickable views so that unbind can reach them later; the
 * instance can be used for a single bind/unbind cycle.
 */
public class Fragment_More_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind call; a null value is how unbind detects
   * that it already ran.
   */
  private Fragment_More target;

  /**
   * The clickable views are kept here because some of them are never stored on the fragment, yet
   * unbind still has to remove their listeners.
   */
  private View viewActivities;

  private View viewNotice;

  private View viewQuestion;

  private View viewFeedback;

  private View viewAboutUs;

  private View viewInformationDisclosure;

  private View viewNetLoanKnowledge;

  /**
   * Every lookup is required, so if the layout lacks one of these ids or gives it the wrong widget
   * type, ButterKnife throws IllegalStateException and binding stops partway.
   */
  @UiThread
  public Fragment_More_ViewBinding(final Fragment_More target, View source) {
    this.target = target;

    View view;
    target.bannerMore = Utils.findRequiredViewAsType(source, R.id.banner_fragment_more, "field 'bannerMore'", Banner.class);
    target.iv_title_middle = Utils.findRequiredViewAsType(source, R.id.iv_title_middle, "field 'iv_title_middle'", ImageView.class);
    // A plain lookup followed by castView lets a single View serve as both the typed fragment
    // field and the listener holder; the description string only appears in the error message.
    view = Utils.findRequiredView(source, R.id.rl_more_activities, "field 'rlActivities' and method 'myOnclick'");
    target.rlActivities = Utils.castView(view, R.id.rl_more_activities, "field 'rlActivities'", RelativeLayout.class);
    viewActivities = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so fast double taps call myOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more_notice, "field 'rlNotice' and method 'myOnclick'");
    target.rlNotice = Utils.castView(view, R.id.rl_more_notice, "field 'rlNotice'", RelativeLayout.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more_question, "field 'rlQuestion' and method 'myOnclick'");
    target.rlQuestion = Utils.castView(view, R.id.rl_more_question, "field 'rlQuestion'", RelativeLayout.class);
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more_feedback, "field 'rlFeedback' and method 'myOnclick'");
    target.rlFeedback = Utils.castView(view, R.id.rl_more_feedback, "field 'rlFeedback'", RelativeLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more_about_us, "field 'rlAboutUs' and method 'myOnclick'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_more_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // This row and the next one are bound only for clicks, so the fragment gets no field for them
    // and unbind has no field of its own to clear.
    view = Utils.findRequiredView(source, R.id.rl_information_disclosure, "method 'myOnclick'");
    viewInformationDisclosure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_net_loan_knowledge, "method 'myOnclick'");
    viewNetLoanKnowledge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, because only this method clears the listeners
   * registered here.
   */
  @Override
  @CallSuper
  public void unbind() {
    Fragment_More target = this.target;
    // The target is read and then nulled before any other step, so a repeated call fails here
    // instead of calling setOnClickListener on the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so that it stops referring to the old view hierarchy once
    // this binding ends.
    target.bannerMore = null;
    target.iv_title_middle = null;
    target.rlActivities = null;
    target.rlNotice = null;
    target.rlQuestion = null;
    target.rlFeedback = null;
    target.rlAboutUs = null;

    // Each listener captures the fragment, so detaching it cuts the path from the view back to the
    // fragment before the stored reference is dropped.
    viewActivities.setOnClickListener(null);
    viewActivities = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewInformationDisclosure.setOnClickListener(null);
    viewInformationDisclosure = null;
    viewNetLoanKnowledge.setOnClickListener(null);
    viewNetLoanKnowledge = null;
  }
}
