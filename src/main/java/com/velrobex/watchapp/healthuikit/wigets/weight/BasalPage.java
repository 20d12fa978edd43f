/*
 * Builds the basal metabolism page by inflating its layout, filling a description from two string
 * resources and showing a number the caller pushes in. The two texts are joined, the part enclosed
 * in 《 and 》 is located, and the marks are stripped. That part then gets a colour span and a
 * fake-bold span. Each constructor runs initView first, so setBasalValue works as soon as the view
 * exists.
 */
package com.velrobex.watchapp.healthuikit.wigets.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watchapp.healthuikit.R;

public class BasalPage extends LinearLayout {
    /**
     * 基础代谢
     */
    private TextView desTextView;
    private TextView valueText;
    private String basalDes1;
    private String basalDes2;

    public BasalPage(Context context ) {
        super(context);
        initView(context);
    }

    public BasalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BasalPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.basal_page, this);
        valueText = findViewById(R.id.whg_value_tv);
        desTextView = findViewById(R.id.des_view);

        basalDes1 = getResources().getString(R.string.weight_basal_des1);
        basalDes2 = getResources().getString(R.string.weight_basal_des2);
        // The two paragraphs are separated by one empty line.
        String des = basalDes1 + "\n\n" + basalDes2;

        // The highlighted part comes after 《, so this index is also its start in the stripped
        // text. For example, "ab《cd》e" gives i1 = 2.
        int i1 = des.indexOf("《");
        // With 《 removed, "ab《cd》e" becomes "abcd》e", so i2 = 4 and the span 2..4 covers "cd" in
        // "abcde".
        int i2 = des.replace("《","").indexOf("》");
        // The bracket marks are only delimiters and are removed from the shown text; the span
        // end is taken from des with 《 already removed.
        String newDes = des.replace("《","").replace("》","");

        SpannableStringBuilder style = new SpannableStringBuilder(newDes);

        style.setSpan(new ForegroundColorSpan(Color.parseColor("#444444")),i1,i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Pairs a NORMAL style with forced fake bold, so the marked text is drawn bold whatever
        // the font's own weight.
        style.setSpan(new SearchStyleSpan(Typeface.NORMAL), i1, i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        desTextView.setText(style);
    }

    public void setBasalValue(float data){
        // The cast drops the fraction rather than rounding, so 1523.8 is shown as "1523".
        valueText.setText(String.valueOf((int)data));
    }


    /**
     * Style span that turns on fake bold in both the measure and draw passes, so layout reserves
     * the width the bolder glyphs need.
     */
    public class SearchStyleSpan extends StyleSpan {
        public SearchStyleSpan(int style) {
            super(style);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true);
            super.updateDrawState(ds);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setFakeBoldText(true);
            super.updateMeasureState(paint);
        }
    }
}
