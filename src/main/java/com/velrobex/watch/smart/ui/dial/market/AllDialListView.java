/*
 * Wraps a pull-to-refresh, three-column grid of dials backed by AllDialAdapter, with an
 * empty-state view and automatic load-more. Callers feed rows through setDatas, react to refresh
 * via setOnRefreshListener and stop the spinner with setRefreshing. getAdapter exposes the adapter
 * so its load-more module can be driven from outside.
 */
package com.velrobex.watch.smart.ui.dial.market;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.smart.R;
import com.bralelio.net.model.watch.dial.DialRows;

import java.util.List;

public class AllDialListView extends FrameLayout {
    private SwipeRefreshLayout refreshView;
    private RecyclerView mListView;
    private AllDialAdapter dialAdapter;
    private View emptyView;


    public AllDialListView(Context context) {
        super(context);
        initView(context);
    }

    public AllDialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AllDialListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.all_dial_list_view, this);
        refreshView = findViewById(R.id.refreshview);
        mListView = findViewById(R.id.listview);
        // Inflated without a parent because the adapter hosts it as its empty view when the list
        // has no rows.
        emptyView = inflate(context, R.layout.watch_empty_view, null);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        int rowSpace = getResources().getDimensionPixelSize(R.dimen.decorn_row_szie);
        // The span count 3 must match the GridLayoutManager's, or offsets are computed for the
        // wrong column.
        mListView.addItemDecoration(new GridSpaceItemDecoration(3, rowSpace, true));
        mListView.setLayoutManager(layoutManager);
        dialAdapter = new AllDialAdapter(context);
        dialAdapter.setEmptyView(emptyView);
        dialAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires only when the user reaches the end of a list that fills the screen; a
        // short first page does not trigger it.
        dialAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mListView.setAdapter(dialAdapter);
    }

    public AllDialAdapter getAdapter() {
        return dialAdapter;
    }

    public void setDatas(List<DialRows> datas) {
        // Replaces the whole list; an empty list shows emptyView.
        dialAdapter.setList(datas);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        refreshView.setOnRefreshListener(onRefreshListener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshView.setRefreshing(refreshing);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        dialAdapter.setOnItemClickListener(itemClickListener);
    }

    public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;  // 边距（像素）
        private boolean includeEdge;  // 是否处理边缘间距

        public GridSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With spacing 30 and 3 columns, includeEdge gives left/right offsets of 30/10, 20/20
            // and 10/30 for columns 0, 1 and 2. Every outer edge and every gap between columns is
            // therefore 30.
            int column = position % spanCount;

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing, while every row gets bottom spacing, so
                // rows sit 30 apart and the grid is padded top and bottom.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, the same 30 gives 0/20, 10/10 and 20/0. The gaps stay 30 but the
                // outer sides are flush, and top spacing goes on every row after the first.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }


}
