/*
 * Finds the views of the part-capital prepayment layout, stores ten of them in fields of the given
 * Fragment_ApplyPrepaymentPartCapital and sends clicks on nine views to that fragment's single
 * onClick(View). Each listener passes the clicked view on unchanged, so the fragment tells the
 * date, calculate, confirm and six tip views apart by the View argument. The constructor runs once
 * on the inflated layout, and unbind undoes every field and listener it set.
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

public class Fragment_ApplyPrepaymentPartCapital_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, which relies on null to detect a second call.
	 */
	private Fragment_ApplyPrepaymentPartCapital target;

	/**
	 * Kept so unbind can remove the listener after the fragment's own field for the same view has
	 * already been nulled.
	 */
	private View dateClickView;
	private View calculateClickView;
	private View confirmClickView;
	/**
	 * The six tip views have no field on the fragment, so these references are the only way unbind
	 * can reach them.
	 */
	private View totalTipView;
	private View capitalTipView;
	private View lastCapitalTipView;
	private View interestTipView;
	private View compensationTipView;
	private View feeTipView;

	/**
	 * Runs on the main thread because it touches views. A missing id or a view of the wrong class
	 * makes findRequiredView or castView throw IllegalStateException, quoting the description
	 * string. A layout without one of these ids therefore fails here, not later with a null field.
	 */
	@UiThread
	public Fragment_ApplyPrepaymentPartCapital_ViewBinding(final Fragment_ApplyPrepaymentPartCapital target, View source) {
		this.target = target;

		target.tvNormalDate = Utils.findRequiredViewAsType(source, R.id.tv_normal_payment_date, "field 'tvNormalDate'", TextView.class);
		View view;
		// A view that is both a field and a click target is looked up once and then cast, so the
		// field and the listener share one instance.
		view = Utils.findRequiredView(source, R.id.tv_prepayment_part_date, "field 'tvPrepaymenrDate' and method 'onClick'");
		target.tvPrepaymenrDate = Utils.castView(view, R.id.tv_prepayment_part_date, "field 'tvPrepaymenrDate'", TextView.class);
		dateClickView = view;
		// After one debounced click, further clicks on any debounced view are dropped until the
		// main thread's next frame. A double tap on confirm therefore calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The listener captures the final target parameter, so it keeps the fragment
				// reachable until unbind clears it.
				target.onClick(p0);
			}
		});
		target.etCapital = Utils.findRequiredViewAsType(source, R.id.et_prepayment_part_capital, "field 'etCapital'", EditTextWithDel.class);
		target.tvLastCapital = Utils.findRequiredViewAsType(source, R.id.tv_last_capital, "field 'tvLastCapital'", TextView.class);
		target.tvPrepaymenrInterest = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_part_interest, "field 'tvPrepaymenrInterest'",
				TextView.class);
		target.tvPrepaymenrCompensation = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_part_compensation,
				"field 'tvPrepaymenrCompensation'", TextView.class);
		target.tvPrepaymenrFee = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_part_fee, "field 'tvPrepaymenrFee'", TextView.class);
		target.tvPrepaymenrTotal = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_part_total, "field 'tvPrepaymenrTotal'",
				TextView.class);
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
		view = Utils.findRequiredView(source, R.id.tv_prepayment_part_total_tip, "method 'onClick'");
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
		view = Utils.findRequiredView(source, R.id.tv_last_capital_tip, "method 'onClick'");
		lastCapitalTipView = view;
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

	@Override
	@CallSuper
	public void unbind() {
		// this.target is cleared before the fields are, so a second call meets the null check and
		// throws.
		Fragment_ApplyPrepaymentPartCapital target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Once these are null, the fragment must not use them until a new binding is made.
		target.tvNormalDate = null;
		target.tvPrepaymenrDate = null;
		target.etCapital = null;
		target.tvLastCapital = null;
		target.tvPrepaymenrInterest = null;
		target.tvPrepaymenrCompensation = null;
		target.tvPrepaymenrFee = null;
		target.tvPrepaymenrTotal = null;
		target.tvPrepaymenrCalculate = null;
		target.btnConfirm = null;

		// Removing each listener drops its reference to the fragment from the view. Nulling the
		// stored view then leaves the binding holding nothing from the old layout.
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
		lastCapitalTipView.setOnClickListener(null);
		lastCapitalTipView = null;
		interestTipView.setOnClickListener(null);
		interestTipView = null;
		compensationTipView.setOnClickListener(null);
		compensationTipView = null;
		feeTipView.setOnClickListener(null);
		feeTipView = null;
	}
}
