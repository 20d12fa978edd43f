/*
 * Provides the base list-choice dialog: a title, a vertical RecyclerView and a bottom bar with
 * cancel and confirm buttons. Subclasses call super.onViewHolder first and then hand their adapter
 * to setAdapter, because the list view only exists after that call. The fluent setters are meant
 * to be called before the dialog is shown. The title text is read once when the view is built,
 * while the two click listeners are looked up at click time. Cancel passes which = 0 and dismisses
 * by default when no listener is set; confirm passes which = 1 and does nothing without a
 * listener.
 */
package com.velrobex.watch.smart.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.dialog.BasicDialog;

public class BasicOptionDialog extends BasicDialog {

    /**
     * Bar holding the cancel and confirm buttons; subclasses can hide it through setBottomViewVis.
     */
    private View bottomView;
    protected TextView cancelView;
    protected TextView confirmView;
    private TextView titleView;
    private RecyclerView listView;
    private String titleText;
    /**
     * Looked up at click time, so it can be replaced even after the dialog is shown.
     */
    protected DialogInterface.OnClickListener onCancelListener;
    protected DialogInterface.OnClickListener onConfirmListener;

    public BasicOptionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.option_dialog;
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.option_title);
        listView = view.findViewById(R.id.optionlist);
        bottomView = view.findViewById(R.id.optin_bottom);
        cancelView =  view.findViewById(R.id.option_cancel);
        confirmView =  view.findViewById(R.id.option_confirm);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // titleText is read only here, so setTitleText after the view is built does not change the
        // shown title.
        titleView.setText(titleText);
        // These no-argument overloads are protected so that subclasses can attach different button
        // behavior.
        setOnCancelListener();
        setOnConfirmListener();

    }

    protected void setOnCancelListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelListener!=null){
                    // A custom cancel listener takes over completely, so it must dismiss the
                    // dialog itself if needed.
                    onCancelListener.onClick(BasicOptionDialog.this,0 );
                }else {
                    dismiss();
                }
            }
        });
    }

    protected void setOnConfirmListener() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Confirm has no default action; without a listener, tapping it leaves the dialog
               // open.
               if(onConfirmListener !=null){
                   onConfirmListener.onClick(BasicOptionDialog.this,1 );
               }
            }
        });
    }

    protected void setBottomViewVis(int vis){
        // Takes a View visibility constant such as View.GONE. It requires onViewHolder to have
        // run.
        bottomView.setVisibility(vis);
    }

    protected void setAdapter(RecyclerView.Adapter adapter){
        // The list view is null until onViewHolder has run, so subclasses call this only after
        // super.onViewHolder.
        listView.setAdapter(adapter);
    }



    protected void onCancel(DialogInterface dialog, int which){

    }

    public BasicOptionDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public BasicOptionDialog setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public BasicOptionDialog setOnConfirmListener(DialogInterface.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }
}
