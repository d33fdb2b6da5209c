// Stand-in for Wintone com.wintone.bankcard.ScanCamera (bank-card OCR camera screen; not served by any
// registry). There is no camera or OCR engine here: the screen asks the user to type the card number
// and returns it, like a scan, in the result extra "StringS". Back returns RESULT_CANCELED.
package com.wintone.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ScanCamera extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("输入银行卡号");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText editCardNo = new EditText(this);
        editCardNo.setHint("请输入银行卡号");
        editCardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(editCardNo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button btnOk = new Button(this);
        btnOk.setText("确定");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("StringS", editCardNo.getText().toString()));
                finish();
            }
        });
        layout.addView(btnOk, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }
}
