/*
 * Base activity that builds each subclass screen from a shared toolbar layout plus a content view
 * the subclass supplies, and hides the soft keyboard when a touch lands outside the focused text
 * field. onCreate applies the ImmersionBar style from initStatusBar, inflates the toolbar layout
 * and looks up the toolbar, its wrapper and the content frame. It then inflates the layout id
 * returned by bindView into that frame. The protected helpers forward to mToolBar or
 * mToolBarLayout, so they work only after onCreate has assigned those fields. dispatchTouchEvent
 * checks each ACTION_DOWN before normal dispatch.
 */
package com.velrobex.watch.common.basic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.velrobex.watch.common.R;
import com.velrobex.watch.widgets.toolbar.ToolBarLayout;
import com.velrobex.watch.widgets.toolbar.ToolBarView;

public abstract class ToolBarActivity extends BasicActivity {
    /**
     * Toolbar view, its wrapper layout and the content frame; all three stay null until onCreate
     * looks them up.
     */
    protected ToolBarView mToolBar;
    protected FrameLayout container;
    protected ToolBarLayout mToolBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar setup runs before setContentView, using the builder that subclasses can
        // override in initStatusBar.
        initStatusBar().init();
        setContentView(R.layout.basic_toolbar_layout);
        mToolBarLayout = findViewById(R.id.basic_bar_layout);
        mToolBar = findViewById(R.id.barview);
        container = findViewById(R.id.container_layout);
        // Inflated with a null parent, so the root's XML layout params are not applied; addView
        // then gives it the FrameLayout default params, which fill the frame.
        View view = View.inflate(this,bindView(savedInstanceState),null);
        container.addView(view);
    }

    /**
     * Returns the layout resource to inflate into the content frame. It is called inside onCreate
     * after the toolbar views are found, so subclass fields set after super.onCreate are not yet
     * assigned here.
     */
    protected abstract int bindView(@Nullable Bundle savedInstanceState);

    /**
     * Replaces the frame's params with fresh RelativeLayout params that fill the parent and carry
     * no position rules, so any rule the toolbar layout gave the frame is dropped. The frame must
     * sit in a RelativeLayout for these params to apply.
     */
    public void setContainerToScreen() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
    }

    /**
     * Shows the built-in small back arrow together with the localized back label.
     */
    protected void showTextIconBack() {
        mToolBar.setLeftIcon(com.velrobex.watch.widgets.R.drawable.ic_small_back);
        mToolBar.setLeftIconVisibility(View.VISIBLE);
        showTextBack(getString(R.string.page_text_back));
    }

    protected void setLeftIconColor(@ColorInt int color) {
        mToolBar.setLeftIconColor(color);
    }

    protected void setLeftTextColor(@ColorInt int color) {
        mToolBar.setLeftTextColor(color);
    }

    protected void showTextBack(CharSequence charSequence) {
        mToolBar.setLeftText(charSequence);
        mToolBar.setLeftTextVisibility(View.VISIBLE);
    }

    protected ToolBarView toobar() {
        return mToolBar;
    }

    protected ToolBarLayout toobarLayout() {
        return mToolBarLayout;
    }

    /**
     * Applies one color to the left text, left icon and title; right-side texts and icons keep
     * their colors.
     */
    protected void setToobarTextColor(@ColorInt int color) {
        setLeftTextColor(color);
        setLeftIconColor(color);
        setTitleTextColor(color);
    }

    protected void setTooBarBackground(Drawable drawable) {
        mToolBarLayout.setBackground(drawable);
    }

    protected void setTooBarBackgroundColor(@ColorInt int color) {
        mToolBarLayout.setBackgroundColor(color);
    }

    protected void setTooBarBackgroundResource(@DrawableRes int drawableRes) {
        mToolBarLayout.setBackgroundResource(drawableRes);
    }

    protected void setRightRText(CharSequence charSequence) {
        mToolBar.setRightRText(charSequence);
    }

    protected void setRightLText(CharSequence charSequence) {
        mToolBar.setRightLText(charSequence);
    }

    protected void setTitleText(CharSequence text) {
        mToolBar.setTitleText(text);
    }

    protected void setTitleTextColor(@ColorInt int color) {
        mToolBar.setTitleTextColor(color);
    }

    /**
     * Only swaps the left icon drawable; unlike showTextIconBack it changes neither visibility nor
     * text.
     */
    protected void showBackIcon(@DrawableRes int resId) {
        mToolBar.setLeftIcon(resId);
    }

    protected void setLeftIcon(@DrawableRes int resId) {
        mToolBar.setLeftIcon(resId);
    }

    protected void setCenterIcon(@DrawableRes int resId) {
        mToolBar.setCenterIcon(resId);
    }

    protected void setRightIcon(@DrawableRes int resId) {
        mToolBar.setRightIcon(resId);
    }

    protected void setOnLeftClickListener(View.OnClickListener onClickListener) {
        mToolBar.setOnLeftClickListener(onClickListener);
    }

    protected void setOnCenterClickListener(View.OnClickListener onClickListener) {
        mToolBar.setOnCenterClickListener(onClickListener);
    }

    protected void setOnRightClickListener(View.OnClickListener onClickListener) {
        mToolBar.setOnRightClickListener(onClickListener);
    }

    protected void setRightLayout(@LayoutRes int resLayout) {
        mToolBar.setRightLayout(resLayout);
    }

    @Override
    protected ImmersionBar initStatusBar() {
        // keyboardEnable(false) keeps ImmersionBar from adjusting the layout for the soft
        // keyboard, and the navigation bar is set to white.
        return ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .navigationBarColorInt(Color.WHITE)
                .keyboardEnable(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, and the event is always passed on to super, so
        // the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its window
     * rectangle; edges count as outside because the tests are strict. Example: a field at (100,
     * 200) sized 300x80 spans x 100..400 and y 200..280. A touch at (50, 240), or exactly at x
     * 100, returns true, while (150, 240) returns false.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void HideSoftInput(IBinder token) {
        // A null token means the view is not attached to a window, so nothing is hidden.
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it open.
        if (token != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
