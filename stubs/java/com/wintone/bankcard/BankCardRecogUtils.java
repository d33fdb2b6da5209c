// Stand-in for Wintone com.wintone.bankcard.BankCardRecogUtils (bank-card OCR engine; not served by
// any registry). There is no engine or bank table here, so the bank of a card number is not known:
// getBankInfo names it "未知".
package com.wintone.bankcard;

import android.content.Context;

public class BankCardRecogUtils {

    public BankCardRecogUtils(Context context) {
    }

    /** 第 0 项是银行名；无法识别，总是"未知" */
    public String[] getBankInfo(String devCode, String cardNo) {
        return new String[]{"未知"};
    }
}
