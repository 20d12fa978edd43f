/*
 * Builds a toolbar from a layout named by an XML attribute: that layout is inflated as the only
 * child, sized to the bar height plus the status bar height, and its child views are looked up by
 * id into fields. A status view at its top is stretched to the status bar height so the bar
 * content sits below it. The setters then fill and show the left, right, title, center and
 * background parts; on the right, setting an icon hides the text and setting text hides the icon.
 * With no layout attribute nothing is inflated and every view field stays null.
 */
package com.velrobex.watchapp.ui.widgets.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;

import shared.system.bar.BarDimensions;

/**
 * File: ToolBarLayout.java
 * Description:
 * 自定义toolbar layout
 */
public class ToolBarLayout extends FrameLayout {
    public View contentView, statusView;
    /**
     * The field initializer runs after the superclass constructor, so resources are available; its
     * value is the default when barHeight is not set in XML.
     */
    public int statusBarHeight, barHeight = getResources().getDimensionPixelSize(R.dimen.topbar_height);
    public int layoutId;
    public ImageView bgImage, leftIcon, rightIcon;
    public LinearLayout titleLayout, rightLayout, leftLayout;
    public MediumBoldTextView rightText, titleText, titleSubText;
    public FrameLayout centerLayout;

    public ToolBarLayout(Context context) {
        this(context, null);
    }

    public ToolBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The status bar height is looked up by its dimension name and added above the bar.
        statusBarHeight = BarDimensions.getInternalDimensionSize(context, "status_bar_height");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolBarLayout);
        // -1 means no layout was given and guards all inflation below.
        layoutId = typedArray.getResourceId(R.styleable.ToolBarLayout_LayoutId, -1);
        barHeight = (int) typedArray.getDimension(R.styleable.ToolBarLayout_barHeight, barHeight);
        typedArray.recycle();
        if (layoutId != -1) {
            contentView = View.inflate(context, layoutId, null);
            // For example, a 144 px bar and a 72 px status bar give a 216 px tall child.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight + statusBarHeight);
            this.addView(contentView, layoutParams);
            statusView = contentView.findViewById(R.id.status_view);
            bgImage = (ImageView) contentView.findViewById(R.id.toolbar_bgImg);
            leftLayout = (LinearLayout) contentView.findViewById(R.id.left_layout);
            rightLayout = (LinearLayout) contentView.findViewById(R.id.right_layout);
            leftIcon = (ImageView) contentView.findViewById(R.id.left_icon);
            rightIcon = (ImageView) contentView.findViewById(R.id.right_icon);
            titleText = (MediumBoldTextView) contentView.findViewById(R.id.title_tv);
            titleSubText = (MediumBoldTextView) contentView.findViewById(R.id.title_sub_tv);
            rightText = (MediumBoldTextView) contentView.findViewById(R.id.right_text);
            centerLayout = (FrameLayout) contentView.findViewById(R.id.center_layout);
            titleLayout = (LinearLayout) contentView.findViewById(R.id.title_layout);
            // Titles start empty and hidden; setTitleText or setTitleSubText shows them along with
            // titleLayout.
            titleText.setText("");
            titleSubText.setText("");
            titleText.setVisibility(GONE);
            titleSubText.setVisibility(GONE);
            statusView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams params = statusView.getLayoutParams();
            params.height = statusBarHeight;
            statusView.setLayoutParams(params);

        }
    }

    public void showLeftLayout() {
        if (leftLayout == null)
            return;
        leftLayout.setVisibility(VISIBLE);
        leftIcon.setVisibility(VISIBLE);
    }

    /**
     * Searches only the center area. The return type is inferred at the call site, so a view of
     * another type fails there with a ClassCastException. Requires centerLayout, which exists only
     * when a layout was inflated.
     */
    public final <T extends View> T findView(int viewId) {
        return centerLayout.findViewById(viewId);
    }

    /**
     * Replaces any previous center content. Inflating with no parent drops the root's layout_
     * attributes, so the new view gets FrameLayout's default match-parent params.
     */
    public void setCenterLayout(int layoutId) {
        centerLayout.removeAllViews();
        View contentView = View.inflate(getContext(), layoutId, null);
        centerLayout.addView(contentView);

    }

    /**
     * Requires bgImage from the inflated layout.
     */
    public void setShowBgImage(int bgImageId) {
        bgImage.setVisibility(VISIBLE);
        bgImage.setImageResource(bgImageId);
    }

    public void setLeftVisibility(int visibility) {
        if (leftLayout != null) {
            leftLayout.setVisibility(visibility);
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (leftLayout != null) {
            leftLayout.setOnClickListener(listener);
        }
    }

    public void setLeftIconClickListener(OnClickListener listener) {
        if (leftIcon != null) {
            leftIcon.setOnClickListener(listener);
        }
    }

    /**
     * Also shows leftLayout, which must exist whenever leftIcon does.
     */
    public void setLeftIcon(int drawableId) {
        if (leftIcon != null) {
            leftIcon.setImageResource(drawableId);
            leftIcon.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(VISIBLE);
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (rightLayout != null) {
            rightLayout.setOnClickListener(listener);
        }
    }

    public void setRightVisibility(int visibility) {
        if (rightLayout != null) {
            rightLayout.setVisibility(visibility);
        }
    }

    public void setRightIconClickListener(OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setOnClickListener(listener);
        }
    }

    /**
     * When the layout has no right icon, the right area's contents are replaced by a new
     * wrap-content ImageView. Icon and text share the right side, so the text is hidden;
     * rightLayout and rightText must exist.
     */
    public void setRightIcon(int drawableId) {
        if (rightIcon == null) {
            rightLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightIcon = new ImageView(getContext());
            rightLayout.addView(rightIcon, params);
        }
        if (rightIcon != null) {
            rightIcon.setImageResource(drawableId);
            rightIcon.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(VISIBLE);
            rightText.setVisibility(GONE);
        }
    }

    public void setRightTextColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(color);
        }
    }

    /**
     * Shows the text in place of the icon; rightIcon and rightLayout must exist.
     */
    public void setRightText(CharSequence text) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(VISIBLE);
            rightIcon.setVisibility(GONE);
        }
    }
    /**
     * Same as the CharSequence version, with the text read from a string resource.
     */
    public void setRightText(int resId) {
        if (rightText != null) {
            rightText.setText(resId);
            rightText.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(VISIBLE);
            rightIcon.setVisibility(GONE);
        }
    }

    public void setTitleTextColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    /**
     * Showing the title also shows its container, which is how a hidden title area reappears.
     */
    public void setTitleText(CharSequence text) {
        if (titleText != null) {
            titleText.setText(text);
            titleText.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(VISIBLE);
        }
    }
    public void setTitleText(int resid) {
        if (titleText != null) {
            titleText.setText(resid);
            titleText.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(VISIBLE);
        }
    }

    public void setTitleSubTextColor(int color) {
        if (titleSubText != null) {
            titleSubText.setTextColor(color);
        }
    }

    /**
     * The subtitle shares titleLayout with the title, so either setter reveals the container.
     */
    public void setTitleSubText(CharSequence text) {
        if (titleSubText != null) {
            titleSubText.setText(text);
            titleSubText.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(VISIBLE);
        }
    }
    public void setTitleSubText(int resId) {
        if (titleSubText != null) {
            titleSubText.setText(resId);
            titleSubText.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(VISIBLE);
        }
    }


}
