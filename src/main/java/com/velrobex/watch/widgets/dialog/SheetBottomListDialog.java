/*
 * Shows a caller-supplied RecyclerView list at the bottom of the screen with an optional cancel
 * button beneath it. Setters store the layout manager, adapter, optional item decoration, cancel
 * text and cancel listener. onViewHolder attaches them, so they must be set before it runs.
 * showBottom pins the window to the bottom with the BottomDialog_Anim window animation before
 * showing it, and onStart stretches the window to the full screen width.
 */
package com.velrobex.watch.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrobex.watch.widgets.R;

public class SheetBottomListDialog extends BasicDialog {
    private TextView cancelView;
    private String cancelText;
    private RecyclerView listView;
    private View lineView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private RecyclerView.Adapter adapter;
    private DialogInterface.OnClickListener cancelListener;

    public SheetBottomListDialog(Context context) {
        super(context);
    }


    @Override
    protected int setContainerView() {
        return R.layout.sheet_bottom_dialog;
    }

    @Override
    protected void onViewHolder(View rootView, Bundle savedInstanceState) {
        cancelView = rootView.findViewById(R.id.cancel_btn);
        lineView = rootView.findViewById(R.id.linview);
        listView = rootView.findViewById(R.id.itemList);
        // The stored manager and adapter are attached as given; a RecyclerView without a layout
        // manager lays out no items.
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        if (itemDecoration != null) {
            listView.addItemDecoration(itemDecoration);
        }
        // Only non-empty text replaces the cancel button's default label.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        // Visibility tests null, not empty: null hides the cancel button and its divider, while ""
        // shows them with the layout's default label.
        cancelView.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        lineView.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener takes over from the default dismiss and receives BUTTON_NEUTRAL.
                if (cancelListener != null) {
                    cancelListener.onClick(SheetBottomListDialog.this, DialogInterface.BUTTON_NEUTRAL);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) getScreenWidth();
        window.setAttributes(p);
    }

    /**
     * Plain setters return void, so unlike the other dialogs here they cannot be chained.
     */
    public void setOnCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showBottom() {
        // Gravity and animation are set on the window before super.show, so the very first
        // appearance already uses them.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Anim);
        super.show();
    }
}
