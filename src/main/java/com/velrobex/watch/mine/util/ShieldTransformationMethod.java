/*
 * Password-style transformation that shows an email or mobile number in the encoded form produced
 * by Validator instead of dots. getTransformation wraps the source in ShieldCharSequence, which
 * builds the replacement text once. onFocusChanged is overridden to do nothing.
 */
package com.velrobex.watch.mine.util;

import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.velrobex.watch.common.util.Validator;

public class ShieldTransformationMethod extends PasswordTransformationMethod {


    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new ShieldCharSequence(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

    }

    // Shows the masked form of an email or mobile number instead of the real text
    private class ShieldCharSequence implements CharSequence{

        private CharSequence mSource;
        /**
         * Computed once from the source in the constructor.
         */
        private char[] mReplacement;



        public ShieldCharSequence(CharSequence source){
            mSource = source;
            String string = mSource.toString();
             // Any text that is not an email is encoded as a mobile number.
             boolean isEmail = Validator.validateEmail(string);
             String enCode = isEmail ? Validator.enCodeEmail(string):Validator.enCodeMobile(string);
            mReplacement = enCode.toCharArray();
        }


        @Override
        public char charAt(int i) {
            // charAt reads the encoded array while length() reports the source, so the encoded
            // text must be at least as long as the source for every index below length().
            return mReplacement[i];
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // subSequence returns the unencoded source text, not the replacement.
            return mSource.subSequence(start, end);
        }
    }
}
