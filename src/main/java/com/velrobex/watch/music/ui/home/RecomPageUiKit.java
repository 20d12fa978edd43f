/*
 * Shows a vertical list of recommended categories, loaded when the fragment is first lazily shown
 * and again on each pull-to-refresh. onLazyInitView starts the spinner and calls onRefresh, which
 * asks MusicManager for the categories with the fragment itself as the callback. onSuccess stops
 * the spinner and replaces every row, and onFailed only stops the spinner. Tapping a row opens
 * MusicListActivity in its detail page mode with the tapped RecomModel attached. onLazyInitView
 * and both replies rely on the views that onViewCreated assigns.
 */
package com.velrobex.watch.music.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.music.MusicManager;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.adapter.RecomAdapter;
import com.velrobex.watch.music.adapter.SpaceDecoration;
import com.velrobex.watch.music.model.recom.RecomModel;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.ui.BasicMusicFragment;
import com.velrobex.watch.music.ui.MusicListActivity;

import java.util.List;

/**
 * 推荐分类页，点击条目打开 MusicListActivity
 */
public class RecomPageUiKit extends BasicMusicFragment implements OnMusicReqCallBack<List<RecomModel>>, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recomListView;
    private RecomAdapter recomAdapter;
    private SwipeRefreshLayout refreshLayout;


    @Override
    protected int setContentView() {
        return R.layout.fragment_list_ui;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.swip_layout);
        recomListView = view.findViewById(R.id.listView);
        recomAdapter = new RecomAdapter();
        // Dimensions come back as float pixels and the int cast drops the fraction, so 12.6
        // becomes 12.
        int space = (int) getResources().getDimension(R.dimen.space);
        int line_space = (int) getResources().getDimension(R.dimen.space);
        int bottom_space = (int) getResources().getDimension(R.dimen.bottom_space);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recomListView.addItemDecoration(new SpaceDecoration(space, line_space, line_space, bottom_space));
        recomListView.setLayoutManager(linearLayoutManager);
        recomListView.setAdapter(recomAdapter);

        refreshLayout.setOnRefreshListener(this);

        recomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter only holds what onSuccess passed to setList, so every item is a
                // RecomModel and the cast holds.
                RecomModel recomModel = (RecomModel) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                intent.putExtra("page", MusicListActivity.PAGE_DETIAL);
                // The model rides in the intent under "obj", so RecomModel has to be Parcelable or
                // Serializable for this putExtra overload to compile.
                intent.putExtra("obj", recomModel);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        // The spinner is turned on by hand because calling onRefresh directly does not show it the
        // way a user's pull does.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The reply comes back to this fragment's onSuccess or onFailed.
        MusicManager.music().getCategorys(this);
    }

    @Override
    public void onSuccess(List<RecomModel> recomModels) {
        if(!isAdded()){
            // Fragment 已分离时不再更新界面
            return;
        }
        refreshLayout.setRefreshing(false);
        // setList replaces the old rows instead of appending, so repeated refreshes never stack
        // duplicates.
        recomAdapter.setList(recomModels);
    }

    @Override
    public void onFailed(int code, Throwable throwable) {
        if(!isAdded()){
            // Fragment 已分离时不再更新界面
            return;
        }
        // On failure the rows already shown stay as they were, and the stopped spinner lets the
        // user pull again to retry.
        refreshLayout.setRefreshing(false);
    }
}
