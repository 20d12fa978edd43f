/*
 * Wraps a pull-to-refresh contact list by inflating a layout that holds a SwipeRefreshLayout and a
 * RecyclerView. It attaches the spacing decoration and a quick adapter, plus an empty view and a
 * text footer. Callers push rows through setDatas, which also sets the footer text and decides
 * whether the footer shows. Refresh and item-click listeners are passed straight to the inner
 * widgets.
 */
package com.velrobex.contacts.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.contacts.R;
import com.velrobex.contacts.decoration.ContactsDecoration;
import com.velrobex.contacts.model.ContactsModel;

import java.util.List;

public class ContactsListView extends FrameLayout {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listView;
    private TextView bottomView;
    private ContactsDecoration decoration;
    private ContactsAddapter addapter;
    /**
     * Row count at which the footer tip becomes visible; callers can read it through getMaxCount.
     */
    private final int MAX_COUNT = 20;
    private String maxTip;

    public ContactsListView(Context context) {
        super(context);
        initView(context);
    }

    public ContactsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContactsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.contacts_view, this);
        refreshLayout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.contacts_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        int offset = getResources().getDimensionPixelOffset(R.dimen.item_padding_size);
        // Gives the first row a top margin and leaves a 100dp gap below the last row.
        decoration = new ContactsDecoration().setMarginTop(offset).setEndPadingBottom(dpTopx(context, 100));
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(decoration);
        addapter = new ContactsAddapter();
        listView.setAdapter(addapter);
        // Inflated with no parent, so its root gets no layout params from this view.
        View view = inflate(context, R.layout.contacts_empty_view, null);
        bottomView = new TextView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer is created in code, starts hidden, and only setDatas shows it.
        bottomView.setPadding(0, dpTopx(context, 45), 0, dpTopx(context, 37));
        maxTip = getResources().getString(R.string.contacts_full_text);
        bottomView.setTextColor(Color.parseColor("#AAAAAA"));
        bottomView.setVisibility(View.GONE);
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_12_size);
        bottomView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bottomView.setGravity(Gravity.CENTER);
        bottomView.setLayoutParams(params);
        addapter.setEmptyView(view);
        addapter.setFooterView(bottomView);

    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public List<ContactsModel> getItemModels() {
        return addapter.getData();
    }

    /**
     * A null list is ignored, leaving the current rows and footer as they are.
     */
    public void setDatas(List<ContactsModel> list) {
        if (list == null) return;
        int count = list.size();
        // Formats the row count into contacts_full_text. With 19 rows the footer stays hidden;
        // with 20 or more it shows.
        bottomView.setText(String.format(maxTip, count));
        bottomView.setVisibility(count < MAX_COUNT ? View.GONE : View.VISIBLE);
        addapter.setList(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        addapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Rounds dp to pixels: 45dp at density 2.75 gives 123.75 + 0.5 = 124.25, which is truncated to
     * 124.
     */
    private int dpTopx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public int getMaxCount() {
        return MAX_COUNT;
    }

    /**
     * Binds one contact row of contacts_item_view, showing an avatar and a name.
     */
    private class ContactsAddapter extends BaseQuickAdapter<ContactsModel, BaseViewHolder> {
        public ContactsAddapter() {
            super(R.layout.contacts_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactsModel item) {
            ImageView iconView = helper.findView(R.id.icon_view);
            TextView nameTv = helper.findView(R.id.name_text);
            View lineView = helper.findView(R.id.line_view);
            // A picindex of 1 selects the female icon; any other value, including 0, selects the
            // male icon.
            int resId = item.getPicindex() == 1 ? R.mipmap.ic_ct_female : R.mipmap.ic_ct_man;
            iconView.setImageResource(resId);
            nameTv.setText(item.getPname());
        }
    }
}
