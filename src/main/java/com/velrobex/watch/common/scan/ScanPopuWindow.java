/*
 * Builds a popup menu from a two-item layout and reports taps as positions 0 and 1 to one
 * registered listener, passing the popup so the listener can dismiss it. The content is measured
 * once at construction, so show can place the popup relative to the anchor before the content has
 * ever been laid out.
 */
package com.velrobex.watch.common.scan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velrobex.watch.common.R;

public class ScanPopuWindow {

    private PopupWindow popupWindow;
    private View itemView1, itemView2;
    private OnItemClickListener onItemClickListener;

    public ScanPopuWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_popu_view, null);
        itemView1 = view.findViewById(R.id.item_view1);
        itemView2 = view.findViewById(R.id.item_view2);
        int screenw = context.getResources().getDimensionPixelSize(R.dimen.popu_select_size);
        popupWindow = new PopupWindow(view, screenw, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero specs mean unspecified mode, which gives the content's natural size for
        // getMeasuredWidth in show.
        view.measure(0, 0);
        // clickListener is set by a field initializer, which runs before this constructor body, so
        // it is already non-null here.
        itemView1.setOnClickListener(clickListener);
        itemView2.setOnClickListener(clickListener);
    }

    public void setOutsideTouchable(boolean b) {
        popupWindow.setOutsideTouchable(b);
    }

    public void setBackgroundDrawable(Drawable background) {
        popupWindow.setBackgroundDrawable(background);
    }

    public void show(View view) {
        setOutsideTouchable(true);
        int xOff = 0;
        int yOff = 0;
        int width = view.getWidth();
        int height = view.getHeight();
        int screenWidth = popupWindow.getContentView().getMeasuredWidth();
        // Example: for a 100 by 70 px anchor and 200 px wide content, xOff = 50 - 42 = 8 and yOff
        // = (int)(-20.0) = -20, which lifts the popup over the anchor's bottom edge.
        xOff = (int) (width / 2 - screenWidth * 0.21f);
        yOff = (int) (-height / 3.5f);
        popupWindow.showAsDropDown(view, xOff, yOff, Gravity.CENTER);
    }

    public void showAsDropDown(View view) {
        popupWindow.showAsDropDown(view);
    }

    public void showAsDropDown(View view, int xoff, int yoff) {
        popupWindow.showAsDropDown(view, xoff, yoff);
    }

    public interface OnItemClickListener {
        void onItemClick(PopupWindow popupWindow, int itemPos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Any other view id falls back to position 0.
            int itemPos = 0;
            if (viewId == R.id.item_view1) {
                itemPos = 0;
            } else if (viewId == R.id.item_view2) {
                itemPos = 1;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(popupWindow, itemPos);
            }
        }
    };
}
