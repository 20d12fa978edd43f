/*
 * Shows the profile screen as a vertical RecyclerView of menu rows topped by a ProfileHeadView
 * header. Every constructor runs initView, which wires up the list, its spacing decoration and the
 * adapter, then fills the list from creatOptions, so the public setters can rely on the adapter
 * and header existing. creatOptions builds three groups through formatGroup and joins them into
 * six rows. Callers later push user info into the header with onLazyLoad, toggle the update row's
 * badge with setNewVersionNotic, and attach click listeners to the rows or to the header.
 */
package com.velrobex.watch.ui.mine;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.ui.R;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ProfileView extends FrameLayout {

    private FrameLayout.LayoutParams layoutParams;

    private RecyclerView profileView;
    private ProfileViewAdapter viewAdapter;
    /**
     * Header shown above the rows; onLazyLoad and the three header click setters all go through
     * it.
     */
    private ProfileHeadView headView;

    public ProfileView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProfileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProfileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        profileView = new RecyclerView(context);
        addView(profileView, layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The same pixel size is used for top and bottom, so the decoration pads above the first
        // adapter position and below the last by this amount.
        int dvspace = getContext().getResources().getDimensionPixelSize(R.dimen.device_group_bottom);
        profileView.addItemDecoration(new DecorationItem(dvspace, dvspace));
        profileView.setLayoutManager(layoutManager);
        viewAdapter = new ProfileViewAdapter();
        headView = new ProfileHeadView(context);
        // The header is set before setAdapter, and it takes adapter position 0, so the
        // decoration's first position is the header rather than the account row.
        viewAdapter.setHeaderView(headView);
        profileView.setAdapter(viewAdapter);
        // Rows are built only once, here; later changes go through showCircle on the existing
        // items.
        List<ProfileItem> list = creatOptions();
        viewAdapter.setList(list);

    }


    /**
     * Reads the current user info on every call and passes it to headView.showLogin; the rows are
     * not touched.
     */
    public void onLazyLoad() {
        UserInfo userInfo = NineSDK.login().getUserInfo();
        headView.showLogin(userInfo);

    }


    private List<ProfileItem> defaultOptions() {
        List<ProfileItem> list = new ArrayList<>();

        String[] url = new String[]{
                "/login/account",
                "/ui/PermissionActivity",
                "/ui/SystemSettingActivity",
                "/ui/AboutActivity",
                "/ui/UpdateActivity",
                "/watch/NewHelperActivity"};
        int[] icons = new int[]{
                R.drawable.profile_account_ic, R.drawable.profile_permisson_ic,
                R.drawable.profile_setting_ic, R.drawable.profile_about_ic,
                R.drawable.profile_update_ic, R.drawable.profile_help_ic};


        return list;
    }

    /**
     * Each group has parallel arrays indexed together: labels from a string-array resource, then
     * route paths, icons, type codes and green flags. Group sizes are one, two and three, giving
     * six rows in the order account, permission, setting, about, update, help. formatGroup walks
     * labels.length, so a label resource with more entries than its matching arrays throws
     * ArrayIndexOutOfBoundsException, while fewer labels drop the trailing entries.
     */
    private List<ProfileItem> creatOptions() {
        List<ProfileItem> list = new ArrayList<>();
        String[] url0 = new String[]{"/login/account"};
        String[] url1 = new String[]{
                "/ui/PermissionActivity",
                "/ui/SystemSettingActivity"};
        String[] url2 = new String[]{
                "/ui/AboutActivity",
                "/ui/UpdateActivity",
                "/watch/NewHelperActivity"};
        String[] labels0 = getResources().getStringArray(R.array.profile_group1);
        String[] labels1 = getResources().getStringArray(R.array.profile_group2);
        String[] labels2 = getResources().getStringArray(R.array.profile_group3);

        int[] icons0 = new int[]{R.drawable.profile_account_ic};
        int[] icons1 = new int[]{R.drawable.profile_permisson_ic, R.drawable.profile_setting_ic};
        int[] icons2 = new int[]{R.drawable.profile_about_ic, R.drawable.profile_update_ic, R.drawable.profile_help_ic};

        int[] types0 = new int[]{ProfileItem.TYPE_ACC};
        int[] types1 = new int[]{ProfileItem.TYPE_PERMISS, ProfileItem.TYPE_SETTING};
        int[] types2 = new int[]{ProfileItem.TYPE_ABOUT, ProfileItem.TYPE_UPTATE, ProfileItem.TYPE_HELP};

        boolean[] green0 = new boolean[]{false};
        boolean[] green1 = new boolean[]{true, true};
        boolean[] green2 = new boolean[]{true, true, true};

        List<ProfileItem> listOne = formatGroup(labels0, url0, icons0, types0, green0);
        List<ProfileItem> listTwo = formatGroup(labels1, url1, icons1, types1, green1);
        List<ProfileItem> listThree = formatGroup(labels2, url2, icons2, types2, green2);
        list.addAll(listOne);
        list.addAll(listTwo);
        list.addAll(listThree);
        return list;

    }

    /**
     * Turns one group's parallel arrays into items. Every item starts with its badge hidden and no
     * description, and only the group's first item is flagged as a group start, which convert
     * turns into a visible spacer. Example: in the second group, the permission row gets isGroup
     * true and the system setting row gets false.
     */
    private List<ProfileItem> formatGroup(String[] labels, String[] urls, int[] icons, int[] type, boolean[] gred) {
        List<ProfileItem> list = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            ProfileItem item = new ProfileItem();
            item.setLabel(labels[i]);
            item.setIcon(icons[i]);
            item.setUrl(urls[i]);
            item.setShowCircle(false);
            item.setType(type[i]);
            item.setGreen(gred[i]);
            item.setGroup(i == 0 ? true : false);
            list.add(item);
        }
        return list;

    }

    /**
     * Only clicks on the option view registered by addChildClickViewIds reach this listener; the
     * clicked ProfileItem, with its url and type, can be read from the adapter data.
     */
    public void setOnItemClickListener(OnItemChildClickListener listener) {
        viewAdapter.setOnItemChildClickListener(listener);
    }

    /**
     * Shows or hides the badge on the row whose type is TYPE_UPTATE by delegating to showCircle.
     */
    public void setNewVersionNotic(boolean isNew) {
        viewAdapter.showCircle(ProfileItem.TYPE_UPTATE, isNew);

    }

    /**
     * This setter and the two below forward to the header view unchanged.
     */
    public void setOnHgClickListener(OnClickListener listener) {
        headView.setOnHgClickListener(listener);
    }

    public void setOnBimClickListener(OnClickListener listener) {
        headView.setOnBimClickListener(listener);
    }

    public void setOnWgClickListener(OnClickListener listener) {
        headView.setOnWgClickListener(listener);
    }

    /**
     * Binds each ProfileItem into one profile_item_view row.
     */
    private class ProfileViewAdapter extends BaseQuickAdapter<ProfileItem, BaseViewHolder> {

        public ProfileViewAdapter() {
            super(R.layout.profile_item_view);
            addChildClickViewIds(R.id.option);
        }

        /**
         * Updates every item with the given type, not just the first, then redraws the whole list
         * with notifyDataSetChanged, because item positions are not tracked. A type with no
         * matching item changes nothing but still triggers the redraw.
         */
        public void showCircle(int type, boolean visiable) {
            for (ProfileItem item : viewAdapter.getData()) {
                if (item.getType() == type) {
                    item.setShowCircle(visiable);
                }
            }
            viewAdapter.notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ProfileItem item) {
            View space = holder.findView(R.id.spaceview);
            ProfileOption option = holder.findView(R.id.option);
            // The spacer is shown only for group-start items, which visually separates the three
            // groups.
            space.setVisibility(item.isGroup() ? View.VISIBLE : View.GONE);
            option.showUpCircle(item.isShowCircle());
            option.setIcon(item.getIcon());
            // A null or empty label or description becomes an empty string, so rows built by
            // formatGroup, none of which has a description, show blank description text.
            option.setOptLable(TextUtils.isEmpty(item.getLabel()) ? "" : item.getLabel());
            option.setOptDesText(TextUtils.isEmpty(item.getDes()) ? "" : item.getDes());

        }
    }

    /**
     * Holder for one row. type takes one of the TYPE_ constants and is the key showCircle matches
     * on, and url holds the route path set by formatGroup.
     */
    public static class ProfileItem {
        public static final int TYPE_ACC = 1;
        public static final int TYPE_PERMISS = 2;
        public static final int TYPE_SETTING = 3;
        public static final int TYPE_ABOUT = 4;
        public static final int TYPE_UPTATE = 5;
        public static final int TYPE_HELP = 6;
        private boolean isGroup;
        private String url;
        private int icon;
        private String label;
        private String des;
        private boolean isShowCircle;
        private boolean green;
        private int type;

        public boolean isGroup() {
            return isGroup;
        }

        public void setGroup(boolean group) {
            isGroup = group;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public boolean isShowCircle() {
            return isShowCircle;
        }

        public void setShowCircle(boolean showCircle) {
            isShowCircle = showCircle;
        }

        public boolean isGreen() {
            return green;
        }

        public void setGreen(boolean green) {
            this.green = green;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Adds space only at the ends of the list: top padding for the first adapter position and
     * bottom padding for the last.
     */
    private class DecorationItem extends RecyclerView.ItemDecoration {
        private int topSpace;
        private int bottomSpace;

        public DecorationItem(int topSpace, int bottomSpace) {
            this.topSpace = topSpace;
            this.bottomSpace = bottomSpace;

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example: the header plus six rows gives an item count of 7, so end is 6. The header
            // at position 0 gets topSpace, the help row at 6 gets bottomSpace, and rows 1 to 5 get
            // no offsets.
            int pos = parent.getChildAdapterPosition(view);
            int end = state.getItemCount() - 1;
            if (pos == 0) {
                outRect.top = topSpace;
                if (topSpace != 0) {
                    outRect.top = topSpace;
                }
            }
            if (pos == end) {
                outRect.bottom = bottomSpace;
                if (bottomSpace != 0) {
                    outRect.bottom = bottomSpace;
                }
            }
        }
    }

}
