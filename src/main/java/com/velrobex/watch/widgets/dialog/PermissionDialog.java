/*
 * Shows a two-button permission prompt with an optional icon, title and message, at full screen
 * width, with the top-rounded background set in the constructor. setContainerView returns 0;
 * instead, onCreate inflates its own layout and fills it from the fields that the setters store.
 * Because Dialog runs onCreate only once, every setter must be called before the first show.
 * Cancel passes BUTTON_NEUTRAL to its listener, or dismisses when there is none. Confirm passes
 * BUTTON_POSITIVE and leaves closing to the listener.
 */
package com.velrobex.watch.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;

public class PermissionDialog extends BasicDialog {
    private TextView titleView;
    private TextView contentView;
    private TextView buttonConfirm;
    private TextView buttonCancel;
    private CharSequence title;
    private CharSequence message;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private DialogInterface.OnClickListener onConfirmListener;
    private DialogInterface.OnClickListener onCancelListener;
    private ImageView iconView;
    private int icon;

    public PermissionDialog(Context context) {
        super(context);
        setDrawableBackground(context.getDrawable(R.drawable.dialog_top_raduis_shape));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permision_dialog);
        iconView = findViewById(R.id.icon_view);
        titleView = findViewById(R.id.title_tv);
        contentView = findViewById(R.id.text_content);
        buttonCancel = findViewById(R.id.button_cancel);
        buttonConfirm = findViewById(R.id.button_confirm);
        // 0 keeps the layout's image and -1 hides the view below; any other value is a drawable
        // resource id.
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        iconView.setVisibility(icon == -1 ? View.GONE : View.VISIBLE);
        // A null or empty title or message is blanked and hidden, so the remaining content closes
        // up.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(TextUtils.isEmpty(message) ? "" : message);
        contentView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Empty button texts keep the labels defined in the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            buttonCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            buttonConfirm.setText(confirmText);
        }
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, closing the dialog is the listener's job; without one
                // the dialog simply dismisses.
                if (onCancelListener != null) {
                    onCancelListener.onClick(PermissionDialog.this, DialogInterface.BUTTON_NEUTRAL);
                } else {
                    dismiss();
                }
            }
        });
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no else branch: without a confirm listener, a tap on confirm has no
                // effect.
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(PermissionDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        Window window = getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        // The window is stretched to the full screen width each time the dialog starts.
        p.width = (int) getScreenWidth();
        window.setAttributes(p);
    }

    /**
     * Each setter returns this for chaining and takes effect only through onCreate.
     */
    public PermissionDialog setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public PermissionDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

    public PermissionDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public PermissionDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public PermissionDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public PermissionDialog setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public PermissionDialog setOnConfirmListener(DialogInterface.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    @Override
    protected int setContainerView() {
        return 0;
    }

}
