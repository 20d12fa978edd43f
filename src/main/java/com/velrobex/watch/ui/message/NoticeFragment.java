/*
 * Shows the paged notification list, fetched from NineSDK, with pull-to-refresh and load-more, and
 * offers an update dialog for version notices. onViewCreated wires the list and fires the first
 * refresh itself; refresh always requests page 1, while load-more requests the page stored in
 * params. onSuccess turns raw rows into display models, replaces or appends them and advances
 * params to the next page, while onFailed stops both loading indicators. The single MessageParams
 * instance is shared by every request, so the page it holds is the paging state.
 */
package com.velrobex.watch.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.message.model.NoticItemModel;
import com.velrobex.watch.ui.message.model.NotifyModel;
import com.velrobex.watch.ui.mine.AppUptateManager;
import com.velrobex.watch.widgets.dialog.VersionDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.uptate.APPVersion;
import com.bralelio.net.model.user.message.MessageParams;
import com.bralelio.net.model.user.message.NoticRows;
import com.bralelio.net.model.user.message.NotificationModle;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BasicFragment implements OnRequestCallBack<NotificationModle> {


    private final int PAGE_SIZE = 20;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mListView;
    private NoticeAdapter noticeAdapter;
    private AppUptateManager uptateManager;
    private VersionDialog versionDialog;
    private MessageParams params = new MessageParams();

    @Override
    protected int setContentView() {
        return R.layout.fragment_messge;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.swip_layout);
        mListView = view.findViewById(R.id.listview);
        noticeAdapter = new NoticeAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        uptateManager = new AppUptateManager(getActivity());
        // The dp12 dimension gives both the side margin and the vertical spacing between cards.
        int spance = getResources().getDimensionPixelSize(com.velrobex.watch.smart.R.dimen.dp12);
        MsgDecorationItem msgDecorationItem = new MsgDecorationItem(spance, spance);
        mListView.addItemDecoration(msgDecorationItem);
        mListView.setAdapter(noticeAdapter);
        // Load-more fires automatically when the list is scrolled near its end, but not when the
        // first page does not fill the screen.
        noticeAdapter.getLoadMoreModule().setAutoLoadMore(true);
        noticeAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        noticeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // params.getPage() was already advanced by onSuccess, so this fetches the next
                // page.
                getNotification(params.getPage());
            }
        });
        noticeAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            NoticItemModel model = (NoticItemModel) adapter.getItem(position);
            if (view1.getId() == R.id.notify_up) {
                showVersionDialog(model.getAppVersion());
            }
        });
        refreshLayout.setOnRefreshListener(refreshListener);
        // Shows the spinner and calls the listener directly, since setRefreshing alone does not
        // invoke onRefresh.
        refreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }


    /**
     * Any open version dialog is dismissed first so only one is shown. Confirming opens a second
     * message dialog, and confirming that one opens the download URL with ACTION_VIEW.
     */
    private void showVersionDialog(APPVersion appVersion) {
        if (versionDialog != null) {
            versionDialog.dismiss();
            versionDialog = null;
        }
        versionDialog = new VersionDialog(getActivity());
        versionDialog.setVersion("V" + appVersion.getVersion());
        versionDialog.setVsize(appVersion.getFilesize());
        versionDialog.setContentText(appVersion.getDupdatecontent());
        versionDialog.setOnCancelListener((dialog, which) -> dialog.dismiss());
        versionDialog.setOnCirmfListener((dialog, which) -> {
            dialog.dismiss();
            showMessageDialog(getString(R.string.update_up_title),
                    getString(R.string.update_up_msg)).setOnConfirmListener((dialog1, which1) -> {
                dialog1.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(appVersion.getDownurl()));
                startActivity(intent);
            }).showBottom();
        });
        versionDialog.showBottom();
    }

    /**
     * Fills the shared params with the appid and channel meta-data, the requested page and
     * PAGE_SIZE, then sends the request with this fragment as the callback.
     */
    private void getNotification(int page) {
        String customerno = SystemUtil.getMetaData(getActivity(), "com.velrobex.appid");
        String distributorno = SystemUtil.getMetaData(getActivity(), "com.velrobex.channel");
        params.setCustomerno(customerno);
        params.setDistributorno(distributorno);
        params.setPage(page);
        params.setPagesize(PAGE_SIZE);
        NineSDK.login().getNotificationList(params, this);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getNotification(1);
        }
    };


    @Override
    public void onSuccess(NotificationModle notificationModle) {
        NineSDK.login().getUserinfo(null);
        refreshLayout.setRefreshing(false);
        int page = notificationModle.getPage();
        int totalpage = notificationModle.getTotalpages();
        List<NoticItemModel> items = formatRows(notificationModle.getRows());
        // Page 1 replaces the list and later pages append. If the response page equals totalpages,
        // load-more ends and params keeps that page; otherwise params moves to page + 1. Example
        // with 3 pages: page 1 sets 2, page 2 sets 3, and page 3 ends loading.
        if (page > 1) {
            noticeAdapter.addData(items);
        } else {
            noticeAdapter.setList(items);
        }
        if (page == totalpage) {
            params.setPage(page);
            noticeAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            params.setPage(page + 1);
            noticeAdapter.getLoadMoreModule().loadMoreComplete();
        }


    }

    /**
     * Keeps only rows of notify type 1 or 2 whose JSON payload parses and has the needed field, a
     * version for type 1 or a reply for type 2, plus a non-null notify date. Other rows are
     * dropped, so a page may show fewer than PAGE_SIZE items.
     */
    private List<NoticItemModel> formatRows(List<NoticRows> rows) {
        List<NoticItemModel> items = new ArrayList<>();
        for (NoticRows rs : rows) {
            // The view type is taken from the notify type, which picks the adapter layout.
            NoticItemModel model = new NoticItemModel(rs.getNotifytype());
            model.setNotifyid(rs.getNotifyid());
            model.setUserid(rs.getUserid());
            model.setNotifytype(rs.getNotifytype());
            model.setNotifydate(rs.getNotifydate());
            model.setNotify(rs.getNotify());

            if (rs.getNotifytype() == 1) {
                APPVersion appVersion = new Gson().fromJson(rs.getNotify(), APPVersion.class);
                if (appVersion != null && appVersion.getVersion() != null
                        && rs.getNotifydate() != null) {
                    model.setAppVersion(appVersion);
                    items.add(model);
                }
            }
            if (rs.getNotifytype() == 2) {

                NotifyModel notifyModel = new Gson().fromJson(rs.getNotify(), NotifyModel.class);
                if (notifyModel != null && notifyModel.getReply() != null
                        && rs.getNotifydate() != null) {
                    model.setMsgModel(notifyModel);
                    items.add(model);
                }
            }
        }
        return items;
    }

    @Override
    public void onFailed(int i, Throwable throwable) {
        refreshLayout.setRefreshing(false);
        // loadMoreFail applies only when a load-more was running; a failed refresh just hides the
        // spinner and shows the toast.
        if (noticeAdapter.getLoadMoreModule().isLoading()) {
            noticeAdapter.getLoadMoreModule().loadMoreFail();
        }
        FToast.showWrong(getActivity(), throwable.getMessage());
    }
}
