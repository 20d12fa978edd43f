/*
 * Shows recommended categories as a vertical, pull-to-refresh list inside a pager. Both loadData
 * and a swipe gesture end in onRefresh, which asks MusicNetHelper for the categories and passes a
 * RecommendCategoryCallback built around this fragment to receive the result. loadData and
 * onRefresh use mRefreshLayout, and the item listener uses the adapter, so the views must be bound
 * and initView must have run first. Tapping a row opens MusicListActivity with page code 14 and
 * the tapped RecomData.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.ui.MusicListActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.ViewPagerFragment;
import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.model.recom.RecomData;

import lib.base.app.ui.adapter.RecommendAdapter;
import app.watch.core.ui.adapter.decoration.SpaceItemDecoration;
import lib.base.app.ui.listener.RecommendCategoryCallback;

public class RecommendFragment extends ViewPagerFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    public RecommendAdapter recommendAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.recommend_fragment;
    }

    @Override
    public void loadData() {
        // Posting sends the spinner and the request through the refresh layout's message queue, so
        // they run on the main thread after loadData returns rather than inside it.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void initView(View mView, Bundle savedInstanceState) {
        // Both gaps come from the same dp12 dimension, cut to whole pixels by the int cast.
        int spaceW = (int) getResources().getDimension(R.dimen.dp12);
        int spaceH = (int) getResources().getDimension(R.dimen.dp12);
        recommendAdapter = new RecommendAdapter(R.layout.recommen_item_layout);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spaceW, spaceH));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(recommendAdapter);
        // The fragment is its own refresh listener, so a swipe and loadData both reach onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast requires every adapter item to be a RecomData.
                RecomData recomData = (RecomData) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                // MusicListActivity receives a "page" code and a "paramkey" object; SingerFragment
                // sends 13 and a Singer the same way.
                intent.putExtra("page", 14);
                intent.putExtra("paramkey", recomData);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The response goes to RecommendCategoryCallback, which holds this fragment; nothing in
        // this class clears the spinner turned on in loadData.
        MusicNetHelper.music().getCategorys(new RecommendCategoryCallback(this));
    }

}
