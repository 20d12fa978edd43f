/*
 * Base for the app's dialogs. onCreate records the display metrics. If a subclass returns a
 * non-zero layout from setContainerView, onCreate inflates a shared frame, swaps that layout into
 * the frame's ViewStub, hands the inflated view to onViewHolder and shows the frame. A subclass
 * returning 0 gets no content from here and must set its own. One flag decides whether back
 * presses and outside touches cancel the dialog.
 */
package com.velrobex.watch.music.dialog;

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

import com.velrobex.watch.music.R;

public abstract class BasicDialog extends Dialog {

    private View rootView;
    /**
     * Filled only in onCreate; until then its width and height are 0, so the screen-size getters
     * return 0 before the dialog is first created.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    private boolean onBackOutside = true;
    private Drawable drawableBackground;

    public BasicDialog(Context context) {
        super(context, R.style.music_dialog_style);
    }

    public BasicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int containerLayout = setContainerView();
        // The custom background reaches the frame only on this path, and it is set before the stub
        // is inflated.
        if (0 != containerLayout) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout, null);
            if (null != drawableBackground) {
                rootView.setBackground(drawableBackground);
            }
            ViewStub viewStub = rootView.findViewById(R.id.dialog_stubview);
            viewStub.setLayoutResource(containerLayout);
            View container = viewStub.inflate();
            onViewHolder(container, savedInstanceState);
            setContentView(rootView);
        }
        // Outside-touch cancelling reads the flag only once, here, so later calls to
        // setOnBackOutside change only back-press handling.
        setCanceledOnTouchOutside(onBackOutside);
    }

    /**
     * 设置弹窗容器View
     */
    protected abstract int setContainerView();

    /**
     * 初始化容器View
     */
    protected void onViewHolder(View container, Bundle savedInstanceState) {

    }

    public void setDrawableBackground(Drawable drawable) {
        this.drawableBackground = drawable;
    }

    /**
     * 获取屏幕的宽度
     */
    protected float getScreenWidth() {
        return dm.widthPixels;
    }


    /**
     * 获取屏幕的高度
     */
    protected float getScreenHeight() {
        return dm.heightPixels;
    }

    protected void setDefaultWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.15f;
        window.setAttributes(layoutParams);
    }

    public BasicDialog setOnBackOutside(boolean onBackOutside) {
        this.onBackOutside = onBackOutside;
        return this;
    }

    @Override
    public void onBackPressed() {
        if (!onBackOutside) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Uses the system display density, e.g. 8dp at density 2.0 gives 16.0 pixels.
     */
    protected float dp2px(float dpvalue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpvalue, Resources.getSystem().getDisplayMetrics());
    }

    public void showBottom() {
        Window window = getWindow();
        // Gravity and window animation are set before show, so the first appearance already uses
        // them.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Anim);
        super.show();
    }
}
