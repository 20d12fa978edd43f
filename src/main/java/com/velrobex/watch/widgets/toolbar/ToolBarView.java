/*
 * A RelativeLayout toolbar that inflates toolbar_layout into itself and keeps references to a
 * title, a center icon, and left and right groups of icons and texts. Each constructor runs
 * initView, which finds the child views and hides the right icon, the right-L text and the left
 * text until a setter shows them. Setters that assign content also make that view VISIBLE, while
 * color and visibility setters leave content alone. onMeasure widens the narrower side group to
 * match the wider one, and a single cached ObjectAnimator spins a view the caller passes in.
 */
package com.velrobex.watch.widgets.toolbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;

public class ToolBarView extends RelativeLayout {

    private TextView titleView;
    private ImageView centerIcon;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightLText;
    private TextView rightRText;
    private View centerGroup;
    private View leftGroup;
    private View rightGroup;
    private ObjectAnimator coverAnimator;

    public ToolBarView(Context context) {
        super(context);
        initView(context);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every field stays null until this runs, so any setter called before it would fail.
     * setRightTextVisibility only touches rightLText, so rightRText keeps the visibility it has in
     * the layout.
     */
    private void initView(Context context) {
        inflate(context, R.layout.toolbar_layout, this);
        titleView = findViewById(R.id.title_text);
        centerIcon = findViewById(R.id.center_icon);
        centerGroup = findViewById(R.id.centerGroup);
        leftGroup = findViewById(R.id.leftGroup);
        leftIcon = findViewById(R.id.left_icon);
        leftText = findViewById(R.id.left_text);
        rightGroup = findViewById(R.id.rightGroup);
        rightIcon = findViewById(R.id.rightIcon);
        rightLText = findViewById(R.id.right_l_text);
        rightRText = findViewById(R.id.right_r_text);
        setRightIconVisibility(GONE);
        setRightTextVisibility(GONE);
        setLeftTextVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so the side groups have measured widths to compare. For
        // example, a left group of 48 px and a right group of 120 px both get width 120;
        // setLayoutParams asks for a new layout pass so the widths take effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Give both side groups the same width so the title stays centered
        int maxWidth = Math.max(leftGroup.getMeasuredWidth(), rightGroup.getMeasuredWidth());
        LayoutParams l = (LayoutParams) leftGroup.getLayoutParams();
        LayoutParams r = (LayoutParams) rightGroup.getLayoutParams();
        l.width = maxWidth;
        r.width = maxWidth;
        leftGroup.setLayoutParams(l);
        rightGroup.setLayoutParams(r);
    }


    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
    }

    public void setCenterIcon(int resId) {
        centerIcon.setImageResource(resId);
        centerIcon.setVisibility(VISIBLE);
    }

    public void setLeftIconColor(int color) {
        leftIcon.setColorFilter(color);
    }

    public void setCenterIconColor(int color) {
        centerIcon.setColorFilter(color);
    }

    public void setRightIconColor(int color) {
        rightIcon.setColorFilter(color);
    }

    public void setLeftIconVisibility(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    public void setTitleText(CharSequence text) {
        // Forced to one line on every call, so a long title cannot wrap and grow the bar's height.
        titleView.setSingleLine();
        titleView.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftText(CharSequence text) {
        // Showing the text here undoes the GONE that initView set.
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
    }

    public void setLeftTextVisibility(int visibility) {
        leftText.setVisibility(visibility);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightLText(CharSequence text) {
        rightLText.setText(text);
        rightLText.setVisibility(VISIBLE);
    }

    public void setRightRText(CharSequence text) {
        rightRText.setText(text);
        rightRText.setVisibility(VISIBLE);
    }

    /**
     * Only rightLText is tinted; rightRText keeps its own color.
     */
    public void setRightTextColor(int color) {
        rightLText.setTextColor(color);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility) {
        rightLText.setVisibility(visibility);
    }

    /**
     * View.setEnabled does not cascade, so only the group view itself changes state, not its icon
     * and texts.
     */
    public void setLeftEnabled(boolean enabled) {
        leftGroup.setEnabled(enabled);
    }

    public void setRightEnabled(boolean enabled) {
        rightGroup.setEnabled(enabled);
    }


    public void setOnLeftClickListener(OnClickListener listener) {
        leftGroup.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightGroup.setOnClickListener(listener);
    }

    public void setOnCenterClickListener(OnClickListener listener) {
        centerGroup.setOnClickListener(listener);
    }

    /**
     * Hides or shows the whole right group at once, whatever visibility its icon and texts have.
     */
    public void setRightLayout(int visiblity){rightGroup.setVisibility(visiblity);}

    public ImageView getRightIcon() {
        return rightIcon;
    }


    /**
     * The animator is built on the first call and bound to that call's targetView; while it
     * exists, later calls ignore targetView and restart the same animator. It turns the view from
     * 0 to 359 degrees every 1500 ms at constant speed and repeats without end, starting again
     * from 0.
     */
    public void startRotateAnimation(View targetView) {

        if (coverAnimator == null) {
            coverAnimator = ObjectAnimator.ofFloat(targetView, "rotation", 0, 359);
            coverAnimator.setDuration(1500);
            coverAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            coverAnimator.setRepeatMode(ObjectAnimator.RESTART);
            coverAnimator.setInterpolator(new LinearInterpolator());
        }
        coverAnimator.start();
    }

    /**
     * cancel leaves the view at whatever angle it had reached. Nulling the field makes the next
     * start build a fresh animator for its new target, and clearAnimation only removes a legacy
     * View Animation.
     */
    public void stopRotateAnimation(View targetView) {
        if (coverAnimator != null) {
            coverAnimator.cancel();
            coverAnimator = null;
        }
        targetView.clearAnimation();
    }


}
