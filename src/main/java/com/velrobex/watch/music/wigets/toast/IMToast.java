/*
 * Toast showing an optional icon above optional text. The constructor stores both, applies the
 * Toast duration and an optional gravity, then calls bindView, which inflates the top-icon layout
 * and passes it to onViewCreated.
 */
package com.velrobex.watch.music.wigets.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.music.R;

public class IMToast extends AbsMToast {

    private int icon;
    private CharSequence text;

    public IMToast(Context context,int icon,CharSequence text,int duration,int gravity) {
        super(context);
        this.icon = icon;
        this.text = text;
        setDuration(duration);
        // A gravity of 0 keeps the platform's default position.
        if (gravity != 0){
            setGravity(gravity, 0, 0);
        }
        // Must run after the fields are assigned, since onViewCreated reads icon and text.
        bindView(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.ms_toast_top_icon;
    }

    @Override
    protected void onViewCreated(View view) {
        ImageView icon_tick = view.findViewById(R.id.icon_tick);
        // Both views start hidden; icon 0 or null or empty text keeps its view hidden.
        icon_tick.setVisibility(View.GONE);
        TextView text_tos = view.findViewById(R.id.text_tos);
        text_tos.setVisibility(View.GONE);
        if (icon != 0){
            icon_tick.setImageResource(icon);
            icon_tick.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)){
            text_tos.setText(text);
            text_tos.setVisibility(View.VISIBLE);
        }
    }
}
