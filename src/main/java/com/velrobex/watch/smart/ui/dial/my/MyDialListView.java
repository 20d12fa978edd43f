/*
 * Shows the watch's dials in a three-column vertical grid: a header view holds the custom dials
 * and the rows below list the installed dials. initView runs from every constructor, so the
 * header, adapter, spacing and click wiring exist before any public method is called. One selected
 * dial id is kept in three places: setSelectDialItem stores it as the header's tag and passes it
 * to both the header and the adapter. Delete mode flows from the header's switch into the adapter,
 * and taps on an installed row's delete icon go to the listener set through
 * setOnDelInstDialListener.
 */
package com.velrobex.watch.smart.ui.dial.my;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.smart.R;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.model.watch.dial.InstallDial;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.util.List;

/**
 * 我的表盘
 */
public class MyDialListView extends RecyclerView {


    /**
     * Holds the custom dials; its tag also carries the selected dial id that getCurrWatchId reads
     * back.
     */
    private MyDialHeadView headView;
    /**
     * Lists the installed dials; because it owns the header, its row adapter positions are one
     * higher than their data indexes.
     */
    private DialInstalAdapter dialAdapter;

    public MyDialListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MyDialListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyDialListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * The header is attached to the adapter, so it sits at adapter position 0, and both spacing
     * decorations and scrolling correct for that.
     */
    public void initView(Context context){
        headView = new MyDialHeadView(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        int decorn =  getResources().getDimensionPixelSize(R.dimen.decorn_row_szie);
        // The span count passed here must match the layout manager's 3, or the decoration computes
        // the wrong column for each item.
        addItemDecoration(new GridSpacingItemDecoration(3,decorn,true));
        setLayoutManager(gridLayoutManager);
        dialAdapter = new DialInstalAdapter(context);
        dialAdapter.setHeaderView(headView);
        setAdapter(dialAdapter);
        //设置删除模式监听
        headView.setOnSwitchInstDialListener(new MyDialHeadView.OnSwitchDelDialListener() {
            @Override
            public void onClickItem(int position, boolean isSwitchDelModel) {
                    //切换表盘删除
                    dialAdapter.switchDelModel(isSwitchDelModel);
            }
        });
        // Only the delete icon is handled; the item is cast to InstallDial and the position is
        // passed on unchanged, and nothing happens while no listener is set.
        dialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(R.id.del_icon == view.getId()){
                    if(onDelInstDialListener!=null){
                        InstallDial dial = (InstallDial) adapter.getItem(position);
                        onDelInstDialListener.onDelItemDialClick(dial,position);
                    }
                }
            }
        });
    }

    public void setHeadTypeView(int type){
        this.headView.setFootViewType(type);
    }

    /**
     * A null device is ignored. Otherwise the watch type picks the adapter's rect mode, all rows
     * are redrawn, and the device's current dial becomes the selection.
     */
    public void setWearDevice(WearDevice device){
          if(device == null) return;
          boolean isW5 = WBuild.isW5Watch(device.getDeviceId());
          headView.setWearDevice(device);
          dialAdapter.setRect(isW5);
          dialAdapter.notifyDataSetChanged();
          setSelectDialItem(device.getDailId());
    }

    /**
     * A -1 input or a -1 lookup result means there is nothing to scroll to. The +1 skips the
     * header row, and the scroll runs 100 ms after posting.
     */
    public void scrollToWatchid(int watchid){
        if(watchid == -1) return;
        final int pos = dialAdapter.getSelectWatchid(watchid);
        if(pos == -1) return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(pos + 1);
            }
        },100);
    }

    /**
     * Returns the id stored by setSelectDialItem, unboxed from the tag, or 0 if none has been
     * stored yet.
     */
    public int getCurrWatchId(){
        return headView.getTag()==null?0:(int)headView.getTag();
    }

    public void setCustomDials(List<CustomDialModel> list){
        headView.setList(list);
    }

    public List<CustomDialModel> getCustomDials(){
        return headView.getDatas();
    }

    public void setInstallDials(List<InstallDial> list){
        dialAdapter.setList(list);
    }

    public List<InstallDial> getInstallDials(){
        return dialAdapter.getData();
    }

    /**
     * The same id goes to both the header and the adapter, so one call selects a dial whether it
     * is custom or installed.
     */
    public void setSelectDialItem(int dialId){
        headView.setTag(dialId);
        headView.setSelectItem(dialId);
        dialAdapter.setSelectItem(dialId);
    }

    public boolean isSelectCusItem(int watchid){
        return headView.isSelectItem(watchid);
    }

    public boolean isSelectInstallItem(int watchid){
        return dialAdapter.isSelectItem(watchid);
    }

    /**
     * Reports the adapter's delete mode, which the header's switch listener sets.
     */
    public boolean isInstalDelModel(){
        return dialAdapter.isSwitchDelModel();
    }

    /**
     * Reports the header's own delete mode, separate from isInstalDelModel.
     */
    public boolean isSwitchDelModel(){
        return headView.isSwitchDelModel();
    }

    /**
     * pos is a data index for the adapter's removeAt, not an adapter position that includes the
     * header.
     */
    public void removeInstallDial(int pos){
        dialAdapter.removeAt(pos);
    }

    public void setOnAddCustomListener(OnClickListener listener){
        headView.setOnAddCustomListener(listener);
    }

    public void setEditCustomeItemDailListener(OnItemClickListener listener){
        headView.setEditCustomeItemDailListener(listener);
    }

    public void setDelDialListener(MyDialHeadView.OnDelDialListener listener){
        headView.setOnDelDialListener(listener);
    }

    public void setOnInstallDialListener(OnItemClickListener listener){
        dialAdapter.setOnItemClickListener(listener);
    }

    private OnDelInstDialListener onDelInstDialListener;

    public interface OnDelInstDialListener{
        void onDelItemDialClick(InstallDial dail,int position);
    }

    public void setOnDelInstDialListener(OnDelInstDialListener onDelInstDialListener) {
        this.onDelInstDialListener = onDelInstDialListener;
    }

    /**
     * Splits the spacing so every column gets the same total inset. For example, with spanCount 3
     * and spacing 30 with edges, columns get left/right of 30/10, 20/20 and 10/30, which gives 30
     * at both outer edges and 30 between neighbours.
     */
    public class GridSpacingItemDecoration extends ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            // The -1 removes the header. The header (0 becomes -1) and detached views (NO_POSITION
            // -1 becomes -2) get no offsets.
            int position = parent.getChildAdapterPosition(view)-1; // item position
            if(position<0){
                return;
            }
            int column = position % spanCount; // item column
            if (includeEdge) {
                // Integer division can round, but neighbours still add up. With spacing 10, column
                // 0 gets right 3 and column 1 gets left 7, a total of 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get 0. With spacing 30, columns get 0/20, 10/10
                // and 20/0, and only rows after the first get a top gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


}
