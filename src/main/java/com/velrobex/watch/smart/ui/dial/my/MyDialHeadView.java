/*
 * Builds the header of the my-dials screen: a watch picture, a horizontal list of custom dials
 * ending in an add footer, and two check boxes for delete mode. The custom box switches
 * CustomAdapter directly, while the installed box only reports its state to a listener. Delete
 * taps, item taps and add taps all go to listeners the caller sets. setWearDevice sets the dial
 * shape only for rows bound after it; rows already shown keep their old style.
 */
package com.velrobex.watch.smart.ui.dial.my;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.view.WatchImageView;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.util.List;

public class MyDialHeadView extends LinearLayout {
    private RecyclerView horizontalVIew;
    private String checkStr, unCheckStr;
    private CheckBox cusMagerView, instMagerView;
    private CustomAdapter customAdapter;
    private WatchImageView watchImageView;
    private View foodView;
    private ImageView cusAddView;

    public MyDialHeadView(Context context) {
        super(context);

        initView(context);
    }

    public MyDialHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyDialHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.my_dial_head_view, this);
        horizontalVIew = (RecyclerView) findViewById(R.id.horiview);
        watchImageView = (WatchImageView) findViewById(R.id.watchview);
        cusMagerView = (CheckBox) findViewById(R.id.c_mg);
        instMagerView = (CheckBox) findViewById(R.id.m_mg);


        unCheckStr = getResources().getString(R.string.custom_uncheck_lable);
        checkStr = getResources().getString(R.string.custom_check_lable);

        // These two sizes become the horizontal and vertical gaps between list items.
        int row = getResources().getDimensionPixelSize(R.dimen.decorn_row_szie);
        int colum = getResources().getDimensionPixelSize(R.dimen.decorn_colun_szie);
        horizontalVIew.addItemDecoration(new Decoration(row, colum));

        // The footer is inflated without a parent, so wrap-content layout params are set on it
        // explicitly.
        foodView = inflate(context, R.layout.my_add_circ_view, null);
        cusAddView = (ImageView) foodView.findViewById(R.id.cus_addview);
        ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(-2, -2);
        foodView.setLayoutParams(ll);

        customAdapter = new CustomAdapter(context);
        customAdapter.setFooterView(foodView);

        horizontalVIew.setAdapter(customAdapter);

        cusMagerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox toggles itself before calling the click listener, so isChecked is
                // already the new state.
                boolean isChecked = cusMagerView.isChecked();
                cusMagerView.setText(isChecked ? checkStr : unCheckStr);
                customAdapter.switchDelModel(isChecked);
            }
        });
        instMagerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = instMagerView.isChecked();
                instMagerView.setText(isChecked ? checkStr : unCheckStr);

                if (onSwitchDelDialListener != null) {
                    // The installed box reports type 1 with the new state; the receiver decides
                    // what to toggle.
                    onSwitchDelDialListener.onClickItem(1, isChecked);
                }
            }
        });

        customAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only taps on the delete icon are forwarded, along with this adapter so the
                // listener can change its data.
                if (R.id.delicon_dial == view.getId()) {
                    if (onDelDialListener != null) {
                        onDelDialListener.onDelItemClick(customAdapter, (CustomDialModel) adapter.getItem(position), position);
                    }
                }
            }
        });
    }

    /**
     * This updates only the shape of the add icon; the adapter's shape and the watch picture stay
     * as they are.
     */
    public void setFootViewType(int deviceId) {

        // Devices for which WBuild.isW5Watch returns true get the rectangular variants.
        boolean isRect = WBuild.isW5Watch(deviceId);
        cusAddView.setImageResource(isRect ? R.drawable.add_rectdail_shape :
                R.drawable.add_circal_shape);
    }

    public void setWearDevice(WearDevice wearDevice) {
        boolean isRect = WBuild.isW5Watch(wearDevice.getDeviceId());
        cusAddView.setImageResource(isRect ? R.drawable.add_rectdail_shape :
                R.drawable.add_circal_shape);
        watchImageView.setDevice(wearDevice);
        customAdapter.setRect(isRect);
    }

    public void setList(List<CustomDialModel> datas) {
        customAdapter.setList(datas);
        // The add footer shows only while there are fewer than 5 custom dials: 4 shows it, 5 hides
        // it.
        foodView.setVisibility(customAdapter.getData().size() < 5 ? VISIBLE : GONE);
    }

    public List<CustomDialModel> getDatas() {
        return customAdapter.getData();
    }

    /**
     * Every model is cleared first, so at most the matching ids stay selected. Duplicate ids are
     * all selected, and an unknown id leaves none selected.
     */
    public void setSelectItem(int watchid) {
        List<CustomDialModel> list = customAdapter.getData();
        for (CustomDialModel cus : list) {
            cus.setSelected(0);
            if (watchid == cus.getWatchid()) {
                cus.setSelected(1);
            }
        }
        customAdapter.notifyDataSetChanged();
    }

    /**
     * True if any model with this id is marked selected.
     */
    public boolean isSelectItem(int watchid) {
        List<CustomDialModel> list = customAdapter.getData();
        int size = list.size();
        boolean isSelect = false;
        for (int i = 0; i < size; i++) {
            CustomDialModel model = list.get(i);
            if (model.getSelected() == 1 && model.getWatchid() == watchid) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    public boolean isSwitchDelModel() {
        return customAdapter.isSwitchDelModel();
    }

    /**
     * The listener covers the whole footer view, not only its image.
     */
    public void setOnAddCustomListener(OnClickListener onClickListener) {
        foodView.setOnClickListener(onClickListener);
    }

    public void setEditCustomeItemDailListener(OnItemClickListener onItemClickListener) {
        customAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Each item gets half a gap on every side, so neighbours add up to a full gap; the first item
     * gets a full left gap and the last a full right gap.
     */
    private class Decoration extends RecyclerView.ItemDecoration {

        private int colum;
        private int row;

        public Decoration(int row, int colum) {
            this.row = row;
            this.colum = colum;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The state count includes the footer, so count is the last adapter index. With row =
            // 20, middle items get 10 and 10, the first gets 20 and 10, and the last gets 10 and
            // 20. With a single item, the last-item branch runs second and gives it 10 and 20.
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount() - 1;
            outRect.left = row / 2;
            outRect.right = row / 2;
            outRect.top = colum / 2;
            outRect.bottom = colum / 2;

            if (position == 0) {
                outRect.left = row;
                outRect.right = row / 2;
            }
            if (position >= count) {
                outRect.left = row / 2;
                outRect.right = row;
            }
        }
    }

    /**
     * Optional: while it is null, delete taps are ignored.
     */
    private OnDelDialListener onDelDialListener;

    public void setOnDelDialListener(OnDelDialListener onDelDialListener) {
        this.onDelDialListener = onDelDialListener;
    }

    public interface OnDelDialListener {
        void onDelItemClick(CustomAdapter adapter, CustomDialModel model, int position);
    }

    /**
     * Optional: while it is null, the installed box changes only its own text.
     */
    private OnSwitchDelDialListener onSwitchDelDialListener;

    public void setOnSwitchInstDialListener(OnSwitchDelDialListener onSwitchDelDialListener) {
        this.onSwitchDelDialListener = onSwitchDelDialListener;
    }

    public interface OnSwitchDelDialListener {
        void onClickItem(int type, boolean switchDel);
    }
}
