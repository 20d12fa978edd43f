/*
 * Displays one settings row from a layout: an icon, a label, an optional description, and a dot.
 * The description's container hides whenever the text is empty, and the dot is toggled by
 * showUpCircle.
 */
package com.velrobex.watch.ui.mine;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.ui.R;

public class ProfileOption extends LinearLayout {
    private ImageView iconView;
    private TextView optLable;
    private TextView optDesText;
    private View optSubLayout;
    private View pointView;

    public ProfileOption(Context context) {
        super(context);
        initView(context);
    }

    public ProfileOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProfileOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

  private void initView(Context context){
      inflate(context, R.layout.profile_option_view,this);

      iconView = findViewById(R.id.opt_icon);
      optLable = findViewById(R.id.opt_lable);
      optDesText = findViewById(R.id.opt_des);
      optSubLayout = findViewById(R.id.sub_text_layout);
      pointView = findViewById(R.id.point_view);

  }

    public void  setIcon(int id){
        // An id of 0 means no icon was given, so the current image is kept.
        if(0 == id)return;
        iconView.setImageResource(id);
    }
    public void setOptLable(CharSequence cs){
      optLable.setText(cs);
    }
    public void setOptDesText(CharSequence txt){
      // Null or empty text clears the description and hides its container. Any other text is set
      // and makes the container visible.
      optDesText.setText(TextUtils.isEmpty(txt) ? "" :txt);
      optSubLayout.setVisibility(TextUtils.isEmpty(txt)?GONE : VISIBLE);
    }

    public void showUpCircle(boolean isShow){
       pointView.setVisibility(isShow ? VISIBLE : GONE);
    }
}
