/*
 * Masks displayed password text with a fixed-length run of asterisks, replacing the per-character
 * masking of PasswordTransformationMethod.
 */
package com.velrobex.watch.mine.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PwdTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        @Override
        public char charAt(int index) {
            // Every index reads as '*', whatever the source holds.
            return '*';
        }

        // Always reports three masked characters, so a hidden value does not show its length
        @Override
        public int length() {
            return 3;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Builds end minus start asterisks. A new char array is all '\0', and replacing those
            // gives "***" for start 0 and end 3.
            return new String(new char[end - start]).replace('\0', '*');
        }
    }
}
