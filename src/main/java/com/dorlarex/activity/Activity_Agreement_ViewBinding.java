/*
 * Connects Activity_Agreement to its layout by looking up the agreement WebView, a LinearLayout
 * and the header bar by id and storing them in the activity's fields. unbind clears those fields
 * and throws if called a second time. No click listeners are attached.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Agreement_ViewBinding implements Unbinder {
  private Activity_Agreement target;

  @UiThread
  public Activity_Agreement_ViewBinding(Activity_Agreement target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Agreement_ViewBinding(Activity_Agreement target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under the source view, naming the field in the
    // message.
    target.wvAgreement = Utils.findRequiredViewAsType(source, R.id.wv_agreement, "field 'wvAgreement'", WebView.class);
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'rlHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Agreement target = this.target;
    // A null target means the bindings were already released by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvAgreement = null;
    target.ll_agreement = null;
    target.rlHeader = null;
  }
}
