/*
 * Dialog with a title, one text field and confirm and cancel buttons, configured through its
 * Builder. build only stores the Builder; the views are created in onCreate. There the display
 * metrics are read, the layout is inflated, sized to the full screen width and filled from the
 * Builder, and initEvent wires the buttons. Cancel hides the keyboard, dismisses and reports a
 * null value. Confirm hides the keyboard and passes the typed text but leaves the dialog open for
 * the caller to dismiss.
 */
package com.velrobex.watch.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;

public class EditTextDialog extends Dialog implements DialogInterface.OnKeyListener {
    /**
     * Filled in onCreate, so the width and height getters return 0 until the dialog is first
     * created by show or create.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    private Builder builder;
    private View mRootView;
    private TextView mCancelTv;
    private TextView mConfirmTv;
    private EditText  mInputEdt;
    private TextView  mTitleTv;
    private View      middleline;
    private DialogInterface.OnKeyListener mKeyListener;

    public EditTextDialog(Builder builder) {
        super(builder.context, R.style.msg_dialog_style);
        this.builder = builder;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mRootView = LayoutInflater.from(getContext())
                .inflate(com.velrobex.watch.mine.R.layout.edit_text_dialog, null);
        setContentView(mRootView);
        setOnKeyListener(this);
        this.initView(mRootView);
    }

    /**
     * Runs after setContentView, so root already has layout params from its parent for the
     * MarginLayoutParams cast. Its width is then set to the full display width in pixels.
     */
    protected void initView(View root) {
        this.setWindow();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        lp.width = (int) this.getScreenWidth();
        root.setLayoutParams(lp);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setBackOutside(builder.backOutside);
        mTitleTv = findViewById(com.velrobex.watch.mine.R.id.title_tv);
        mInputEdt = findViewById(com.velrobex.watch.mine.R.id.edit_edt);
        mConfirmTv = findViewById(com.velrobex.watch.mine.R.id.tv_confirm);
        mCancelTv = findViewById(com.velrobex.watch.mine.R.id.tv_cancel);
        middleline = findViewById(com.velrobex.watch.mine.R.id.middle_line);
        // The Builder's hint text is used both as the hint and as the starting text, so the field
        // opens prefilled with it; an empty or null hint leaves both blank.
        mInputEdt.setHint(TextUtils.isEmpty(builder.hintText) ? "" : builder.hintText);
        mInputEdt.setText(TextUtils.isEmpty(builder.hintText) ? "" : builder.hintText);
        String cancelDefaut = getContext().getString(R.string.dialog_text_cancel);
        String confirmDefaut = getContext().getString(R.string.dialog_text_confirm);
        // Empty or null button texts fall back to the shared confirm and cancel strings.
        mConfirmTv.setText(TextUtils.isEmpty(builder.cfmText) ? confirmDefaut : builder.cfmText);
        mCancelTv.setText(TextUtils.isEmpty(builder.cancelText) ? cancelDefaut : builder.cancelText);
        mTitleTv.setText(TextUtils.isEmpty(builder.title) ? "" : builder.title);
        this.initEvent();
    }

    protected void initEvent() {
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                hideInputView(getContext(), view);
                dismiss();
                if (builder.onCancelClickListener != null) {
                    builder.onCancelClickListener.onClick(EditTextDialog.this, null);
                }
            }
        });
        // Unlike cancel, confirm does not dismiss. The listener receives the current text as a
        // String and must close the dialog itself.
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                hideInputView(getContext(), view);
                if (builder.onClickListener != null) {
                    String input = mInputEdt.getText().toString();
                    builder.onClickListener.onClick(EditTextDialog.this, input);
                }
            }
        });
    }

    private boolean backOutside;

    public void setBackOutside(boolean backOutside) {
        this.backOutside = backOutside;
    }

    protected float getScreenWidth() {
        return dm.widthPixels;
    }

    protected float getScreenHeight() {
        return dm.heightPixels;
    }

    /**
     * A set mKeyListener decides alone. Otherwise the release of the back key is consumed only
     * when backOutside is false, which keeps the dialog's default back handling from cancelling
     * it. With backOutside true, the default handling applies.
     */
    @Override public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (mKeyListener != null) {
            return mKeyListener.onKey(dialogInterface, keyCode, event);
        }
        return keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP && !backOutside;
    }

    /**
     * 设置窗口背景样式
     */
    private void setWindow() {
        // Alpha 1 keeps the dialog opaque, and dimAmount 0.3 sets how strongly the area behind it
        // is darkened when dimming is enabled.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.dimAmount = 0.3f;
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Gravity and animation are set before show, so the window first appears at the bottom with
     * the bottom animation. Calling the inherited show instead keeps the style's placement.
     */
    public void showBottom() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Anim);
        super.show();
    }

    /**
     * By default both an outside touch and the back key cancel the dialog. The Context passed to
     * the constructor becomes the dialog's context.
     */
    public static final class Builder {
        private boolean    canceledOnTouchOutside = true;
        private boolean    backOutside            = true;
        private Context    context;
        private CharSequence title;
        private CharSequence cfmText;
        private CharSequence cancelText;
        private CharSequence hintText;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public boolean isBackOutside() {
            return backOutside;
        }

        public Builder setBackOutside(boolean backOutside) {
            this.backOutside = backOutside;
            return this;
        }

        public CharSequence getHintText() {
            return hintText;
        }
        public Builder setHintText(CharSequence hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置confirm按钮的提示语及回调事件.
         * @param text     提示语
         * @param listener 回调事件
         * @return 快速建造者
         */
        public Builder setConfimListener(CharSequence text, OnClickListener listener) {
            this.cfmText = text;
            this.onClickListener = listener;
            return this;
        }

        /**
         * The cancel listener is called after dismiss, with this dialog and a null value.
         */
        public Builder setCancelListener(CharSequence text, OnClickListener listener) {
            this.cancelText = text;
            this.onCancelClickListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog that reads this Builder only in onCreate, so Builder
         * changes made before the first show still take effect.
         */
        public EditTextDialog build() {
            return new EditTextDialog(this);
        }

        private OnClickListener onClickListener;
        private OnClickListener onCancelClickListener;
    }

    public static void hideInputView(Context context, View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Generic callback. The Builder stores listeners as raw types; confirm passes the text as a
     * String and cancel passes null.
     */
    public interface OnClickListener<T> {
        void onClick(DialogInterface dialog, T value);
    }
}
