/*
 * Masks every character with an asterisk at once, instead of letting the base method briefly show
 * the last typed character.
 */
package com.dorlarex.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 输入内容显示为星号
 */
public class PasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                // The length follows the live source, so the mask grows and shrinks as the user
                // types.
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // A new char array starts filled with \0, and replace turns it into end - start
                // asterisks. For example, subSequence(2, 5) gives three asterisks.
                return new String(new char[end - start]).replace('\0', '*');
            }
        };
    }
}
