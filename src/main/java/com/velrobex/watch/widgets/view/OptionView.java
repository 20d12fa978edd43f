/*
 * A configurable settings row: it inflates a fixed layout, reads XML attributes to fill and show
 * an optional left icon, label, right sub-text, right icon, switch and divider line, and exposes
 * setters and getters for these children. initView must run first, as every constructor does,
 * because every other method uses the child references it looks up. The setters only ever make a
 * child visible; nothing in this class hides one again. Switch state and listeners pass straight
 * through to the wrapped SwitchButton.
 */
package com.velrobex.watch.widgets.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;
import com.kyleduo.switchbutton.SwitchButton;

public class OptionView extends LinearLayout {
    private ImageView leftIconView;
    private TextView leftLableView;
    private TextView rightSubtextVIew;
    private ImageView rightIconView;
    private SwitchButton switchButton;
    private View lineView;
    private View contenItem;

    public OptionView(Context context) {
        super(context);
        initView(context, null);
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates before reading attributes because the findViewById calls below need the inflated
     * children; attrs may be null from the one-argument constructor, in which case every attribute
     * falls back to its default.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.option_view, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OptionView);
        // -1 is the "not set" sentinel for both icon attributes; a left or right icon is applied
        // and shown only when a resource was given.
        int leftIcon = ta.getResourceId(R.styleable.OptionView_leftIcon, -1);
        String leftLable = ta.getString(R.styleable.OptionView_leftLable);
        String rightSubText = ta.getString(R.styleable.OptionView_rightSubText);
        int rightIcon = ta.getResourceId(R.styleable.OptionView_rightOnIcon, -1);
        boolean switchButtonVisibility = ta.getBoolean(R.styleable.OptionView_switchButton_visibility, false);
        boolean visibilityLine = ta.getBoolean(R.styleable.OptionView_visibilityLine, false);
        int iconRightPadding = ta.getDimensionPixelSize(R.styleable.OptionView_leftIcon_right_padding, 0);
        // Defaults are converted to pixels with dp2px, so at a density of 1.5 the 14dp left margin
        // becomes 21px and the 20dp paddings become 30px.
        int iconLeftPdding = ta.getDimensionPixelSize(R.styleable.OptionView_leftIcon_left_padding, dp2px(14));
        int contentViewLeftPiding = ta.getDimensionPixelSize(R.styleable.OptionView_op_piddingleft, dp2px(20));
        int contentViewRightPiding = ta.getDimensionPixelSize(R.styleable.OptionView_op_piddingright, dp2px(20));

        leftIconView = findViewById(R.id.left_icon);
        leftLableView = findViewById(R.id.left_lable);
        rightSubtextVIew = findViewById(R.id.right_subtext);
        rightIconView = findViewById(R.id.right_onicon);
        switchButton = findViewById(R.id.switch_button);
        lineView = findViewById(R.id.line);
        contenItem = findViewById(R.id.itemview);
        // Padding is overridden only when at least one side differs from the 20dp default; when
        // both resolve to 20dp, the inflated layout's own padding is left untouched, and the top
        // and bottom padding are always set to 0 when this runs.
        if (contentViewLeftPiding!=dp2px(20)||contentViewRightPiding!= dp2px(20)){
            contenItem.setPadding(contentViewLeftPiding,0,contentViewRightPiding,0);
        }
        if (leftIcon != -1) {
            leftIconView.setImageResource(leftIcon);
            leftIconView.setVisibility(VISIBLE);
            // The cast requires the left icon's parent to hand out MarginLayoutParams; the icon
            // margins are applied only in this branch, so they have no effect without a left icon.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) leftIconView.getLayoutParams();
            layoutParams.rightMargin = iconRightPadding;
            layoutParams.leftMargin = iconLeftPdding;
            leftIconView.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(leftLable)) {
            leftLableView.setText(leftLable);
            leftLableView.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(rightSubText)) {
            rightSubtextVIew.setText(rightSubText);
            rightSubtextVIew.setVisibility(VISIBLE);
        }
        if (rightIcon != -1) {
            rightIconView.setImageResource(rightIcon);
            rightIconView.setVisibility(VISIBLE);
        }
        if (switchButtonVisibility) {
            switchButton.setVisibility(VISIBLE);
        }
        if (visibilityLine){
            lineView.setVisibility(VISIBLE);
        }
        // The TypedArray must be recycled after every read above and must not be used again.
        ta.recycle();
    }

    public void setLeftIcon(int resId) {
        leftIconView.setImageResource(resId);
        leftIconView.setVisibility(VISIBLE);
    }

    public void setLeftLableText(CharSequence text) {
        leftLableView.setText(text);
        leftLableView.setVisibility(VISIBLE);
    }

    public CharSequence getLeftLableText() {
        return leftLableView.getText();
    }

    public void setRightSubText(CharSequence text) {
        rightSubtextVIew.setText(text);
        rightSubtextVIew.setVisibility(VISIBLE);
    }

    /**
     * Unlike getLeftLableText, this converts the text to a String, dropping any spans.
     */
    public String getRightSubText() {
        return rightSubtextVIew.getText().toString();
    }

    public void setRightIcon(int resId) {
        rightIconView.setImageResource(resId);
        rightIconView.setVisibility(VISIBLE);
    }

    /**
     * Setting the state through setChecked still fires a listener registered with
     * setOnCheckedChangeListener.
     */
    public void setSwitchButtonChecked(boolean checked) {
        switchButton.setChecked(checked);
        switchButton.setVisibility(VISIBLE);
    }

    /**
     * Uses the SwitchButton variant that changes state without calling the check-change listener,
     * which is useful when syncing the UI from stored values.
     */
    public void setCheckedNoEvent(boolean checked) {
        switchButton.setCheckedNoEvent(checked);
        switchButton.setVisibility(VISIBLE);
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    public boolean isSwChecked() {
        return switchButton.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    /**
     * Uses the system display metrics rather than the context's, and the int cast truncates, so
     * 14dp at density 2.625 gives 36px, not 37px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
