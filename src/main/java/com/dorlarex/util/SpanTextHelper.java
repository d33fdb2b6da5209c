/*
 * Scans a TextView's text for each "xy" pair and shows the y as a superscript at 60% size. One
 * builder is reused across calls.
 */
package com.dorlarex.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

/**
 * 还款方式说明中的幂次显示：把文字里 "xy" 的 y 设为上标，显示为 x 的 y 次方
 */
public class SpanTextHelper {

    private final SpannableStringBuilder builder;

    public SpanTextHelper(SpannableStringBuilder builder) {
        this.builder = builder;
    }

    /**
     * 取 textView 当前文字，设置上标后重新显示
     */
    public void apply(TextView textView) {
        // clear removes the old text along with its spans, so each call starts fresh from the
        // view's current text.
        builder.clear();
        builder.append(textView.getText());
        String text = builder.toString();
        int index = text.indexOf("xy");
        while (index >= 0) {
            builder.setSpan(new SuperscriptSpan(), index + 1, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.6f), index + 1, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the pair just matched, so "xyxy" gets two marked characters
            // and matches never overlap.
            index = text.indexOf("xy", index + 2);
        }
        textView.setText(builder);
    }
}
