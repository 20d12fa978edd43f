/*
 * Toast showing an optional icon above optional text in the top-icon layout, centred or placed by
 * gravity.
 */
package com.velrobex.watch.widgets.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;

public class IToast extends AbsToast {

    private int icon;
    private CharSequence text;

    public IToast(
            Context context, int resID,
            CharSequence text,
            int duration,
            int gravity) {
        super(context);
        // Icon and text are stored before bindView, which calls onViewCreated and reads them.
        this.icon = resID;
        this.text = text;
        setDuration(duration);
        // Gravity 0 leaves the toast at its default position.
        if (gravity != 0) {
            setGravity(gravity, 0, 0);
        }
        bindView(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.toast_top_icon;
    }

    @Override
    protected void onViewCreated(View inflated) {
        // Both views start hidden and are shown only when given, so icon 0 gives a text-only toast
        // and empty or null text gives an icon-only one.
        ImageView imageView = inflated.findViewById(R.id.icon_tick);
        imageView.setVisibility(View.GONE);
        TextView textView = inflated.findViewById(R.id.text_tos);
        textView.setVisibility(View.GONE);

        if (this.icon != 0) {
            imageView.setImageResource(icon);
            imageView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
