/*
 * Binds the part-money prepayment layout to a Fragment_ApplyPrepaymentPartMoney. It fills ten of
 * the fragment's view fields and forwards clicks on nine views, including the entered-money
 * field's neighbours and six tip labels, to the fragment's one onClick(View). The work happens in
 * two fixed steps: the constructor does every lookup and listener at once, and unbind, which may
 * run only once, clears them all again.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.EditTextWithDel;

public class Fragment_ApplyPrepaymentPartMoney_ViewBinding implements Unbinder {
	/**
	 * Stays non-null only between construction and the single allowed unbind.
	 */
	private Fragment_ApplyPrepaymentPartMoney target;

	/**
	 * These nine references exist only so unbind can detach the listeners. Three of them point at
	 * views also held in fragment fields, which unbind nulls first.
	 */
	private View dateClickView;
	private View calculateClickView;
	private View confirmClickView;
	private View totalTipView;
	private View capitalTipView;
	private View lastTotalMoneyTipView;
	private View interestTipView;
	private View compensationTipView;
	private View feeTipView;

	/**
	 * Must be called on the main thread with the already inflated layout as source. Each lookup
	 * throws IllegalStateException, naming the field or method from its description string, if the
	 * id is absent or the view has the wrong class.
	 */
	@UiThread
	public Fragment_ApplyPrepaymentPartMoney_ViewBinding(final Fragment_ApplyPrepaymentPartMoney target, View source) {
		this.target = target;

		target.tvNormalDate = Utils.findRequiredViewAsType(source, R.id.tv_normal_payment_date, "field 'tvNormalDate'", TextView.class);
		View view;
		// Found once and then cast, so the date field and the clickable view are the same object.
		view = Utils.findRequiredView(source, R.id.tv_prepayment_part_date, "field 'tvPrepaymenrDate' and method 'onClick'");
		target.tvPrepaymenrDate = Utils.castView(view, R.id.tv_prepayment_part_date, "field 'tvPrepaymenrDate'", TextView.class);
		dateClickView = view;
		// The debouncing listener ignores clicks on any debounced view until the next frame after
		// one click, so rapid taps reach onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The entered amount is read by the fragment from this EditTextWithDel field; it gets no
		// listener here.
		target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_prepayment_part_money, "field 'etMoney'", EditTextWithDel.class);
		target.tvPrepaymenrCapital = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_part_total, "field 'tvPrepaymenrCapital'",
				TextView.class);
		target.tvLastCapital = Utils.findRequiredViewAsType(source, R.id.tv_last_total_money, "field 'tvLastCapital'", TextView.class);
		target.tvPrepaymenrInterest = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_part_interest, "field 'tvPrepaymenrInterest'",
				TextView.class);
		target.tvPrepaymenrCompensation = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_part_compensation,
				"field 'tvPrepaymenrCompensation'", TextView.class);
		target.tvPrepaymenrFee = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_part_fee, "field 'tvPrepaymenrFee'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_prepayment_calculate, "field 'tvPrepaymenrCalculate' and method 'onClick'");
		target.tvPrepaymenrCalculate = Utils.castView(view, R.id.tv_prepayment_calculate, "field 'tvPrepaymenrCalculate'",
				TextView.class);
		calculateClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_apply_prepayment_part_confirm, "field 'btnConfirm' and method 'onClick'");
		target.btnConfirm = Utils.castView(view, R.id.btn_apply_prepayment_part_confirm, "field 'btnConfirm'", Button.class);
		confirmClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The tip labels are bound for clicks only, with no fragment field.
		view = Utils.findRequiredView(source, R.id.tv_prepayment_part_money_tip, "method 'onClick'");
		totalTipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_prepayment_part_capital_tip, "method 'onClick'");
		capitalTipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_last_total_money_tip, "method 'onClick'");
		lastTotalMoneyTipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_prepayment_part_interest_tip, "method 'onClick'");
		interestTipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_prepayment_part_compensation_tip, "method 'onClick'");
		compensationTipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_prepayment_part_fee_tip, "method 'onClick'");
		feeTipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Called when the fragment's view goes away. A second call throws instead of silently doing
	 * nothing.
	 */
	@Override
	@CallSuper
	public void unbind() {
		// Copying to a local and clearing this.target first makes any repeated call fail at the
		// null check.
		Fragment_ApplyPrepaymentPartMoney target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The fragment keeps no reference to the old views after this, so they can be collected
		// while the fragment lives on.
		target.tvNormalDate = null;
		target.tvPrepaymenrDate = null;
		target.etMoney = null;
		target.tvPrepaymenrCapital = null;
		target.tvLastCapital = null;
		target.tvPrepaymenrInterest = null;
		target.tvPrepaymenrCompensation = null;
		target.tvPrepaymenrFee = null;
		target.tvPrepaymenrCalculate = null;
		target.btnConfirm = null;

		// Each listener captured the fragment, so removing it breaks the view-to-fragment link
		// before the stored view is dropped.
		dateClickView.setOnClickListener(null);
		dateClickView = null;
		calculateClickView.setOnClickListener(null);
		calculateClickView = null;
		confirmClickView.setOnClickListener(null);
		confirmClickView = null;
		totalTipView.setOnClickListener(null);
		totalTipView = null;
		capitalTipView.setOnClickListener(null);
		capitalTipView = null;
		lastTotalMoneyTipView.setOnClickListener(null);
		lastTotalMoneyTipView = null;
		interestTipView.setOnClickListener(null);
		interestTipView = null;
		compensationTipView.setOnClickListener(null);
		compensationTipView = null;
		feeTipView.setOnClickListener(null);
		feeTipView = null;
	}
}
