package com.android.third.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.R;

/**
 * A row of sign-in icons: WeChat, QQ, Facebook, and a last one that stands for "more". A tap
 * reports the icon's position.
 */
public class HorizontalIconsVIew extends LinearLayout {

    private static final int[] ICONS = {R.drawable.ic_wechat, R.drawable.ic_qq, R.drawable.ic_facebook, R.drawable.ic_third_more};

    private OnItemClickListener onItemClickListener;

    public HorizontalIconsVIew(Context context) {
        this(context, null);
    }

    public HorizontalIconsVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int margin = size / 3;
        for (int i = 0; i < ICONS.length; i++) {
            final int position = i;
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(ICONS[i]);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(iconView, params);
            iconView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
