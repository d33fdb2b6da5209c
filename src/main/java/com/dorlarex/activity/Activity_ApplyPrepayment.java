/*
 * Entry screen for early repayment. It shows two HTML-formatted explanations, one for full and one
 * for partial prepayment, and opens the matching application screen when the user taps either
 * option. The loan id received in its Intent is passed on unchanged to whichever screen opens.
 * Taps on both option views come through the single onClick, which is bound to both by id.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

public class Activity_ApplyPrepayment extends JJSBaseActivity {

  @BindView(R.id.tv_prepayment_part_tip)
  TextView tvApplyPrepaymentPart;
  @BindView(R.id.tv_prepayment_full_tip)
  TextView tvApplyPrepaymentFull;

  /**
   * Read once in onCreate; it is null if the starting Intent had no "loanId" extra.
   */
  private String loanId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_apply_prepayment, HEAD_TYPE_TITLE);
    setTitleButtons("返回","申请提前还款","");
    ButterKnife.bind(this);
    loanId = getIntent().getStringExtra("loanId");

    // Html.fromHtml turns the font tag into a colored span on the term and the br tag into a line
    // break, so the text shows as two numbered points.
    tvApplyPrepaymentFull.setText(Html.fromHtml(
        "1.<font color='#ff7901'>全额提前还款</font>，是指一次性偿还所有未还本金，利息以" +
        "实际发生为准，同时还需支付提前还款手续费和投资人补偿金。" +
        "<br/>2.全额提前还款完成后，您的借款就已全部还清。"));

    tvApplyPrepaymentPart.setText(Html.fromHtml(
        "1.<font color='#ff7901'>部分提前还款</font>，是指偿还一部分未还本金、及已发生利息，同时还需支付提前还款手续费和投资人补偿金。" +
        "<br/>2.部分提前还款完成后，您仍需按照原还款计划（各期还款日）进行还款，但剩余各期的应还本息将重新计算。"));

  }

  @Override
  protected void onResume() {
    super.onResume();
    EventTracker.trackPage(getClass().getSimpleName(),"申请提前还款","");
  }

  /**
   * Both ids route here, and the switch picks the target screen by id. The analytics event is
   * recorded before the next screen starts.
   */
  @OnClick({R.id.tv_prepayment_full, R.id.tv_prepayment_part})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_prepayment_full:
        EventTracker.trackEvent(getClass().getSimpleName(),"申请提前还款","申请全额提前还款button","");
        // loanId is forwarded under the same "loanId" key it was read from.
        startActivity(new Intent(context, Activity_ApplyFullPrepayment.class).putExtra("loanId", loanId));
        break;
      case R.id.tv_prepayment_part:
        EventTracker.trackEvent(getClass().getSimpleName(),"申请提前还款","申请部分提前还款button","");
        startActivity(new Intent(context, Activity_ApplyPartPrepayment.class).putExtra("loanId", loanId));
        break;
    }
  }
}
