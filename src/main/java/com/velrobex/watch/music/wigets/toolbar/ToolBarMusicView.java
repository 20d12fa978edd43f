/*
 * Toolbar widget with left, center and right groups around a title. It inflates its layout into
 * itself once per constructor, caches the child views, and hides the right icon, right left-text
 * and left text by default; setters that put content in an icon or text also make it visible.
 * onMeasure sets the left and right groups to the same width so the center stays centered between
 * them. A single shared ObjectAnimator spins a given view for loading-style feedback, created on
 * start and dropped on stop.
 */
package com.velrobex.watch.music.wigets.toolbar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.velrobex.watch.music.R;

public class ToolBarMusicView extends RelativeLayout {

    /**
     * Set in initView and valid for the lifetime of the view.
     */
    private TextView titleView;
    private ImageView leftIcon;
    private TextView leftText;
    private View leftGroup;
    private View rightGroup;
    private ImageView rightIcon;
    private TextView rightLText;
    private TextView rightRText;

    private ImageView centerIcon;
    private View centerGroup;

    public ToolBarMusicView(Context context) {
        super(context);
        initView(context);
    }

    public ToolBarMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolBarMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View.inflate(context, R.layout.ms_toolbar_layout,this);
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
        // The left icon, center icon and right right-text keep whatever visibility the layout
        // gives them.
        setRightIconVisibility(View.GONE);
        setRightTextVisibility(View.GONE);
        setLeftTextVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures the children first, so the group widths read below are current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // E.g. left group 40 px and right group 96 px makes both 96 px.
        int maxWidth = Math.max(leftGroup.getMeasuredWidth(),rightGroup.getMeasuredWidth());
        RelativeLayout.LayoutParams leftLp = (LayoutParams) leftGroup.getLayoutParams();
        RelativeLayout.LayoutParams rightLp = (LayoutParams) rightGroup.getLayoutParams();
        leftLp.width = maxWidth;
        rightLp.width = maxWidth;
        // Writing the params back requests another layout pass with both groups at the shared
        // fixed width.
        leftGroup.setLayoutParams(leftLp);
        rightGroup.setLayoutParams(rightLp);
    }

    public void setLeftIcon(@DrawableRes int icon){
        leftIcon.setImageResource(icon);
        leftIcon.setVisibility(View.VISIBLE);
    }

    public void setCenterIcon(@DrawableRes int icon){
        centerIcon.setImageResource(icon);
        centerIcon.setVisibility(View.VISIBLE);
    }

    public void setLeftIconColor(@ColorInt int color){
        // Tints the current drawable; the filter stays when the icon is changed later.
        leftIcon.setColorFilter(color);
    }

    public void setLeftIconVisibility(int visibility){
        leftIcon.setVisibility(visibility);
    }

    public void setTitleText(CharSequence title){
        titleView.setText(title);
    }

    public void setTitleTextColor(@ColorInt int color){
        titleView.setTextColor(color);
    }

    public void setLeftText(CharSequence text){
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
    }

    public void setLeftTextVisibility(int visibility){
        leftText.setVisibility(visibility);
    }

    public void setLeftTextColor(@ColorInt int color){
        leftText.setTextColor(color);
    }

    public void setRightIcon(@DrawableRes int icon){
        rightIcon.setImageResource(icon);
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void setRightLText(CharSequence text){
        rightLText.setText(text);
        rightLText.setVisibility(View.VISIBLE);
    }

    public void setRightRText(CharSequence text){
        rightRText.setText(text);
        rightRText.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(@ColorInt int color){
        // Only the right left-text is recolored; the right right-text keeps its color.
        rightLText.setTextColor(color);
    }

    public void setRightIconVisibility(int visibility){
        rightIcon.setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility){
        // Affects only the right left-text, the same view setRightLText fills.
        rightLText.setVisibility(visibility);
    }

    public void setLeftEnabled(boolean enabled){
        // Enables or disables the group only; its child views keep their own enabled state.
        leftGroup.setEnabled(enabled);
    }

    public void setRightEnabled(boolean enabled){
        rightGroup.setEnabled(enabled);
    }

    public void setOnLeftClickListener(OnClickListener listener){
        leftGroup.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener){
        rightGroup.setOnClickListener(listener);
    }

    public void setOnCenterClickListener(OnClickListener listener){
        centerGroup.setOnClickListener(listener);
    }

    public void setRightLayout(int visibility){
        // Hides or shows the whole right group regardless of the icon and text visibilities inside
        // it.
        rightGroup.setVisibility(visibility);
    }

    public ImageView getRightIcon(){
        // Exposed so callers can act on it directly, such as passing it to startRotateAnimation.
        return rightIcon;
    }

    /**
     * Shared between start and stop; tied to the view passed on the first start after creation.
     */
    private ObjectAnimator coverAnimator;

    public void startRotateAnimation(View v){
        // Later starts reuse the existing animator even when a different view is passed, until
        // stopRotateAnimation clears it.
        if (coverAnimator == null){
            coverAnimator = ObjectAnimator.ofFloat(v,"rotation", 0, 359);
            // One turn every 1500 ms at constant speed, repeating from 0 without reversing.
            coverAnimator.setDuration(1500);
            coverAnimator.setRepeatCount(ValueAnimator.INFINITE);
            coverAnimator.setRepeatMode(ValueAnimator.RESTART);
            coverAnimator.setInterpolator(new LinearInterpolator());
        }
        coverAnimator.start();
    }

    public void stopRotateAnimation(View v){
        if (coverAnimator != null){
            // Cancel leaves the view at its current angle; nulling the field lets the next start
            // build a fresh animator for whatever view it gets.
            coverAnimator.cancel();
            coverAnimator = null;
        }
        v.clearAnimation();
    }
}
