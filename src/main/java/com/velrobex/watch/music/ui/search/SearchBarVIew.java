/*
 * Compound search bar that inflates an input field and a cancel text into itself and forwards user
 * actions to one OnSeachListener. Pressing the keyboard's search action, or pressing Enter, sends
 * the current text to onSearch and hides the keyboard. Any edit that leaves the field empty sends
 * onClear. A click on the cancel text goes to whatever click listener the host sets. All three
 * constructors run initView, so the child views exist however the bar is built.
 */
package com.velrobex.watch.music.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.music.R;

/** 搜索栏：搜索输入框与取消按钮
 * */
public class SearchBarVIew extends LinearLayout {
    private EditText searchInput;//搜索输入框
    private TextView cancelText;

    /**
     * Only one listener is held, and each callback is skipped while it is still null.
     */
    private OnSeachListener seachListener;

    public SearchBarVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SearchBarVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchBarVIew(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with the bar itself as root attaches the layout's views as children of the
        // bar, which is why the findViewById calls below on the bar find them.
        inflate(context, R.layout.search_toobar_layout, this);
        searchInput = findViewById(R.id.searc_edt);
        cancelText = findViewById(R.id.cancel_text);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The event is null for plain IME actions, so it is checked first. Enter counts
                // only on key-down, so a single press, which also sends key-up, searches once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (seachListener != null) {
                        // The text is passed on even when empty; the listener decides what empty
                        // input means.
                        seachListener.onSearch(textView.getText());
                    }
                    hideKeyboard(textView);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs afterwards.
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e("onTextChanged: ", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                /*输入框内容为空时通知清空结果*/
                if (TextUtils.isEmpty(editable.toString())){
                    // This fires after every edit that ends empty, such as deleting the last
                    // character, not only on explicit clearing.
                    if (seachListener!=null){
                        seachListener.onClear();
                    }
                }
            }
        });
    }

    public EditText getSearchInput(){
        return searchInput;
    }

    public void setOnCancelListener(View.OnClickListener listener){
        cancelText.setOnClickListener(listener);
    }


    public void setOnSeachListener(OnSeachListener seachListener){
        this.seachListener = seachListener;
    }


    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        // The keyboard is dismissed for the window that holds the given view, looked up through
        // its window token.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
