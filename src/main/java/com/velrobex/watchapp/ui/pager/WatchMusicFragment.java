/*
 * Shows the music files stored on the watch and lets the user delete a selection of them. initView
 * sets up the toolbar, the dialogs, the list and pull-to-refresh, then posts a first refresh.
 * refreshListener asks MTManager.watch() for file list type 2, and fileListCallBack loads the
 * answer into musicAdapter. The right toolbar button either opens a delete confirmation for the
 * selected files or toggles edit mode, and deleteCallBack removes deleted files from the list.
 * Edit state is spread over isEditing, the adapter's editMode and selectedItems, and mDelText's
 * visibility; each callback returns early unless isAdded() is true.
 */
package com.velrobex.watchapp.ui.pager;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.MTFile;
import com.android.mt.watch.model.MTFileArr;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.LocalFileFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import com.google.gson.Gson;
import lib.common.util.log.LogUtils;
import lib.app.core.ui.adapter.MusicListAdapter;
import app.watch.core.ui.adapter.decoration.SpaceItemDecoration;
import app.watch.core.ui.dialog.AlertDialogBuilder;
import app.watch.core.ui.dialog.LoadingDialog;
import lib.app.core.ui.listener.DeleteConfirmListener;
import app.watch.core.common.util.ToastUtils;

import java.util.List;

/**
 * 手表音乐列表
 */
public class WatchMusicFragment extends LocalFileFragment implements View.OnTouchListener {

    /**
     * Created in initView, so it is null until onCreateView has run; the callbacks and listeners
     * below all read it.
     */
    public MusicListAdapter musicAdapter;
    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;
    /**
     * Flipped by the right toolbar button when nothing is selected, and by a successful delete.
     */
    public boolean isEditing = false;
    @BindView(R2.id.not_tv)
    public TextView mDelText;
    @BindView(R2.id.swiplayout)
    public SwipeRefreshLayout mSwipLayout;

    /**
     * One builder is reused for every delete confirmation, and each field is overwritten before
     * each create(true).
     */
    public AlertDialogBuilder.Builder dialogBuilder;
    public LoadingDialog loadingDialog;

    @BindView(R2.id.music_list)
    public RecyclerView mRecycler;

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a connection no request is sent, so fileListCallBack never runs; the spinner
            // must be stopped here or it would keep spinning.
            if (!MTManager.watch().isConnected()) {
                mSwipLayout.setRefreshing(false);
                return;
            }
            // The answer arrives in fileListCallBack, which stops the spinner in both of its
            // paths.
            MTManager.watch().getFileLists(2, fileListCallBack);
        }
    };

    public OnRequestCallBack<MTFileArr> fileListCallBack = new OnRequestCallBack<MTFileArr>() {
        @Override
        public void onBleSuccess(MTResult<MTFileArr> result) {
            // When isAdded() is false the callback returns before touching any view or resource, so the
            // indicator is not reset in that case.
            if (!isAdded()) {
                return;
            }
            mSwipLayout.setRefreshing(false);

            try {
                // An unsuccessful result and any exception while reading the body, such as a null
                // body, both reach the same error toast below.
                if (result.isSuccessful()) {
                    musicAdapter.setList(result.getBody().getList());
                    // Logs the adapter's data as JSON after setList, so it shows what the list now
                    // holds.
                    LogUtils.log("获取手表音乐列表===" + new Gson().toJson(musicAdapter.getData()));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.showError(getString(R.string.syn_fail));
        }

        @Override
        public void onBleFail(int code, Throwable throwable) {
            // Returns before the spinner reset when the fragment is detached, as the success path
            // does.
            if (!isAdded()) {
                return;
            }
            mSwipLayout.setRefreshing(false);

            ToastUtils.showError(getString(R.string.syn_fail));
        }
    };

    @Override
    public void onDestroyView() {
        // Like MyDataFragment, a loading dialog still showing goes with the view.
        if (loadingDialog != null) {
            // Dismissed before super so that a delete still in progress does not leave the dialog
            // attached to a view being torn down.
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_watch_music;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //toolbar
        toolbar.setTitleText(R.string.file_musicitem_lable);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setRightText(R.string.del_music_text);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        toolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides the button's meaning: with a selection it asks to delete, with none it
                // toggles edit mode.
                List<MTFile> list = musicAdapter.getSelectedList();
                if (list.size() > 0) {
                    if (isAdded()) {
                        dialogBuilder.message = getResources().getString(R.string.del_musci_text);
                        dialogBuilder.showTitle = false;
                        dialogBuilder.positiveText = getResources().getString(R.string.dialog_text_confirm);
                        // The confirm listener gets this fragment and the current selection; the
                        // list is read now, when the dialog opens, not when confirm is tapped.
                        dialogBuilder.positiveListener = new DeleteConfirmListener(WatchMusicFragment.this, list);
                        dialogBuilder.negativeText = getResources().getString(R.string.dialog_text_cancel);
                        // Cleared so that a listener from an earlier use of the shared builder
                        // does not carry over to Cancel.
                        dialogBuilder.negativeListener = null;
                        dialogBuilder.create(true).show();
                    }
                    return;
                }
                setEditMode(!isEditing);
            }
        });

        //提示框
        dialogBuilder = new AlertDialogBuilder.Builder(getContext());
        loadingDialog = new LoadingDialog(getContext());

        //recycleview
        musicAdapter = new MusicListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both spacings come from the same dimension resource, so items are spaced equally across
        // and down.
        int h_space = (int) getResources().getDimension(R.dimen.dp12), v_space = (int) getResources().getDimension(R.dimen.dp12);
        mRecycler.addItemDecoration(new SpaceItemDecoration(h_space,v_space));
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(musicAdapter);
        //手动刷新
        mSwipLayout.setOnRefreshListener(refreshListener);
        // Posted so it runs once the layout is attached; setRefreshing(true) only shows the
        // spinner and does not call the listener, so onRefresh is called by hand.
        mSwipLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipLayout.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }


    //在点击返回按钮时，回调此方法，并判断是否处理了返回按钮
    @Override
    public boolean onBackPressed2() {
        // The hint's visibility stands in for edit mode here. Unlike setEditMode, this path also
        // clears the adapter's selection.
        if (mDelText.getVisibility() == View.VISIBLE) {
            setEditMode(false);
            musicAdapter.selectedItems.clear();
            musicAdapter.editMode = false;
            musicAdapter.notifyDataSetChanged();
            // Returning true tells the caller that back was consumed and should not close the
            // screen.
            return true;
        }
        return false;
    }

    public OnRequestCallBack deleteCallBack = new OnRequestCallBack() {
        @Override
        public void onBleSuccess(MTResult result) {
            if (!isAdded()) {
                return;
            }
            loadingDialog.dismiss();

            // On success the selection is taken out of the list before selectedItems is cleared,
            // because getSelectedList is read first.
            if (result.isSuccessful()) {
                ToastUtils.showSuccess(getString(R.string.del_success));

                //更新视图
                List<MTFile> list = musicAdapter.getSelectedList();
                List<MTFile> data = musicAdapter.getData();
                // removeAll drops every element equal to one in the selection, then setList hands
                // the shortened list back to the adapter.
                data.removeAll(list);

                musicAdapter.setList(data);
                musicAdapter.selectedItems.clear();
                musicAdapter.editMode = false;
                musicAdapter.notifyDataSetChanged();
                // Flips isEditing and pushes the new value to the adapter and the hint. The
                // adapter's editMode was already set false two lines above.
                setEditMode(!isEditing);
            } else {
                ToastUtils.showError(getString(R.string.del_fail));
            }
        }

        @Override
        public void onBleFail(int code, Throwable throwable) {
            if (!isAdded()) {
                return;
            }
            loadingDialog.dismiss();

            ToastUtils.showError(getString(R.string.del_fail));
        }
    };


    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean show) {
        // The flag is stored even when isAdded() is false, but the adapter and the hint are only updated
        // when it is true.
        isEditing = show;
        if (isAdded()) {
            // Adapter and hint change together, so onBackPressed2's visibility check matches the
            // adapter's mode.
            musicAdapter.editMode = show;
            musicAdapter.notifyDataSetChanged();
            mDelText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            //拦截触摸事件，防止点击穿透
            view.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event, so the root view consumes all touches it receives.
        return true;
    }
}
