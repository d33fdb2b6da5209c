/*
 * A message screen that fills the window. It shows the "msg" extra from the launching Intent and
 * closes with custom animations when the confirm button is tapped.
 */
package com.dorlarex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarex.app.R;

/**
 * Activity_Dialog
 */
public class Activity_Dialog extends Activity
{
	//信息
	@BindView(R.id.tv_dialog_msg)
	TextView tvMsg;
	//确定
	@BindView(R.id.btn_dialog_pos)
	Button btnConfirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		// Runs after setContentView and stretches the window to match the parent in both
		// directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ButterKnife.bind(this);
		
		// A missing "msg" extra gives null, which leaves the text view empty.
		tvMsg.setText(getIntent().getStringExtra("msg"));
		
		btnConfirm.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Activity_Dialog.this.finish();
				// Called right after finish, so the given open/close animations apply to this
				// closing transition.
				Activity_Dialog.this.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
			}
		});
	}
}
