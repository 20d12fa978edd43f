/*
 * Base dialog that records the display size when created and, if a subclass returns a nonzero
 * layout from setContainerView, inflates a shared wrapper layout, swaps its stub for that layout
 * and passes the inflated view to onViewHolder before setting the wrapper as content. One flag
 * controls both cancelling on outside touches and handling of the back key. showBottom anchors the
 * window at the bottom with a slide animation style before showing.
 */
package com.velrobex.watch.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import com.velrobex.watch.widgets.R;

public abstract class BasicDialog extends Dialog {

    /**
     * Read once in onCreate for outside touches, but on every back press, so changing it after
     * creation only affects the back key.
     */
    private boolean onBackOutside = true;
    private View rootView;

    private Drawable drawableBackground;
    /**
     * Filled from the default display in onCreate; until then getScreenWidth and getScreenHeight
     * return 0.
     */
    private DisplayMetrics dm;

    public BasicDialog(Context context) {
        this(context, R.style.msg_dialog_style);
    }

    public BasicDialog(Context context, int themeResId) {
        super(context, themeResId);
        dm = new DisplayMetrics();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int containlayoutId = setContainerView();
        if (containlayoutId != 0) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout, null);
            // A background set through setDrawableBackground after onCreate is not applied,
            // because it is only read here.
            if (drawableBackground != null) {
                rootView.setBackground(drawableBackground);
            }
            ViewStub viewStub = rootView.findViewById(R.id.dialog_stubview);
            viewStub.setLayoutResource(containlayoutId);
            View inflateView = viewStub.inflate();
            // The hook runs before setContentView, so subclasses can bind views while the wrapper
            // is not yet attached.
            onViewHolder(inflateView, savedInstanceState);
            setContentView(rootView);
        }
        setCanceledOnTouchOutside(onBackOutside);
    }

    public void setDrawableBackground(Drawable drawableBackground) {
        this.drawableBackground = drawableBackground;
    }

    protected abstract int setContainerView();

    protected void onViewHolder(View holderView, Bundle savedInstanceState) {

    }

    protected float getScreenWidth() {
        return dm.widthPixels;
    }

    protected float getScreenHeight() {
        return dm.heightPixels;
    }

    protected void setDefaultWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.15f;
        window.setAttributes(lp);
    }

    public BasicDialog setOnBackOutside(boolean backable) {
        this.onBackOutside = backable;
        return this;
    }

    @Override
    public void onBackPressed() {
        // With the flag off, the back key is swallowed and the dialog stays open.
        if (!onBackOutside) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * dp 转换 px
     */
    protected float dp2px(float dp) {
        // Uses the system display metrics rather than dm; at density 2.0, 10 dp gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public void showBottom() {
        // Gravity and animation must be set before show so that the first appearance already
        // slides in from the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Anim);
        super.show();
    }
}
