/*
 * Search panel for picking an area. It inflates area_view into itself, and after every edit of the
 * search box it hands the whole current text to AreaListView.searchAreaList, so all filtering
 * happens in the list widget. Item selection is forwarded straight to that list.
 */
package com.velrobex.watch.mine.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.widget.AreaListView;

public class AreaSelectView extends LinearLayout {

    private EditText editSeach;
    private AreaListView listView;

    public AreaSelectView(Context context) {
        super(context);
        initView(context);
    }

    public AreaSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AreaSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.area_view, this);
        editSeach = findViewById(R.id.edit_search);
        listView = findViewById(R.id.arealistview);
        editSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every change, deletions included, so clearing the box passes an
                // empty string to searchAreaList rather than skipping the call.
                String str = editable.toString();
                listView.searchAreaList(str);
            }
        });
    }

    /**
     * listView is set in initView, which every constructor runs, so this can be called any time
     * after construction.
     */
    public void setOnItemSelectListener(AreaListView.OnItemSelectListener l) {
        listView.setOnItemSelectListener(l);
    }
}
