/*
 * Shows a fixed-width popup menu with two entries beside an anchor view and reports which entry
 * was tapped. The content is measured once at construction, so show can place the popup from its
 * measured width before it has ever been laid out. Each tap is mapped to 0 or 1 and passed,
 * together with the PopupWindow, to a single registered listener.
 */
package com.velrobex.contacts.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velrobex.contacts.R;

public class ContactsWindow {

    private PopupWindow popupWindow;
    private View itemView1;
    private View itemView2;
    private OnItemClickListener onItemClickListener;

    public ContactsWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_popu_view,null);
        itemView1 = view.findViewById(R.id.ct_pitem_1);
        itemView2 = view.findViewById(R.id.ct_pitem_2);
        int width = context.getResources().getDimensionPixelSize(R.dimen.popu_width_size);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with zero (unspecified) specs fills in getMeasuredWidth, which show reads for
        // its horizontal offset.
        view.measure(0, 0);
        itemView1.setOnClickListener(clickListener);
        itemView2.setOnClickListener(clickListener);
    }

    /**
     * This is a field initializer, so it is assigned before the constructor body attaches it to
     * both items.
     */
    private View.OnClickListener clickListener = v -> {
        int id = v.getId();
        int pos;
        // The second item maps to 1; every other id, including the first item's, maps to 0.
        if (id == itemView2.getId()) {
            pos = 1;
        } else {
            pos = 0;
        }
        if (onItemClickListener != null) {
            // The popup is passed along so the listener can dismiss it.
            onItemClickListener.onItemClick(popupWindow, pos);
        }
    };

    public void setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        popupWindow.setBackgroundDrawable(drawable);
    }

    public void show(View view) {

        setOutsideTouchable(true);
        int width = view.getWidth();
        int height = view.getHeight();
        int offsetX = popupWindow.getContentView().getMeasuredWidth();
        // Example: a measured width of 400 and an anchor of 100 x 70 give showX = -328 + 50 = -278
        // and showY = -20.
        int showX = (int) (-offsetX * 0.82f + width / 2);
        int showY = (int) (-height / 3.5f);
        popupWindow.showAsDropDown(view, showX, showY, Gravity.CENTER);
    }

    public void showAsDropDown(View view) {
        popupWindow.showAsDropDown(view);
    }

    public void showAsDropDown(View view, int x, int y) {
        popupWindow.showAsDropDown(view, x, y);
    }

    public interface OnItemClickListener {
        void onItemClick(PopupWindow popupWindow, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
