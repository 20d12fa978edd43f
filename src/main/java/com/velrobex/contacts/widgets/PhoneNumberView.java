package com.velrobex.contacts.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone numbers of a contact being edited: one row per number, each with an edit field and a
 * delete button.
 */
public class PhoneNumberView extends LinearLayout {

    public interface OnDelClickListener {
        void onDel(int count, int position);
    }

    public interface OnTextChangeListener {
        void onChange(int count, boolean isLocal, List<String> datas);
    }

    private final List<EditText> items = new ArrayList<>();
    private OnDelClickListener onDelClickListener;
    private OnTextChangeListener onTextChangeListener;
    private boolean local;

    public PhoneNumberView(Context context) {
        this(context, null);
    }

    public PhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        this.onDelClickListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    public void clearItems() {
        items.clear();
        removeAllViews();
    }

    public EditText creaNewEditItem() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        EditText edit = new EditText(getContext());
        edit.setInputType(InputType.TYPE_CLASS_PHONE);
        edit.setSingleLine(true);
        row.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button del = new Button(getContext());
        del.setText("-");
        del.setOnClickListener(v -> {
            if (onDelClickListener != null) onDelClickListener.onDel(items.size(), items.indexOf(edit));
        });
        row.addView(del, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null) onTextChangeListener.onChange(items.size(), local, getDatas());
            }
        });
        items.add(edit);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return edit;
    }

    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        removeViewAt(position);
        if (onTextChangeListener != null) onTextChangeListener.onChange(items.size(), local, getDatas());
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Drops the empty rows but keeps at least one.
     */
    public void trimList() {
        for (int i = items.size() - 1; i >= 0 && items.size() > 1; i--) {
            if (TextUtils.isEmpty(items.get(i).getText().toString().trim())) {
                items.remove(i);
                removeViewAt(i);
            }
        }
    }

    public void setDatas(String[] numbers) {
        local = true;
        clearItems();
        for (String n : numbers) {
            creaNewEditItem().setText(n);
        }
        local = false;
    }

    /**
     * The numbers typed so far, empty rows left out.
     */
    public List<String> getDatas() {
        List<String> list = new ArrayList<>();
        for (EditText e : items) {
            String s = e.getText().toString().trim();
            if (!s.isEmpty()) list.add(s);
        }
        return list;
    }

    public String[] getDataToArray() {
        return getDatas().toArray(new String[0]);
    }
}
