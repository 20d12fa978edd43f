/*
 * Confirmation dialog with an optional icon, title and message and two buttons, configured through
 * chained setters before it is shown. onCreate loads its own layout and applies those values, and
 * onStart stretches the window to the screen width measured by the base class. Setters called
 * after the first show do not reach the views.
 */
package com.velrobex.watch.music.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.music.R;

public class PermissionDialog extends BasicDialog {
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView buttonCancel, buttonConfirm;

    private CharSequence title, message, cancelText, confirmText;
    /**
     * 0 keeps the layout's image; -1 hides the icon view.
     */
    private int icon;
    private OnClickListener onConfirmListener, onCancelListener;

    public PermissionDialog(Context context) {
        super(context);
        setDrawableBackground(context.getDrawable(R.drawable.dialog_top_raduis_shape));
    }

    @Override
    protected int setContainerView() {
        return 0;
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
        if (0 != icon) {
            iconView.setImageResource(icon);
        }
        iconView.setVisibility(-1 == icon ? View.GONE : View.VISIBLE);
        // An empty or null title or message hides its view rather than leaving a blank gap.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(TextUtils.isEmpty(message) ? "" : message);
        contentView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Empty button texts keep the labels from the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            buttonCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            buttonConfirm.setText(confirmText);
        }
        // With a cancel listener set, the dialog stays open unless that listener dismisses it; the
        // listener receives BUTTON_NEUTRAL as the button code.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCancelListener) {
                    onCancelListener.onClick(PermissionDialog.this, DialogInterface.BUTTON_NEUTRAL);
                } else {
                    dismiss();
                }
            }
        });
        // Confirm never dismisses by itself, so with no listener the click does nothing.
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onConfirmListener) {
                    onConfirmListener.onClick(PermissionDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The metrics are filled by onCreate before this runs, e.g. a 1080-pixel-wide display
        // gives a 1080-pixel-wide dialog.
        layoutParams.width = (int) getScreenWidth();
        window.setAttributes(layoutParams);
    }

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

    public PermissionDialog setOnCancelListener(OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public PermissionDialog setOnConfirmListener(OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }
}
