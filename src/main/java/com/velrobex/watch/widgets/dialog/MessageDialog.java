/*
 * Builds a confirm/cancel alert. Chainable setters store the icon, title, message, button texts,
 * confirm color and listeners, and onViewHolder applies them to the views, so they must be set
 * before it runs. The layout has a two-button row and a single button; mode SINGLE hides the row
 * and shows the single button, which shares the confirm handler. Cancel reports BUTTON_NEUTRAL to
 * its listener, or dismisses when there is none. Confirm reports BUTTON_POSITIVE and never closes
 * the dialog by itself. onStart narrows the window to the screen width minus dp2px(64).
 */
package com.velrobex.watch.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;

public class MessageDialog extends BasicDialog {
    /**
     * 单按钮
     */
    public static final int SINGLE = 1;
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
    /**
     * 0 keeps the layout's image, -1 hides the icon view, and any other value is used as a
     * drawable resource id.
     */
    private int icon;
    /**
     * 0 means unset, so a fully transparent color value of 0 cannot be applied to the confirm
     * text.
     */
    private int confirmColor;
    private TextView singButton;
    private int mode;
    private View doubleView;
    private boolean isLinkMethod;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.message_dialog_view;
    }

    @Override
    protected void onViewHolder(View rootView, Bundle savedInstanceState) {
        iconView = rootView.findViewById(R.id.icon_view);
        titleView = rootView.findViewById(R.id.title_tv);
        contentView = rootView.findViewById(R.id.text_content);
        buttonCancel = rootView.findViewById(R.id.button_cancel);
        buttonConfirm = rootView.findViewById(R.id.button_confirm);
        singButton = rootView.findViewById(R.id.sing_button);
        doubleView = rootView.findViewById(R.id.double_layout);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        // Only -1 hides the icon; 0 still shows it with the layout's default image.
        iconView.setVisibility(icon == -1 ? View.GONE : View.VISIBLE);
        // A null or empty title is written as "" and its view is hidden, so it takes no space; the
        // message below follows the same rule.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(TextUtils.isEmpty(message) ? "" : message);
        contentView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Lets clickable spans in the message react to taps; without it, links are drawn but do
        // nothing when tapped.
        if (isLinkMethod) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (confirmColor != 0) {
            buttonConfirm.setTextColor(confirmColor);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            buttonCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            // The same confirm text goes to both confirm buttons, so it shows in either mode.
            buttonConfirm.setText(confirmText);
            singButton.setText(confirmText);
        }
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel listener replaces the default dismiss, so it must call dismiss itself
                // if the dialog should close.
                if (onCancelListener != null) {
                    onCancelListener.onClick(MessageDialog.this, DialogInterface.BUTTON_NEUTRAL);
                } else {
                    dismiss();
                }
            }
        });
        buttonConfirm.setOnClickListener(confrmlistener);
        if (mode == SINGLE) {
            // The single button reuses confrmlistener, so it behaves exactly like the confirm
            // button of the two-button row.
            doubleView.setVisibility(View.GONE);
            singButton.setVisibility(View.VISIBLE);
            singButton.setOnClickListener(confrmlistener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (getScreenWidth() - dp2px(64));
        window.setAttributes(p);
    }

    /**
     * Assigned when the instance is created, so it already exists when onViewHolder attaches it;
     * with no confirm listener a tap does nothing and the dialog stays open.
     */
    private View.OnClickListener confrmlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(MessageDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    };

    public MessageDialog setLinkMethod(boolean linkMethod) {
        isLinkMethod = linkMethod;
        return this;
    }

    public MessageDialog setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public MessageDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }


    public MessageDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public MessageDialog setConfirmTextColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public MessageDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public MessageDialog setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public MessageDialog setOnConfirmListener(DialogInterface.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    @Override
    public MessageDialog setOnBackOutside(boolean isOnBackOutside) {
        super.setOnBackOutside(isOnBackOutside);
        return this;
    }
}
