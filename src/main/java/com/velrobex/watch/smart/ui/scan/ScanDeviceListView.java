/*
 * A custom view that wraps a swipe-to-refresh RecyclerView of scanned watches. It adds a hidden
 * header for the currently connected watch and a hidden footer that acts as a load button. The
 * owning activity feeds it through setDatas and the setMy* methods and attaches its own listeners;
 * the view holds no scan logic of its own. The footer shows only while the list has at least one
 * device, and the header only after setShowMyDevice(true). Both are adapter header and footer
 * views, so notifyDeviceChanged refreshes them along with the rows.
 */
package com.velrobex.watch.smart.ui.scan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.textview.MediumBoldTextView;
import com.alvivik.wear.model.WearDevice;

import java.util.List;

public class ScanDeviceListView extends FrameLayout {
    private RecyclerView listView;
    private SwipeRefreshLayout refreshView;
    private DeviceAdapter adapter;
    private MediumBoldTextView footView;
    private View myDeviceView;
    private DeviceItemView deviceItemView;

    public ScanDeviceListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ScanDeviceListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScanDeviceListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. It builds the footer in code, reads the version format
     * string, and attaches the header and footer to the adapter, both starting GONE.
     */
    private void initView(Context context) {
        inflate(context, R.layout.scan_listview, this);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.swip_layout);
        listView = findViewById(R.id.dev_listview);
        footView = new MediumBoldTextView(context);
        // getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling the
        // size a second time.
        footView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.h1_text));
        footView.setTextColor(Color.parseColor("#3549FF"));
        footView.setText(context.getString(R.string.seach_text));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int topPading = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        int bottomPading = context.getResources().getDimensionPixelSize(R.dimen.dp30);
        footView.setPadding(0, topPading, 0, bottomPading);
        footView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footView.setClickable(true);
        footView.setLayoutParams(layoutParams);
        // Format string that convert fills with the device version as its only argument.
        version = getResources().getString(R.string.scan_version_text);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        int space = getResources().getDimensionPixelSize(R.dimen.dp10);
        // One 10dp value sets the row gap, the side margins and the space above the first item.
        listView.addItemDecoration(new DevDecoration(space, space, space));
        listView.setLayoutManager(layoutManager);
        adapter = new DeviceAdapter();
        listView.setAdapter(adapter);
        footView.setVisibility(GONE);
        adapter.setFooterView(footView);




        // Inflated without a parent; the adapter then places it as the list header.
        myDeviceView = LayoutInflater.from(context).inflate(R.layout.scan_device_head_view, null);
        deviceItemView = myDeviceView.findViewById(R.id.dev_item_view);
        myDeviceView.setVisibility(GONE);
        adapter.setHeaderView(myDeviceView);
        // 10dp converted to pixels with the rounding in dpTopx.
        deviceItemView.setRightIconPadding(dpTopx(10));
    }

    public void setMyWearDevice(WearDevice myWearDevice) {
        deviceItemView.setWearDevice(myWearDevice);
    }

    public void setMyDeviceStates(int states) {
        deviceItemView.setStates(states);
    }

    public void setShowMyDevice(boolean show) {
        myDeviceView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnDeviceInfoCallback(DeviceItemView.OnDeviceInfoCallback callback) {
        deviceItemView.setOnDeviceInfoCallback(callback);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setLoadClickListener(View.OnClickListener listener) {
        footView.setOnClickListener(listener);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshView.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refresh) {
        refreshView.setRefreshing(refresh);
    }

    public void setDatas(List<WearDevice> devices) {
        // The footer follows the new list: shown for one or more devices, hidden for an empty
        // list.
        footView.setVisibility(devices.size() > 0 ? VISIBLE : GONE);
        adapter.setList(devices);
    }


    private String version;

    /**
     * Binds each scanned device to a row. A missing name or version falls back to "N/A", and both
     * the state label and its badge colour follow device.isBind().
     */
    private class DeviceAdapter extends BaseQuickAdapter<WearDevice, BaseViewHolder> {
        private  String bondunAble;
        private   String bondAble ;
        private final int bondcolor;
        private final int unbondcolor;

        public DeviceAdapter() {
            super(R.layout.device_item_view);
            bondunAble = getResources().getString(R.string.bond_able_state);
            bondAble = getResources().getString(R.string.bond_unable_state);
            bondcolor = Color.parseColor("#FF8A36");
            unbondcolor = Color.parseColor("#444444");
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, WearDevice device) {
            ScanImageView imageView = baseViewHolder.findView(R.id.dev_img);
            TextView nameView = baseViewHolder.findView(R.id.dev_nameView);
            TextView versionView = baseViewHolder.findView(R.id.dev_versionView);
            TextView stateView = baseViewHolder.findView(R.id.dev_stateview);
            nameView.setText(TextUtils.isEmpty(device.getName()) ? "N/A" : device.getName());
            String deviceVersion = TextUtils.isEmpty(device.getVersion()) ? "N/A" : device.getVersion();
            String sversion = String.format(version, deviceVersion);
            versionView.setText(sversion);
            boolean isBind = device.isBind();
            stateView.setText(isBind ? bondAble : bondunAble);
            // mutate gives this row's background its own drawable state, so setting the colour
            // does not change the badges on other rows that share the drawable.
            GradientDrawable svb = (GradientDrawable) stateView.getBackground().mutate();
            svb.setColor(isBind ? bondcolor : unbondcolor);
            imageView.setWearDevice(device);
        }
    }

    /**
     * Redraws the whole adapter, so header changes made through the setMy* methods appear.
     */
    public void notifyDeviceChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives every item equal side margins and splits the vertical gap between neighbours, with its
     * own spacing above the first item and below the last. With heightSize 10 and topPading 10, a
     * middle row gets 5 above and 5 below, so rows are 10 apart; the first gets 10 on top and the
     * last 10 at the bottom. Positions count the header and footer, so position 0 is the header
     * slot.
     */
    public class DevDecoration extends RecyclerView.ItemDecoration {
        private int heightSize;
        private int topPading;
        private int withSize;

        /**
         * Leaves all three offsets at zero.
         */
        public DevDecoration() {
        }

        public DevDecoration(int heightSize, int withSize, int topPading) {
            this.heightSize = heightSize;
            this.withSize = withSize;
            this.topPading = topPading;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            int lastItem = count - 1;
            outRect.right = withSize;
            outRect.left = withSize;
            outRect.top = heightSize / 2;
            outRect.bottom = heightSize / 2;
            if (position == 0) {
                outRect.top = topPading;
            }
            if (position == lastItem) {
                outRect.bottom = heightSize;
            }
        }
    }

    /**
     * Adds 0.5 before truncating so the result rounds to nearest; for example, 10dp at density
     * 2.75 gives 27.5 + 0.5, which truncates to 28 px.
     */
    private int dpTopx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
