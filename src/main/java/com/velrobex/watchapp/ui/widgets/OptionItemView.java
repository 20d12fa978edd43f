/*
 * Builds one settings-style row from XML attributes. Icon resource ids, left and right labels, and
 * flags for a switch and a divider line are read first. Then group_item_layout is inflated into
 * this vertically centered LinearLayout and its child views are looked up. Only the icons and
 * labels that were configured are made visible, while the switch and divider follow their flags
 * either way. After construction the public setters change icons and texts, and the switch is
 * reached through its checked-state and click listener setters.
 */
package com.velrobex.watchapp.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class OptionItemView extends LinearLayout {

    public CharSequence leftLabel;

    public CharSequence rightLabel;

    /**
     * -1 marks "no icon". getResourceId returns the default passed in when the attribute is
     * absent, so the field keeps -1 and the constructor leaves that icon view untouched.
     */
    public int leftIconId=-1;

    public int rightIconId=-1;

    public boolean showSwitch;

    public boolean showLine;

    public ImageView leftIconView;

    public ImageView arrowIconView;

    public MediumBoldTextView leftTextView;

    public MediumBoldTextView rightTextView;

    public SwitchButton switchButton;

    public View lineView;


    public OptionItemView(Context context) {
        this(context,null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All styled attributes are read and copied into fields before recycle, and nothing
        // touches the TypedArray after it is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
        leftIconId = typedArray.getResourceId(R.styleable.OptionItemView_leftIcon,leftIconId);
        rightIconId = typedArray.getResourceId(R.styleable.OptionItemView_rightIcon,rightIconId);

        leftLabel=typedArray.getString(R.styleable.OptionItemView_leftLable);
        rightLabel = typedArray.getString(R.styleable.OptionItemView_rightLable);

        showSwitch =typedArray.getBoolean(R.styleable.OptionItemView_visibilitySwitch,false);
        showLine = typedArray.getBoolean(R.styleable.OptionItemView_visibilityLine,false);

        typedArray.recycle();
        this.setGravity(Gravity.CENTER_VERTICAL); //布局内容竖直居中。
        // Inflating with this as parent attaches the layout's children to this row and returns
        // this, so the findViewById calls below search those children.
        View root = inflate(context, R.layout.group_item_layout,this);
        leftIconView = root.findViewById(R.id.left_icon);
        arrowIconView = root.findViewById(R.id.arrow_icon);
        leftTextView = root.findViewById(R.id.left_text);
        rightTextView = root.findViewById(R.id.right_text);
        switchButton = root.findViewById(R.id.switch_tv);
        lineView= root.findViewById(R.id.line_v);

        // Icons and labels are only ever switched to VISIBLE here. When unset, their visibility is
        // whatever the layout gives them.
        if (leftIconId!=-1)
        {
            leftIconView.setImageResource(leftIconId);
            leftIconView.setVisibility(VISIBLE);
        }
        if (rightIconId!=-1)
        {
            arrowIconView.setImageResource(rightIconId);
            arrowIconView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(leftLabel))
        {
            leftTextView.setText(leftLabel);
            leftTextView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(rightLabel))
        {
            rightTextView.setText(rightLabel);
            rightTextView.setVisibility(VISIBLE);
        }

        // The divider and switch are set both ways, so a false flag hides them even if the layout
        // shows them.
        lineView.setVisibility(showLine?VISIBLE:GONE);
        switchButton.setVisibility(showSwitch?VISIBLE:GONE);


    }



    public void setRightIcon(int resId)
    {
        arrowIconView.setImageResource(resId);
        arrowIconView.setVisibility(VISIBLE);
    }

    public void setLeftIcon(int resId)
    {
        leftIconView.setImageResource(resId);
        leftIconView.setVisibility(VISIBLE);
    }


    /**
     * Unlike the other text setters, this overload leaves the right text view's visibility as it
     * is.
     */
    public void setRightText(int resId)
    {
        rightTextView.setText(resId);
    }

    public void setLeftText(int resId)
    {
        leftTextView.setText(resId);
        leftTextView.setVisibility(VISIBLE);
    }

    public void setRightText(CharSequence text)
    {

        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setLeftText(CharSequence text)
    {

        leftTextView.setText(text);
        leftTextView.setVisibility(VISIBLE);
    }

    /**
     * Returns an empty string when the view is null, so callers get a non-null value; otherwise it
     * returns the currently displayed text.
     */
    public CharSequence getRightText()
    {
        return rightTextView!=null?rightTextView.getText():"";
    }

    public CharSequence getLeftText()
    {

        return leftTextView!=null?leftTextView.getText():"";
    }

    /**
     * setCheckedNoEvent from the SwitchButton library changes the state without calling the
     * listener set through setSwitchCheckedChangeListener. Setting the state in code therefore
     * does not run the same path as a user toggle.
     */
    public void setSwitchChecked(boolean checked)
    {
        switchButton.setCheckedNoEvent(checked);
    }
    public void setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setSwitchOnClickListener(OnClickListener listener)
    {
        switchButton.setOnClickListener(listener);
    }

    /**
     * 控制分割线是否显示的
     * @param visibility visibility {@link View#getVisibility()}
     */
    public void setVisibilityLine(int visibility)
    {

        lineView.setVisibility(visibility);
    }



}
