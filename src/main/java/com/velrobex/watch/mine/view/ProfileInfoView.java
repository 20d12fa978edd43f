/*
 * Shows the user's profile as a rounded card list with an avatar header, one row per label from
 * the info_arr array, and a footer. It also keeps a UserInfo copy of the values it shows. initView
 * builds the list and fills every row with "--". Callers then use the typed setters or
 * setProfileInfo. Each setter updates the UserInfo field and then calls setItemValue on a fixed
 * row index: 0 nickname, 1 gender, 2 birthday, 3 height and 4 weight. getUserInfo hands back the
 * same object those setters write to.
 */
package com.velrobex.watch.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.RItemDecoration;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.widgets.layout.RoundLinearLayout;
import com.bralelio.net.model.user.UserInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProfileInfoView extends LinearLayout {

    /**
     * Single list that holds the header, the data rows and the footer; it fills the whole view.
     */
    private RecyclerView itemListView;
    private View headView, footView;
    private ImageView iconView;
    private String[] itemLables;
    private String[] genders;
    private LayoutParams layoutParams;
    /**
     * One ItemInfo per label, in label order, so an item's list index equals its row number in
     * setItemValue.
     */
    private List<ItemInfo> items = new ArrayList<>();
    private ProfileAdapter adapter;
    private Locale locale;
    /**
     * Holds what the view currently shows; setters write here even when the row update is skipped.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Corner radius in pixels for the card's top and bottom rows, read from mine_dp30 and used in
     * convert.
     */
    private int raduis;

    public ProfileInfoView(Context context) {
        super(context);
        initView(context);
    }

    public ProfileInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProfileInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        locale = getResources().getConfiguration().locale;
        setOrientation(VERTICAL);
        // -1 is MATCH_PARENT for both width and height.
        layoutParams = new LayoutParams(-1, -1);
        itemListView = new RecyclerView(context);
        addView(itemListView, layoutParams);
        // Inflated without a parent because the adapter attaches it as the header view.
        headView = inflate(context, R.layout.profile_edit_head_view, null);
        footView = inflate(context, R.layout.profile_edit_food_view, null);
        iconView = headView.findViewById(R.id.head_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        itemListView.setLayoutManager(layoutManager);
        raduis = getResources().getDimensionPixelSize(R.dimen.mine_dp30);
        int padding = getResources().getDimensionPixelSize(R.dimen.mine_dp12);
        int lineHigth = getResources().getDimensionPixelSize(R.dimen.mine_line);
        RItemDecoration itemDecoration = new RItemDecoration()
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setItemBgColor(Color.WHITE)
                .setDividerPaddingLeft(padding)
                .setDividerPaddingRight(padding)
                .setEndLineNone(2)
                .setPaddingLeft(padding)
                .setPaddingRight(padding)
                .setDividerHeight(lineHigth);
        itemListView.addItemDecoration(itemDecoration);
        adapter = new ProfileAdapter();
        adapter.setHeaderView(headView);
        adapter.addFooterView(footView);
        itemListView.setAdapter(adapter);

        itemLables = getResources().getStringArray(R.array.info_arr);
        genders = getResources().getStringArray(R.array.gender);
        items.clear();
        // Every label gets a row whose type is its index and whose value is the "--" placeholder
        // until a setter fills it.
        for (int i = 0; i < itemLables.length; i++) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setType(i);
            itemInfo.setLable(itemLables[i]);
            itemInfo.setValue("--");
            items.add(itemInfo);
        }
        adapter.setList(items);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        adapter.setOnItemClickListener(itemClickListener);
    }

    public void setAvatar(String avatar) {
        userInfo.setAvatar(avatar);
        // With a null avatar Glide shows the fallback icon, and a failed load shows the same icon;
        // DiskCacheStrategy.NONE keeps results out of Glide's disk cache.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(avatar).centerCrop();
        requestBuilder.fallback(R.mipmap.avatar_man_icon)
                .error(R.mipmap.avatar_man_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iconView);
    }

    public void setOnUpdateHeadIconListener(View.OnClickListener onUpdateHeadIconListener) {
        iconView.setOnClickListener(onUpdateHeadIconListener);
    }

    public void setNickname(String nick) {
        // The stored nickname falls back to "--" when empty, while row 0 gets the argument as
        // passed.
        userInfo.setNickname(TextUtils.isEmpty(nick) ? "--" : nick);
        setItemValue(0, nick);
    }

    public void setGender(int gender) {
        // Out-of-range codes are ignored entirely, so UserInfo keeps its old gender; with two
        // entries in the gender array, a code of 2 or -1 returns here.
        if (gender > (genders.length - 1) || gender < 0)
            return;
        userInfo.setGender(gender);
        setItemValue(1, genders[gender]);

    }

    public void setBirthday(long birthday) {
        String text = formatDate(birthday);
        // UserInfo keeps the raw seconds value as a string, and only the row shows the formatted
        // date.
        userInfo.setBirthday(String.valueOf(birthday));
        setItemValue(2, text);
    }

    private String formatDate(long timestamp) {
        Locale locale = getResources().getConfiguration().locale;
        String format = getResources().getString(R.string.date_format);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
        // The timestamp is in seconds; Date expects milliseconds, so 90 becomes 90000.
        Date date = new Date(timestamp * 1000);
        return dateFormat.format(date);
    }

    public void setHeight(String height, float cmHeight) {
        userInfo.setHeight(cmHeight);
        setItemValue(3, height);
    }

    public void setWeight(String weight, float kGWight) {
        userInfo.setWeight(kGWight);
        setItemValue(4, weight);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A null argument is ignored. Otherwise each field is pushed through its setter so that the
     * rows and this view's own UserInfo are both updated; the argument object itself is not
     * stored.
     */
    public void setProfileInfo(UserInfo userInfo) {
        if (userInfo == null)
            return;
        setAvatar(userInfo.getAvatar());
        setNickname(userInfo.getNickname());
        setGender(userInfo.getGender());
        // A null, empty or non-numeric birthday (a new account) leaves the birthday row as it is.
        try {
            long birth = Long.parseLong(userInfo.getBirthday());
            setBirthday(birth);
        } catch (NumberFormatException e) {
        }
        // Height and weight text come from the current unit settings and the locale read in
        // initView, and the raw values are stored unchanged. Weight text is the number, a space,
        // then the unit label.
        String height = UnitSetting.unitHt().formatHeight(userInfo.getHeight(), locale);
        setHeight(height, userInfo.getHeight());
        String weight = UnitSetting.unitKg().formatWeight(userInfo.getWeight()) + " " + UnitSetting.unitKg().getUnitText(locale);
        setWeight(weight, userInfo.getWeight());
    }

    /**
     * Does nothing when the adapter has no item at that position. Otherwise it changes the value
     * in place and calls setData so the adapter binds that row again.
     */
    private void setItemValue(int position, String value) {
        ItemInfo infoTmp = adapter.getItem(position);
        if (infoTmp != null) {
            infoTmp.setValue(value);
            adapter.setData(position, infoTmp);
        }
    }

    /**
     * Binds each data row's label and value and shapes its corners so that the rows together form
     * one rounded card.
     */
    private class ProfileAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {

        public ProfileAdapter() {
            super(R.layout.profile_edit_item_view);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ItemInfo itemInfo) {
            TextView lableTextView = (TextView) baseViewHolder.findView(R.id.pr_item_lable);
            TextView valueTextView = (TextView) baseViewHolder.findView(R.id.pr_item_value);
            lableTextView.setText(itemInfo.getLable());
            valueTextView.setText(itemInfo.getValue());
            View itemParent = baseViewHolder.itemView;
            // Index within the data list, header excluded, so 0 is the first data row.
            int position = getItemPosition(itemInfo);
            if (itemParent != null && itemParent instanceof RoundLinearLayout) {
                RoundLinearLayout itemLayout = (RoundLinearLayout) itemParent;
                // Corners are reset first because recycled holders may still carry the radius of
                // an earlier first or last row.
                itemLayout.setRadius(0,0,0,0);
                if(position == 0) {
                    itemLayout.setRadius(raduis, raduis, 0, 0);
                }
                // last data item: item count minus header, footer and one
                if(position == (getItemCount() - 3))
                    itemLayout.setRadius(0, 0, raduis,raduis);
                itemLayout.postInvalidate();
            }

        }
    }

    /**
     * One row's data: type is the index set in initView, lable is the caption and value is the
     * displayed text.
     */
    public class ItemInfo implements Serializable {
        private int type;
        private String lable;
        private String value;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
