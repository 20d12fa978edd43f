/*
 * Connected-state panel showing the device name and a battery line; init blanks the name and shows
 * a level of 0 until the setters are called.
 */
package com.velrobex.watch.ui.home.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrobex.watch.ui.R;

public class TipsConnectedView extends AbsTipsView {

    private TextView nameView;
    private TextView battyView;
    /**
     * Format string from tips_batty_text, loaded once in init and reused by every setBattyView
     * call.
     */
    private String formatBatty;

    public TipsConnectedView(Context context) {
        super(context);
    }

    public TipsConnectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsConnectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int bindView() {
        return R.layout.tips_view_connected;
    }

    @Override
    protected void init(Context context) {
        nameView = findViewById(R.id.name_dev);
        battyView = findViewById(R.id.batty_tv);
        formatBatty = getResources().getString(R.string.tips_batty_text);
        setNameText("");
        setBattyView(0);
    }

    public void setNameText(CharSequence sequence) {
        nameView.setText(sequence);
    }

    public void setBattyView(int batty) {
        // The level is passed as a string with the percent sign already appended, so the format
        // must take it as a string: 80 becomes the argument "80%".
        String b = String.format(formatBatty, batty + "%");
        battyView.setText(b);
    }

}
