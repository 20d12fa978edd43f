/*
 * A FrameLayout that shows a pull-to-refresh vertical list of watches with a footer row for adding
 * a new one. The host fills it with setDeviceList, then calls setCurrDevice to mark the connected
 * watch and optionally bring it to the top. Taps on a row body or its remove button are routed
 * through the adapter's child-click listener to whichever of the two host listeners is set.
 * Devices are matched by address, ignoring case, both when looking up an index and when deciding
 * which row is current.
 */
package com.velrobex.watch.smart.ui.scan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.view.SwipeMenuLayout;
import com.alvivik.wear.model.WearDevice;

import java.util.Collections;
import java.util.List;

public class LastDevListView extends FrameLayout {
    private SwipeRefreshLayout refreshView;
    private RecyclerView listView;
    private View footView;
    private LastDevAdapter lastDevAdapter;
    /**
     * Item taps go to the first listener and remove-button taps to the second; while one is null,
     * its taps are ignored.
     */
    private OnItemClickListener onItemClickListener, onDelClickListener;

    public LastDevListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LastDevListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LastDevListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.scan_listview, this);
        refreshView = findViewById(R.id.swip_layout);
        listView = findViewById(R.id.dev_listview);
        // Inflated with no parent so it can be handed to the adapter as its footer; its click
        // handler is supplied later through setAddNewDeviceListener.
        footView = LayoutInflater.from(context).inflate(R.layout.last_foot_view, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);

        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp10);
        // The same 10dp size serves as row gap, side margin and top padding of the first row.
        listView.addItemDecoration(new DevDecoration(dp10, dp10, dp10));

        lastDevAdapter = new LastDevAdapter();
        listView.setAdapter(lastDevAdapter);
        lastDevAdapter.setFooterView(footView);
        // Close any open swipe menu when the finger is lifted
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SwipeMenuLayout swipeLayout = SwipeMenuLayout.getViewCache();
                    if (swipeLayout != null) swipeLayout.smoothClose();
                }
                // Returning false lets the RecyclerView still handle the event, so scrolling and
                // row clicks keep working after the menu is closed.
                return false;
            }
        });

        // Only the two view ids registered in the adapter constructor reach this listener; any
        // other id is silently dropped.
        lastDevAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.last_itemview) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapter, view, position);
                }

            } else if (view.getId() == R.id.rem_button) {
                if (onDelClickListener != null) {
                    onDelClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    public void setRefreshing(boolean refresh) {
        refreshView.setRefreshing(refresh);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshView.setOnRefreshListener(listener);
    }

    public void setAddNewDeviceListener(View.OnClickListener listener) {
        footView.setOnClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDelListener(OnItemClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public void setDeviceList(List<WearDevice> devices) {
        lastDevAdapter.setList(devices);
    }

    public List<WearDevice> getDevices() {
        return lastDevAdapter.getData();
    }

    public void addWeadevice(WearDevice device) {
        lastDevAdapter.addData(device);
    }

    /**
     * Returns -1 for a null device or when no row has the same address.
     */
    public int indexOff(WearDevice device) {
        return lastDevAdapter.indexOff(device);
    }

    public void setCurrDevice(WearDevice wearDevice, boolean isTop) {
        lastDevAdapter.setWearDevice(wearDevice, isTop);
    }

    private class LastDevAdapter extends BaseQuickAdapter<WearDevice, BaseViewHolder> {
        private WearDevice wearDevice;

        public LastDevAdapter() {
            super(R.layout.last_dev_item2);
            addChildClickViewIds(R.id.last_itemview);
            addChildClickViewIds(R.id.rem_button);
        }

        /**
         * Swaps rather than moves, so only two rows change places: with [A, B, C] and C current,
         * index 2 gives [C, B, A]. An index of 0 is already on top and -1 means absent, so neither
         * swaps. notifyDataSetChanged rebinds every row so the current-device marking follows the
         * stored device.
         */
        public void setWearDevice(WearDevice currDevice, boolean isTop) {
            this.wearDevice = currDevice;
            if (isTop) {
                int index = indexOff(currDevice);
                if (index > 0) Collections.swap(getData(), index, 0);
            }
            notifyDataSetChanged();
        }

        /**
         * Linear scan that returns the first row whose address equals the given one after
         * upper-casing both, so "aa:bb" matches "AA:BB".
         */
        private int indexOff(WearDevice device) {
            if (device == null) return -1;
            int index = -1;
            List<WearDevice> devices = getData();
            for (int k = 0; k < devices.size(); k++) {
                if (device.getAddress().toUpperCase().equals(
                        devices.get(k).getAddress().toUpperCase())) {
                    index = k;
                    break;
                }
            }
            return index;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WearDevice device) {
            String addess = device.getAddress().toUpperCase();
            // With no stored current device, no row counts as current.
            boolean isCurr = wearDevice != null && wearDevice.getAddress().toUpperCase().toUpperCase().equals(addess);
            LastDevItemView itemView = holder.findView(R.id.last_itemview);
            // The current device cannot be swiped to reveal the remove button
            if (!isFixedViewType(holder.getItemViewType())) {
                SwipeMenuLayout swipeLayout = (SwipeMenuLayout) holder.itemView;
                swipeLayout.setSwipeEnable(!isCurr);
                swipeLayout.setLeftSwipe(!isCurr);
            }
            // The current row is bound with the stored current object rather than the list entry,
            // so that object's fields are what is shown.
            itemView.setWearDevice(isCurr ? wearDevice : device, isCurr);
        }
    }

    public interface OnClickItemDeviceListener {
        void onItemDevice(WearDevice device);
    }

    public class DevDecoration extends RecyclerView.ItemDecoration {
        private int heightSize, withSize, topPading;

        public DevDecoration(int heiSize, int withSize, int topPading) {
            this.heightSize = heiSize;
            this.withSize = withSize;
            this.topPading = topPading;

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // getItemCount counts every adapter item, footer included, so totalPos is the last
            // adapter position, which is the footer when one is set.
            int position = parent.getChildAdapterPosition(view);
            int totalPos = state.getItemCount() - 1;
            outRect.right = withSize;
            outRect.left = withSize;
            // Each row gets half the gap above and below, so two neighbouring rows add up to the
            // full gap: with 30px, 15 + 15 = 30 between them.
            outRect.top = heightSize / 2;
            outRect.bottom = heightSize / 2;

            if (position == 0) outRect.top = topPading;
            if (position == totalPos) outRect.bottom = heightSize;
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dpTopx(float d) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (d * scale + 0.5f);
    }
}
