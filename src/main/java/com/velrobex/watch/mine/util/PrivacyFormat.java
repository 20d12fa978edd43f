/*
 * Turns plain text into TextView content with one or two tappable links. Each link covers the text
 * from a 《 to the following 》, inclusive. Both overloads attach the caller's ClickableSpan, a
 * link-coloured style without underline and a fixed foreground colour. They also enable
 * LinkMovementMethod so taps reach the spans, and make the pressed highlight transparent.
 */
package com.velrobex.watch.mine.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class PrivacyFormat {


    public static void formatPrivacy(String string, TextView view, ClickableSpan clickableSpan1, ClickableSpan clickableSpan2) {

        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        String str = builder.toString();
        // For "Agree 《A》 and 《B》", s1=6 and e1=9 (one past the first 》), s2=14 and e2=17, so each
        // span includes its brackets. The text must contain 《 and 》; without them an index is -1
        // and setSpan throws.
        int s1 = str.indexOf("《");
        int e1 = str.indexOf("》") + 1;
        // With a single pair, lastIndexOf finds the same one, so both links cover the same range.
        int s2 = str.lastIndexOf("《");
        int e2 = str.lastIndexOf("》") + 1;

        builder.setSpan(clickableSpan1, s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, s2, e2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // Paints the range in the TextView's link colour and removes the underline.
        builder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, s1, e1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        builder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, s2, e2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7253")), s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7253")), s2, e2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the background that would show while a link is pressed.
        view.setHighlightColor(Color.TRANSPARENT);

        view.setText(builder);
    }

    /**
     * Single-link variant: the same steps for the first 《…》 pair only, with the same precondition
     * that both brackets are present.
     */
    public static void formatPrivacy(String string, TextView view, ClickableSpan clickableSpan1) {

        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        String str = builder.toString();
        int s1 = str.indexOf("《");
        int e1 = str.indexOf("》") + 1;

        builder.setSpan(clickableSpan1, s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, s1, e1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7253")), s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setHighlightColor(Color.TRANSPARENT);

        view.setText(builder);
    }
}
