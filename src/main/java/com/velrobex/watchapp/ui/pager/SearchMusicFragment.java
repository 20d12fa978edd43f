/*
 * Searches for songs and lists the results with paging. initView builds a search bar in the
 * toolbar and a divided list, then hands this fragment to the query, entry-click, item-click and
 * load-more listener classes. search checks the typed text and posts a SearchRunnable. Results
 * come back through searchCallback, which uses isNewSearch to replace or append, and which updates
 * hasMore and page. onDestroy cancels any pending requestTask.
 */
package com.velrobex.watchapp.ui.pager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.SearchView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.music.musicplayer.model.MusicItem;
import com.music.musicplayer.model.search.SearchBody;
import com.music.musicplayer.model.search.SearchData;
import com.music.musicplayer.net.DefaultException;
import com.music.musicplayer.net.OnMusicCallBack;
import com.music.musicplayer.net.RequestTask;

import app.watch.core.common.util.ToastUtils;
import lib.base.app.ui.adapter.SearchMusicAdapter;
import app.core.common.ui.adapter.decoration.DividerItemDecoration;
import lib.base.app.ui.listener.SearchEntryClickListener;
import lib.base.app.ui.listener.SearchItemClickListener;
import lib.base.app.ui.listener.SearchLoadMoreListener;
import lib.base.app.ui.listener.SearchQueryListener;
import lib.base.app.ui.listener.SearchRunnable;
import lib.base.app.ui.widget.search.ShowKeyboardRunnable;

import java.util.List;

/**
 * 搜索歌曲页面
 */
public class SearchMusicFragment extends MTBaseFragment {

    /**
     * Filled by SearchMusicFragment_ViewBinding when the view is bound.
     */
    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    public SearchMusicAdapter adapter;
    /**
     * Inflated once in initView and reused for every "no results" message.
     */
    public View emptyView;
    /**
     * In this class it is only cancelled and cleared, in onDestroy.
     */
    public RequestTask requestTask;

    /**
     * Copied from each successful response; when false, an appended page ends paging.
     */
    public boolean hasMore = false;
    /**
     * Chooses between replacing the list and appending to it in searchCallback.
     */
    public boolean isNewSearch = true;
    /**
     * Reset to 1 on a new search; raised by one for each appended page that reports more.
     */
    public int page = 1;
    /**
     * Not read anywhere in this class.
     */
    public int pageSize = 50;
    public SearchView searchView;
    public View searchEntryView;

    public OnMusicCallBack<SearchBody> searchCallback = new OnMusicCallBack<SearchBody>() {
        @Override
        public void onFail(DefaultException e) {
            // A reply can arrive after the fragment is detached, and getString would then throw,
            // so late replies are dropped.
            if (!isAdded()) return;
            // Marks the load-more footer as failed, keeps load-more enabled, and shows the empty
            // message for the current query.
            adapter.getLoadMoreModule().loadMoreFail();
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            showEmptyView(SearchMusicFragment.this, searchView.getText().toString());
        }

        @Override
        public void onSuccess(SearchBody searchBody) {
            if (!isAdded()) return;
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            adapter.getLoadMoreModule().loadMoreComplete();
            SearchData data = searchBody.getData();
            // hasMore is set before the branches below, which read it.
            hasMore = data.isMore();
            List<MusicItem> list = data.getList();
            // A null or empty list shows the empty message and ends the footer without changing
            // page or the rows already shown.
            if (list == null || list.size() == 0) {
                showEmptyView(SearchMusicFragment.this, searchView.getText().toString());
                adapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            // For a new search the list is replaced and page goes back to 1, e.g. page 3 after two
            // appends becomes 1.
            if (isNewSearch) {
                page = 1;
                adapter.setList(list);
            } else {
                // An appended page that reports more raises page, e.g. 1 becomes 2.
                if (hasMore) {
                    page++;
                    adapter.addData(list);
                } else {
                    // The last page is appended; after that the footer shows the end and load-more
                    // is disabled.
                    adapter.addData(list);
                    adapter.getLoadMoreModule().loadMoreEnd();
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                }
            }
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.search_music_fragment;
    }

    @Override
    public void initView(View mView, Bundle savedInstanceState) {
        // The side areas are hidden and the center is replaced with the search bar layout, whose
        // views are then looked up through the toolbar.
        toolbar.setLeftVisibility(View.GONE);
        toolbar.setRightVisibility(View.GONE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.pager_bg_color));
        toolbar.setCenterLayout(R.layout.search_bar_layout);
        searchView = (SearchView) toolbar.findView(R.id.searchview);
        searchView.setVisibility(View.VISIBLE);
        View lfView = toolbar.findView(R.id.left_search_layout);
        searchEntryView = toolbar.findView(R.id.right_search_text);
        lfView.setVisibility(View.VISIBLE);
        TextView searLable = (TextView) toolbar.findView(R.id.searlable);
        searLable.setVisibility(View.GONE);
        // The keyboard is opened 100 ms later through the edit text's queue.
        searchView.editText.postDelayed(new ShowKeyboardRunnable(searchView), 100);
        lfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the activity finishes.
                searchView.hideKeyboard();
                getActivity().finish();
            }
        });
        adapter = new SearchMusicAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Pixel size of dp12, used as both side margins of each divider line.
        int spaceH = getActivity().getResources().getDimensionPixelSize(R.dimen.dp12);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity());
        itemDecoration.backgroundRes = R.color.pager_bg_color;
        itemDecoration.lineColorRes = R.color.music_line_color;
        itemDecoration.lineLeftMargin = spaceH;
        itemDecoration.lineRightMargin = spaceH;
        itemDecoration.drawLineVisible = true;
        itemDecoration.lineSize = getActivity().getResources().getDimensionPixelSize(R.dimen.dp1);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
        // Inflated with the list as parent but not attached, so its layout params fit the list
        // until the adapter shows it.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, mRecyclerView, false);
        // Each listener gets this fragment and acts on its public fields and static helpers.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchEntryView.setOnClickListener(new SearchEntryClickListener(this));
        adapter.setOnItemClickListener(new SearchItemClickListener(this));
        // Load-more fires by itself at the end of the list, but not when the first page does not
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new SearchLoadMoreListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getSerializable("param1");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending request is cancelled and dropped once the fragment is destroyed.
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }

    /**
     * Checks the text, then posts the search to the entry view's queue.
     */
    public static void search(SearchMusicFragment fragment, CharSequence text) {
        String key = String.valueOf(text);
        // Rejects null, empty and all-space text with a toast: "   " becomes "" once the spaces
        // are removed. Other whitespace such as a tab still passes.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key.replace(" ", ""))) {
            ToastUtils.show(fragment.getString(R.string.search_none));
            return;
        }
        // The SearchRunnable runs later on the main thread, after search returns.
        fragment.searchEntryView.post(new SearchRunnable(fragment, text));
    }

    /**
     * Puts the shortened query into the empty message and sets it as the adapter's empty view.
     */
    public static void showEmptyView(SearchMusicFragment fragment, String key) {
        TextView emptyTv = (TextView) fragment.emptyView.findViewById(R.id.empty_tv);
        String queryStr = "";
        // Keys longer than 20 characters are cut: a 25-character key keeps its first 20 characters
        // and gets "..." added.
        if (key.length() > 20) {
            queryStr = key.substring(0, 20) + "...";
        } else {
            queryStr = key;
        }
        // The search_no string is used as a format with the shortened key as its argument.
        emptyTv.setText(String.format(fragment.getString(R.string.search_no), queryStr));
        fragment.adapter.setEmptyView(fragment.emptyView);
    }
}
