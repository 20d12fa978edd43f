/*
 * Base activity that sets up an immersive status bar and hides the soft keyboard when the user
 * taps outside the focused text field. On each ACTION_DOWN, dispatchTouchEvent asks isHideInput
 * whether the tap missed the field. If so, HideSoftInput closes the keyboard for that field's
 * window and focus is cleared, and then the touch is passed on as usual.
 */
package com.velrobex.watch.common.basic;

import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 父类Activity
 */
public class BaseActivity extends AppCompatActivity {


    /**
     * Returns the configured ImmersionBar without calling init, so subclasses can adjust it first.
     * BasicActivity calls init in its onCreate.
     */
    protected ImmersionBar initStatusBar() {
        return ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColorInt(Color.WHITE)
                .keyboardEnable(false);
    }

    /**
     * 点击其他区域隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        // Always passes the event on, so the tapped view still receives it after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its bounds in the
     * window. The comparisons are strict, so a touch exactly on the edge counts as outside.
     * Example: a field at left 100, top 200, width 300 and height 50 gives right 400 and bottom
     * 250, so a tap at (150, 300) returns true.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int location[] = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void HideSoftInput(IBinder token) {
        // A null token skips the call to the input method manager.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
