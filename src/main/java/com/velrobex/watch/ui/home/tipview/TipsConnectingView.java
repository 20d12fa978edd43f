/*
 * Connecting-state panel with two text fields, the device name and a connecting message, both set
 * directly by the caller with no formatting.
 */
package com.velrobex.watch.ui.home.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrobex.watch.ui.R;

public class TipsConnectingView extends AbsTipsView {

    private TextView tipNameView;
    private TextView cntingView;

    public TipsConnectingView(Context context) {
        super(context);
    }

    public TipsConnectingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsConnectingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int bindView() {
        return R.layout.tips_view_connecting;
    }

    @Override
    protected void init(Context context) {
        tipNameView = findViewById(R.id.tip_name);
        cntingView = findViewById(R.id.tip_cnting);
    }

    public void setNameText(CharSequence sequence) {
        tipNameView.setText(sequence);
    }

    /**
     * Unlike some other panels, this one gets no default text in init, so the layout's own text
     * stays until a caller sets it.
     */
    public void setConnectingText(CharSequence sequence) {
        cntingView.setText(sequence);
    }

}
