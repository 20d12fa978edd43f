/*
 * Wraps an inflated layout that holds an add button and a sync button. It lets the owner attach
 * click handlers, hide the add button, and enable or disable sync. Every constructor runs
 * initView, so both button fields are set before any setter can be called.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;

public class AlarmAddView extends LinearLayout {
    private TextView addButton;
    private TextView syncButton;

    public AlarmAddView(Context context) {
        super(context);
        initView(context);
    }

    public AlarmAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlarmAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates into this view itself, so the two lookups below search the freshly inflated
     * children.
     */
    private void initView(Context context) {
        inflate(context, R.layout.alarm_add_view, this);
        addButton = findViewById(R.id.add_alarm_btn);
        syncButton = findViewById(R.id.sync_alarm_btn);
    }


    public void setAddButtonVisibility(int visibility) {
        addButton.setVisibility(visibility);
    }
    public void setOnAddListener(View.OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }

    public void setOnSyncListener(View.OnClickListener listener){
        syncButton.setOnClickListener(listener);
    }

    public void setSyncEnabled(boolean enabled){
        syncButton.setEnabled(enabled);
    }
}
