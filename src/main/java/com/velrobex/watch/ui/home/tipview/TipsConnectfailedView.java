/*
 * Connect-failed panel holding the device name, a description line, a reconnect control and a help
 * icon; it only stores text and forwards click listeners to those children, leaving the reaction
 * to the caller.
 */
package com.velrobex.watch.ui.home.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.ui.R;

public class TipsConnectfailedView extends AbsTipsView {

    private TextView nameView;
    private TextView desView;
    private TextView reNectView;
    private ImageView helpIconView;

    public TipsConnectfailedView(Context context) {
        super(context);
    }

    public TipsConnectfailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsConnectfailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int bindView() {
        return R.layout.tips_view_connect_failed;
    }

    @Override
    protected void init(Context context) {
        nameView = findViewById(R.id.tip_name);
        reNectView = findViewById(R.id.tip_renect);
        desView = findViewById(R.id.tip_des);
        helpIconView = findViewById(R.id.tip_help);
    }

    /**
     * Replaces any listener set earlier on the help icon; the icon is found in init, which every
     * constructor runs first.
     */
    public void setOnHelpListener(OnClickListener listener) {
        helpIconView.setOnClickListener(listener);
    }

    public void setOnReConnectListener(OnClickListener listener) {
        reNectView.setOnClickListener(listener);
    }

    public void setNameText(CharSequence sequence) {
        nameView.setText(sequence);
    }

    /**
     * init sets no default description, so the layout's own text stays until a caller sets one
     * here.
     */
    public void setDesText(CharSequence sequence) {
        desView.setText(sequence);
    }

}
