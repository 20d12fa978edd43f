/*
 * Password step for an existing account. The Next button stays disabled until the password field
 * is non-empty. One shared click listener serves both the Next button and the forgot-password
 * text, telling them apart by view id, and reports to a single OnNextClickListener.
 */
package com.velrobex.watch.mine.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.widget.PwdEditext;

/**
 * 已有账号的密码
 */

public class OriginPwdView extends LinearLayout {

    private PwdEditext mPwdEdit;
    private TextView mFogotPwdView;
    private Button nextButton;
    private OnNextClickListener onNextClickListener;

    public OriginPwdView(Context context) {
        super(context);
        initView(context);
    }

    public OriginPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OriginPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.origin_pwd_view, this);
        mPwdEdit = findViewById(R.id.input_pwd_edit);
        mFogotPwdView = findViewById(R.id.fogot_text);
        nextButton = findViewById(R.id.next_org_btn);
        nextButton.setEnabled(false);
        mPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field itself rather than the editable argument; both hold the same
                // text here.
                String pwd = mPwdEdit.getText().toString();
                nextButton.setEnabled(!TextUtils.isEmpty(pwd));
            }
        });

        mPwdEdit.setHint(getResources().getString(R.string.input_org_pwd));
        // listener is already assigned here, because field initializers run before the constructor
        // body calls initView.
        nextButton.setOnClickListener(listener);
        mFogotPwdView.setOnClickListener(listener);
    }

    public CharSequence getText() {
        return mPwdEdit.getText();
    }

    /**
     * Does nothing until an OnNextClickListener is set. For Next it passes the current password as
     * a String.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onNextClickListener != null) {
                // This relies on the two views having different ids in origin_pwd_view. A click
                // matching neither id is ignored.
                if (view.getId() == nextButton.getId()) {
                    onNextClickListener.onNextClick(getText().toString());
                } else if (view.getId() == mFogotPwdView.getId()) {
                    onNextClickListener.onFogetPwd(view);
                }
            }
        }
    };

    /**
     * Both callbacks come through one interface, so an implementer must handle both Next and
     * forgot-password.
     */
    public interface OnNextClickListener {
        void onNextClick(String pwd);

        void onFogetPwd(View v);
    }

    public void setOnNextClickListener(OnNextClickListener onNextClickListener) {
        this.onNextClickListener = onNextClickListener;
    }
}
