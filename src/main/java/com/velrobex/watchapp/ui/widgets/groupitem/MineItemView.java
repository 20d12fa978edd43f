/*
 * A row view that inflates mine_item_layout into itself and exposes its left icon, right icon,
 * left label and bottom line. The constructor reads icon ids, label text and a line flag from XML
 * attributes. It applies them through the same setters that callers such as MineGroupItem use
 * later. Each content setter also forces its target view visible, whatever visibility the layout
 * gave it.
 */
package com.velrobex.watchapp.ui.widgets.groupitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;

public class MineItemView extends LinearLayout {
    public ImageView leftIcon,rightIcon;
    public MediumBoldTextView leftLabel;
    /**
     * -1 means no icon and stays -1 when the attribute is absent. A later setLeftIcon call does
     * not update this field.
     */
    public int leftIconRes=-1;
    public int rightIconRes=-1;
    public View bottomLine;

    public MineItemView(Context context) {
        this(context,null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the layout's children directly to the row, and the
        // returned view is the row itself.
        View view= inflate(context, R.layout.mine_item_layout,this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
        leftIconRes = typedArray.getResourceId(R.styleable.MineItemView_mineleftIcon, leftIconRes);
        rightIconRes = typedArray.getResourceId(R.styleable.MineItemView_minerightIcon, rightIconRes);
        String leftLable = typedArray.getString(R.styleable.MineItemView_mineleftLable);
        String rightLabel = typedArray.getString(R.styleable.MineItemView_minerightLable);
        boolean visibilityLine=typedArray.getBoolean(R.styleable.MineItemView_minevisibilityLine,false);
        // Recycled before the children are looked up, so every attribute needed later is first
        // copied into locals.
        typedArray.recycle();

        // These lookups must come before the setters below, because every setter calls methods on
        // the found child views.
        leftIcon=view.findViewById(R.id.mine_left_icon);
        rightIcon=view.findViewById(R.id.mine_right_icon);
        leftLabel=view.findViewById(R.id.mine_left_lable);
        bottomLine=view.findViewById(R.id.mine_bottom_line);

        // Only a real resource id is applied; with -1 the icon keeps the layout's own image and
        // visibility.
        if (leftIconRes != -1) {
            setLeftIcon(leftIconRes);
        }
        if (rightIconRes != -1) {
            setRightIcon(rightIconRes);
        }
        // A null label leaves the layout's own text and visibility as they are.
        if (leftLable != null) {
            setLeftLableText(leftLable);
        }
        // Without the attribute the line is GONE, so a row shows no divider unless asked to.
        setBottomLineVisibility(visibilityLine ? VISIBLE : GONE);
    }

    public void setLeftIcon(int resId){
        leftIcon.setImageResource(resId);
        setLeftIconVisibility(VISIBLE);
    }

    public void setLeftIconVisibility(int visibility){
        leftIcon.setVisibility(visibility);
    }

    public void setLeftLableText(CharSequence text){
        leftLabel.setText(text);
        setLeftLableVisibility(VISIBLE);
    }

    public void setLeftLableVisibility(int visibility){
        leftLabel.setVisibility(visibility);
    }

    public void setRightIcon(int resId){
        rightIcon.setImageResource(resId);
        setRightIconVisibility(VISIBLE);
    }

    public void setRightIconVisibility(int visibility){
        rightIcon.setVisibility(visibility);
    }

    public void setBottomLineVisibility(int visibility){
        bottomLine.setVisibility(visibility);
    }
}
