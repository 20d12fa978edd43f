/*
 * Toast with a single line of text in its own layout, with optional gravity and pixel offsets.
 */
package com.velrobex.watch.widgets.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;

public class TextToast extends AbsToast {
    private CharSequence text;

    public TextToast(Context context, CharSequence text, int duration, int gravity) {
        // Delegates with zero offsets.
        this(context, text, duration, 0, 0, gravity);
    }

    public TextToast(
            Context context,
            CharSequence text, int duration,
            int xoffset, int yoffset,
            int gravity) {
        super(context);
        // Text must be set before bindView, because onViewCreated reads it.
        this.text = text;
        setDuration(duration);
        // With gravity 0 the offsets are ignored.
        if (gravity != 0) {
            setGravity(gravity, xoffset, yoffset);
        }
        bindView(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.text_toast_view;
    }

    @Override
    protected void onViewCreated(View inflated) {
        TextView textView = inflated.findViewById(R.id.text_tos);
        // Hidden by default, so null or empty text yields an empty toast frame.
        textView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

}
