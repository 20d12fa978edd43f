/*
 * Shows watch faces in a two-column grid with pull-to-refresh, and switches the connected watch to
 * a tapped face after the user confirms. loadData starts the spinner and calls onRefresh, which
 * asks DataCenter for the list. dailCallBack puts the result into the adapter or, on failure with
 * nothing shown, asks again through the overload that takes the activity. A tap passes a 300 ms
 * debounce and a connection check, then shows a reused confirmation dialog. Confirming calls
 * switchWatchDail with a SwitchDailCallBack holding three tip strings.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.data.DataCenter;
import com.velrobex.watchapp.data.clockdial.OnClockDailCallBack;
import com.velrobex.watchapp.data.clockdial.model.ClockDaily;
import com.velrobex.watchapp.data.net.bean.DefaultException;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.ViewPager2Fragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import app.watch.core.common.util.ToastUtils;
import app.watch.core.ui.adapter.WatchDailAdapter;
import app.watch.core.ui.adapter.decoration.GridSpacingDecoration;
import app.watch.core.ui.callback.SwitchDailCallBack;
import app.watch.core.ui.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class ClockDailFragment extends ViewPager2Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;

    @BindView(R2.id.dail_swipRefresh)
  public SwipeRefreshLayout mSwipRefreshLayout;

  @BindView(R2.id.dialRecycler)
    public RecyclerView mRecycler;

    /**
     * The first backing list of the adapter; setNewInstance later puts the reply's list in its
     * place.
     */
    public List<ClockDaily> dailList=new ArrayList<>();
    public WatchDailAdapter watchAdapter;
    public AlertDialogBuilder.Builder alertBuilder;
    /**
     * Time of the last tap, used for the 300 ms debounce.
     */
    public long lastClickTime=0;
    public final static int defaultPosition=0;

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
      mSwipRefreshLayout.setRefreshing(true);
      onRefresh();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_clock_dail;
    }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    toolbar.setTitleText(R.string.home_bar_watch);
    // The cast truncates the pixel sizes of dp12 and dp14 to whole numbers for the grid
    // decoration.
    int dail_margin=(int)getResources().getDimension(R.dimen.dp12);
    int dail_space=(int)getResources().getDimension(R.dimen.dp14);
    // Two columns per row.
    GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
    gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    mRecycler.setLayoutManager(gridLayoutManager);
    mRecycler.addItemDecoration(new GridSpacingDecoration(dail_margin,dail_space));

    watchAdapter=new WatchDailAdapter(R.layout.watch_item_layout,dailList);
    mRecycler.setAdapter(watchAdapter);
    mSwipRefreshLayout.setOnRefreshListener(this);

    watchAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
          // A tap within 300 ms of the previous one is ignored and still moves the timer forward,
          // so a fast burst keeps being dropped. With taps at 0, 200 and 400 ms, only the first is
          // handled.
          if((System.currentTimeMillis()-lastClickTime)<300){
            lastClickTime=System.currentTimeMillis();
            return;
          }
          lastClickTime=System.currentTimeMillis();
          // Without a connected watch, only a toast is shown and no dialog opens.
          if(!MTManager.watch().isConnected()){
              ToastUtils.showToast(getString(R.string.no_connect_dev));
              return;
          }
        ClockDaily clicked=(ClockDaily)adapter.getItem(position);
          //询问是否切换表盘
          if(alertBuilder == null){
              alertBuilder=new AlertDialogBuilder.Builder(getActivity());
          }
          String msg=String.format(getString(R.string.dail_switch_msg),clicked.getName());
          alertBuilder.title=getString(R.string.dail_switch_title);
          alertBuilder.message=msg;
          alertBuilder.negativeText=getString(R.string.dialog_text_cancel);
          alertBuilder.negativeListener=null;
          alertBuilder.positiveText=getString(R.string.dialog_text_confirm);
          alertBuilder.positiveListener=new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // The tips are passed to SwitchDailCallBack in the order fail, success, no
                  // resource.
                  String tips[]={getString(R.string.switchdail_fail),getString(R.string.switchdail_success),getResources().getString(R.string.switchdail_no_res)};
                  MTManager.watch().switchWatchDail(clicked.getWatchid(),new SwitchDailCallBack(ClockDailFragment.this, tips));
              }
          };
          alertBuilder.create(true).show();
      }
    });

  }

  /**
   * Used both for the first load and for a swipe on the refresh layout.
   */
  @Override
  public void onRefresh() {
      DataCenter.data().getClockDailList(dailCallBack);
  }

  public OnClockDailCallBack dailCallBack=new OnClockDailCallBack() {
    @Override
    public void onSuccess(List<ClockDaily> tclockDailList) {
        if (!ClockDailFragment.this.isAdded()) {
            return;
        }
      // Replaces the whole adapter list with the reply, then stops the spinner.
      watchAdapter.setNewInstance(tclockDailList);
      mSwipRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFail(DefaultException e) {
        if (!ClockDailFragment.this.isAdded())
            return;
        mSwipRefreshLayout.setRefreshing(false);
        // Already shown faces are kept with a toast; only an empty list goes to the overload that
        // takes getActivity().
        if(watchAdapter.getData() !=null && watchAdapter.getData().size()!=0){
            ToastUtils.showToast("获取表盘数据失败！");
            return;
        }
       DataCenter.data().getClockDailList(getActivity(),dailCallBack);
    }
  };
}
