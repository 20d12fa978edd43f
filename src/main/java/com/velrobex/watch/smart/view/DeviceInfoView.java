/*
 * Builds the device screen: a vertical RecyclerView whose adapter carries a HeadDevInfoView
 * header, a footer holding the unbind button, an empty view holding the add-device image, and
 * grouped option rows. showDeviceInfo caches the device and calls showOptionUi. That method builds
 * three option groups from parallel arrays through formatOptions, drops entries by channel and
 * device model, and re-marks each group's first and last rows with updateGroup before handing the
 * joined list to the adapter. The connection-state methods switch the header's state text and
 * notice switch and hide or show the empty view. The listener setters pass callbacks on to the
 * child views.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.model.ItemGroup;
import com.kyleduo.switchbutton.SwitchButton;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfoView extends LinearLayout {

    private RecyclerView infoView;

    private DeviceInfAdapter infAdapter;
    private View defaultView;
    private View foodView;
    private HeadDevInfoView headView;
    private ImageView addDeviceImg;
    private Button munBondButton;
    private StateMaskView stateMaskView;


    private Map<Integer, String> groupNameMap = new HashMap<>();

    /**
     * Last device given to showDeviceInfo; showUnBondUI resets it to null.
     */
    private WearDevice cacheDevice;

    public DeviceInfoView(Context context) {
        super(context);
        initView(context);
    }

    public DeviceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The adapter gets its empty, header and footer views before setAdapter. The notice switch
     * starts disabled and the option list starts empty until a device arrives.
     */
    private void initView(Context context) {
        inflate(context, R.layout.device_inf_view, this);
        infoView = findViewById(R.id.infoView);
        stateMaskView = findViewById(R.id.statesmartView);
        // raduis rounds the outer corners of each group's first and last rows; bottoms becomes the
        // bottom offset of the last adapter position.
        int raduis = getContext().getResources().getDimensionPixelSize(R.dimen.device_group_item_radius);
        int bottoms = getContext().getResources().getDimensionPixelSize(R.dimen.device_group_bottom);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(VERTICAL);
        infoView.setLayoutManager(layoutManager);
        // A top space of 0 leaves position 0 without extra top offset.
        DecorationItem decorationItem = new DecorationItem(0, bottoms);
        infoView.addItemDecoration(decorationItem);
        infAdapter = new DeviceInfAdapter(raduis);
        // Inflated with a null parent, so the view stays detached until the adapter places it.
        defaultView = inflate(context, R.layout.dev_empty_layout, null);
        addDeviceImg = defaultView.findViewById(R.id.add_dev_img);
        headView = new HeadDevInfoView(context);
        foodView = inflate(context, R.layout.unbond_bottom_view, null);
        munBondButton = foodView.findViewById(R.id.unbond_button);
        infAdapter.setEmptyView(defaultView);
        infAdapter.setHeaderView(headView);
        infAdapter.setFooterView(foodView);

        groupNameMap.put(0, getResources().getString(R.string.group_1));
        groupNameMap.put(3, getResources().getString(R.string.group_2));
        groupNameMap.put(9, getResources().getString(R.string.group_3));
        infoView.setAdapter(infAdapter);
        headView.switchButton().setEnabled(false);
        showOptionUi(null);

    }

    /**
     * urls, icons, names and id are read at the same index, and formatOptions loops over
     * names.length. The option_group_arr1 array therefore must not be longer than the three-entry
     * url and icon arrays. Ids are 0, 1 and 2.
     */
    private List<ItemGroup> initGeneral() {
        String urls[] = new String[]{"/watch/BrightActivity", "/watch/SoundVibActivity", "/watch/QuickAssistActivity"};

        int icons[] = new int[]{R.drawable.wic_univer_screen, R.drawable.wic_univer_sound, R.drawable.wic_univer_quick};
        String names[] = getResources().getStringArray(R.array.option_group_arr1);
        int id[] = new int[]{0, 1, 2};

        String groupName = getResources().getString(R.string.group_1);

        return formatOptions(groupName, urls, icons, names, id);
    }

    /**
     * Ids are 3 + index, so the seven entries get ids 3 through 9. The last entry is the music
     * page, which the Huawei-channel branch in showOptionUi removes.
     */
    private List<ItemGroup> initApply() {
        String urls[] = new String[]{"/watch/AlarmActivity","/watch/ContactsListActivity", "/watch/DrinkWaterActivity", "/watch/HeartSettingActivity",
                "/watch/XCameraActivity", "/watch/Sao2SettingActivity", "/watch/WatchMusicActivity"};

        int icons[] = new int[]{R.drawable.wic_apply_clock, R.drawable.wic_apply_contacts, R.drawable.wic_apply_water, R.drawable.wic_apply_heart, R.drawable.wic_camera, R.drawable.wic_apply_blood, R.drawable.wic_apply_music};
        String names[] = getResources().getStringArray(R.array.option_group_arr2);
        int id[] = new int[names.length];
        for (int i = 0; i < names.length; i++)
            id[i] = 3 + i;

        String groupName = getResources().getString(R.string.group_2);
        return formatOptions(groupName, urls, icons, names, id);
    }

    /**
     * Ids are 10 + index, so the three entries get 10, 11 and 12.
     */
    private List<ItemGroup> initSystems() {
        String urls[] = new String[]{"/watch/FindWatchActivity", "/watch/WatchSystemActivity", "/watch/AboutDeviceActivity"};
        int icons[] = new int[]{R.drawable.wic_sys_find, R.drawable.wic_sys_setting, R.drawable.wic_sys_about};
        String names[] = getResources().getStringArray(R.array.option_group_arr3);
        int id[] = new int[names.length];
        for (int i = 0; i < names.length; i++)
            id[i] = 10 + i;

        String groupName = getResources().getString(R.string.group_3);
        return formatOptions(groupName, urls, icons, names, id);
    }


    /**
     * All three groups are rebuilt from scratch on every call, so removals from an earlier call
     * never build up. Example: a non-W3 device on the Huawei channel that is not an FD242 shows 3
     * general rows, 6 apply rows (music dropped) and 3 system rows. updateGroup then makes the
     * sixth apply row the group's end.
     */
    private void showOptionUi(WearDevice wearDevice) {
        List<ItemGroup> list_1 = initGeneral();
        List<ItemGroup> list_2 = initApply();
        List<ItemGroup> list_3 = initSystems();
        List<ItemGroup> joinList = null;
        if (wearDevice == null) {
            // With no device the list is emptied, so only the header, footer and empty view
            // remain.
            infAdapter.setList(new ArrayList<ItemGroup>());
        } else {
            joinList = new ArrayList<>();
            boolean isHwChannel = SystemUtil.isHUAWEIChannel(getContext());
            boolean fd242 = WBuild.FD_FD242.getCode() == wearDevice.getDeviceId();
            if (isHwChannel){
                // Drops the last apply entry, the music page.
                list_2.remove(list_2.size()-1);
            }
            if (fd242){
                // Drops the last general entry, the quick-assist page.
                list_1.remove(list_1.size()-1);
            }
            if (!WBuild.isW3Watch(wearDevice.getDeviceId())) {
                updateGroup(list_1);
                updateGroup(list_2);
                updateGroup(list_3);
                joinList.addAll(list_1);
                joinList.addAll(list_2);
                joinList.addAll(list_3);
                infAdapter.setList(joinList);
            } else {
                // W3 watches only show the first and last apply options and no system settings entry
                list_1 = new ArrayList<>();
                // The first apply entry keeps its apply-group name and its group flag, so it heads
                // the new list. The last apply entry already has its end flag. On the Huawei
                // channel only the alarm row is added, and updateGroup makes it both head and end.
                list_1.add(list_2.get(0));
                if (!isHwChannel)
                list_1.add(list_2.get(list_2.size() - 1));
                // After index 1 is removed, find-watch and about-device remain, and updateGroup
                // keeps their head and end flags.
                list_3.remove(1);
                updateGroup(list_1);
                updateGroup(list_3);
                joinList.addAll(list_1);
                joinList.addAll(list_3);
                infAdapter.setList(joinList);
            }
        }


    }


    /**
     * Sets the group flag on the first row and the end flag on the last row. It never clears flags
     * on other rows, so a row that was an end before a later removal keeps that flag. An empty
     * list gives lens -1 and is returned unchanged. Example: the general group loses quick-assist,
     * and the sound row becomes its end, which hides its divider and rounds its bottom corners.
     */
    public List<ItemGroup> updateGroup(List<ItemGroup> list) {
        int lens = list.size() - 1;
        if (lens >= 0) {
            list.get(0).setGroup(true);
            list.get(lens).setEnd(true);
        }
        return list;
    }

    /**
     * Each row starts enabled and not ending. Index 0 becomes the group head and index names_len -
     * 1 the end, so a one-element group is both. Every row carries groupName for the adapter's
     * header text.
     */
    private List<ItemGroup> formatOptions(String groupName, String urls[], int icons[], String names[], int id[]) {
        List<ItemGroup> list = new ArrayList<>();
        int names_len = names.length;
        for (int i = 0; i < names_len; i++) {
            ItemGroup itemGroup = new ItemGroup(icons[i], names[i]);
            itemGroup.setId(id[i]);
            itemGroup.setUrl(urls[i]);
            itemGroup.setEnd(false);
            itemGroup.setEnable(true);
            itemGroup.setGroupName(groupName);
            if (i == 0) {
                itemGroup.setGroup(true);
            }
            if (i == names_len - 1) {
                itemGroup.setEnd(true);
            }
            list.add(itemGroup);
        }
        return list;
    }

    public void setBatty(int batty) {
        headView.setBatty(batty);
    }

    /**
     * The header always shows the disconnected state here. The empty view is hidden only when
     * connecting is true, and the notice switch is left as it was.
     */
    public void showConnecting(boolean connectning) {
        headView.setConnectState(false);
        if (connectning) {
            defaultView.setVisibility(GONE);
        }
    }

    /**
     * Enables the notice switch, which initView and showDisConnected disable.
     */
    public void showConnected() {
        headView.setConnectState(true);
        headView.switchButton().setEnabled(true);
        defaultView.setVisibility(GONE);
    }

    /**
     * Changes only the header; the option list and empty view keep their current state.
     */
    public void showDisConnected(boolean unbond) {
        headView.switchButton().setEnabled(false);
        headView.setConnectState(false);
    }

    /**
     * showDeviceInfo(null) clears the cached device, the options and the header fields, and passes
     * null to the state mask.
     */
    public void showUnBondUI() {
        defaultView.setVisibility(VISIBLE);
        stateMaskView.setVisibility(GONE);
        showDeviceInfo(null);
        infAdapter.setList(new ArrayList<ItemGroup>());
    }

    public WearDevice getCacheDevice() {
        return cacheDevice;
    }

    /**
     * The cache is set before the views update, so getCacheDevice already returns the new device
     * while they refresh; null is accepted.
     */
    public void showDeviceInfo(WearDevice wearDevice) {
        cacheDevice = wearDevice;
        showOptionUi(wearDevice);
        headView.setWearDevice(wearDevice);
        stateMaskView.onSwitchDail(cacheDevice);
    }

    public boolean isWatchPicLoaded(){
        return headView.isWatchPicLoaded();
    }

    public SwitchButton noticeSwitch() {
        return headView.switchButton();
    }

    public boolean isVisibilityAddView() {
        return defaultView.getVisibility() == VISIBLE;
    }

    public boolean isVisibilityMaskView() {
        return stateMaskView.getVisibility() == VISIBLE;
    }

    /**
     * The callback receives clicks on R.id.item_view, which the adapter constructor registers as a
     * child click view.
     */
    public void setOnItemClickListener(OnItemChildClickListener onItemClickListener) {
        infAdapter.setOnItemChildClickListener(onItemClickListener);
    }

    public void setUnBondClickListener(OnClickListener onClickListener) {
        munBondButton.setOnClickListener(onClickListener);
    }


    public void setAddDeviceListener(OnClickListener onClickListener) {
        addDeviceImg.setOnClickListener(onClickListener);
    }

    public void setReConnectListener(OnClickListener onClickListener) {
        stateMaskView.setReConnectListener(onClickListener);
    }

    public void setOnDailManagerListener(OnClickListener onClickListener) {
        headView.setOnDailManagerListener(onClickListener);
    }

    public void setChangeNoticeListener(CompoundButton.OnCheckedChangeListener listener) {
        headView.setChangeNoticeListener(listener);
    }

    /**
     * Binds each ItemGroup to a dev_inf_group_item row. The group caption appears only on a
     * group's head row. The divider is hidden on its end row, and corners are rounded only where
     * the row starts or ends a group.
     */
    private class DeviceInfAdapter extends BaseQuickAdapter<ItemGroup, BaseViewHolder> {

        private int raduis = 0;

        public DeviceInfAdapter(int raduis) {
            super(R.layout.dev_inf_group_item);
            addChildClickViewIds(R.id.item_view);
            this.raduis = raduis;
        }

        @Override
        protected void convert(BaseViewHolder holder, ItemGroup item) {
            TextView groupTv = holder.findView(R.id.group_text);
            ItemGroupView itemGroupView = holder.findView(R.id.item_view);
            groupTv.setVisibility(item.isGroup() ? VISIBLE : GONE);
            groupTv.setText(item.getGroupName() == null ? "" : item.getGroupName());
            itemGroupView.setLineVisibility(item.isEnd() ? GONE : VISIBLE);
            itemGroupView.setVisibility(item.isEnable() ? View.VISIBLE : View.GONE);

            // An icon of 0 leaves the row's current image untouched.
            if (item.getIcon() != 0)
                itemGroupView.setIcon(item.getIcon());
            itemGroupView.setClipBackground(true);
            // Example with raduis r: a one-row group (head and end) gets r on all four corners,
            // while a middle row gets 0 on all of them.
            float topRaduis = 0;
            float bottomRaduis = 0;
            if (item.isGroup())
                topRaduis = raduis;
            if (item.isEnd())
                bottomRaduis = raduis;
            itemGroupView.setLableText(item.getLable());
            // A null sub-text both hides the right-hand text and blanks it.
            itemGroupView.setRightTextVisibility(item.getSubText() == null ? GONE : VISIBLE);
            itemGroupView.setRightText(item.getSubText() == null ? "" : item.getSubText());
            itemGroupView.setRadius(topRaduis, topRaduis, bottomRaduis, bottomRaduis);
            itemGroupView.postInvalidate();
        }

    }


    /**
     * Adds topSpace above adapter position 0 and bottomSpace below the last position reported by
     * the RecyclerView state; every other position gets no offset.
     */
    private class DecorationItem extends RecyclerView.ItemDecoration {

        private int topSpace;
        private int bottomSpace;

        public DecorationItem(int topSpace, int bottomSpace) {
            this.topSpace = topSpace;
            this.bottomSpace = bottomSpace;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int index = parent.getChildAdapterPosition(view);
            int size = state.getItemCount() - 1;
            if (index == 0) {
                outRect.top = this.topSpace;
                if (this.topSpace != 0) {
                    outRect.top = this.topSpace;
                }
            }
            if (index == size) {
                outRect.bottom = this.bottomSpace;
                if (this.bottomSpace != 0) {
                    outRect.bottom = this.bottomSpace;
                }
            }
        }
    }

}
