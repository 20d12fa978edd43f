/*
 * Text-only toast built on the text layout. The constructor stores the text, applies duration and
 * optional gravity with offsets, then calls bindView so onViewCreated can fill the TextView.
 */
package com.velrobex.watch.music.wigets.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrobex.watch.music.R;

public class MusicToast extends AbsMToast{

    private CharSequence text;

    public MusicToast(Context context, CharSequence text, int duration, int gravity) {
        // Zero X and Y offsets.
        this(context,text,duration,0,0,gravity);
    }
    public MusicToast(Context context,CharSequence text,int duration,int offsetX, int offsetY, int gravity) {
        super(context);
        this.text = text;
        setDuration(duration);
        // With gravity 0 the offsets are ignored too, since setGravity is never called.
        if (gravity != 0){
            setGravity(gravity, offsetX, offsetY);
        }
        bindView(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.ms_text_toast_view;
    }

    @Override
    protected void onViewCreated(View view) {
        TextView text_tos = view.findViewById(R.id.text_tos);
        // Null or empty text leaves the TextView hidden.
        text_tos.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(text)){
            text_tos.setText(text);
            text_tos.setVisibility(View.VISIBLE);
        }
    }
}
