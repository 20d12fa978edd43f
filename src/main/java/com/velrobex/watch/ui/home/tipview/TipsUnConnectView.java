/*
 * Not-connected panel whose only behaviour is forwarding a click listener to its connect button.
 */
package com.velrobex.watch.ui.home.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrobex.watch.ui.R;

public class TipsUnConnectView extends AbsTipsView {

    private TextView button;

    public TipsUnConnectView(Context context) {
        super(context);
    }

    public TipsUnConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsUnConnectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int bindView() {
        return R.layout.tips_view_unconnect;
    }

    @Override
    protected void init(Context context) {
        button = findViewById(R.id.tip_unc_btn);
    }

    /**
     * Replaces any earlier listener on the button; TopTickView.setOnConnectListener routes here,
     * so callers normally set it through that view.
     */
    public void setOnConnectListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

}
