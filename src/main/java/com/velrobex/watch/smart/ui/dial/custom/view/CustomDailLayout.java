/*
 * Builds the dial customising screen: a live preview, a list of time-position styles, a font-color
 * group, a battery-style dialog, a background picker entry and an apply button. All edits act on
 * one DialStyle held in dialStyle; each setter writes into it and then pushes it to the preview
 * through setWatchStyle. Picks made in the list, the color group or the dialog call
 * setUpdate(true), which flags the style and enables the apply button. The host attaches the
 * background and apply click handlers, reads the result through getDialStyle and getScreenShot,
 * and can load another style with setDialStyle.
 */
package com.velrobex.watch.smart.ui.dial.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.dial.custom.DIAL;
import com.velrobex.watch.smart.ui.dial.custom.DialBattyDIalog;
import com.velrobex.watch.smart.ui.dial.custom.DialStyle;
import com.alvivik.wear.api.WBuild;

import java.util.List;

public class CustomDailLayout extends RelativeLayout {

    private FontColorGroup colorGroup;
    private DialStyleView customDialView;
    private TextView dialNameView;
    private DialBattyDIalog battyDIalog;
    private RecyclerView styleList;
    private TextView battyLableView;
    private View battyItemView;

    private DialStyleAdapter styleAdapter;
    private TextView bgLableView;
    private View bgItemView;
    private Button applyButton;

    /**
     * This is the single style object that every setter mutates; setDialStyle swaps in the
     * caller's object, so later edits change that object directly instead of a copy.
     */
    private DialStyle dialStyle = new DialStyle();
    /**
     * Indexed by battery style code, in the order none, black, white; setBattyStyle relies on this
     * order.
     */
    private String[] battyLable;

    public CustomDailLayout(Context context) {
        super(context);
        initView(context);
    }

    public CustomDailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomDailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating attaches the layout's children to this view, so every findViewById below
        // depends on this call running first.
        inflate(context, R.layout.custom_dial_layout, this);
        customDialView = findViewById(R.id.customdialview);
        dialNameView = findViewById(R.id.dial_name);
        colorGroup = findViewById(R.id.color_group);
        battyItemView = findViewById(R.id.batty_item);
        battyLableView = findViewById(R.id.style_lable);
        styleList = findViewById(R.id.style_list);
        bgItemView = findViewById(R.id.dial_bgview);
        bgLableView = findViewById(R.id.bg_lable);
        applyButton = findViewById(R.id.apply_btn);

        // The preview's background rounding is 24 dp; DialStyleView.setRadius converts it to
        // pixels.
        customDialView.setRadius(24);
        battyLable = new String[]{context.getString(R.string.batty_none), context.getString(R.string.batty_black), context.getString(R.string.batty_white)};

        int rowSize = getResources().getDimensionPixelSize(R.dimen.decorn_row_szie);
        int columnSize = getResources().getDimensionPixelSize(R.dimen.decorn_colun_szie);

        // The row dimension becomes the horizontal spacing and the column dimension the vertical
        // spacing in Decoration.
        styleList.addItemDecoration(new Decoration(rowSize, columnSize));

        styleAdapter = new DialStyleAdapter(context);
        styleList.setAdapter(styleAdapter);

        // This runs before any click listener is attached and after all views are found, because
        // setDialStyle writes into those views; the initial setup therefore never flags an update.
        initDialStyle();

        styleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the clicked entry's watchstyle is copied into the shared style; its device
                // and background fields are ignored.
                DialStyle object = ((DialStyle) adapter.getItem(position));
                styleAdapter.setSelectItem(position);
                setUpdate(true);
                setTimeStyle(object.getWatchstyle());
            }
        });

        colorGroup.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DIAL.FONT_COLOR object = ((DIAL.FONT_COLOR) adapter.getItem(position));
                setUpdate(true);
                // The color code is passed to setFontColor, which also moves the selection in the
                // color group.
                setFontColor(object.getCode());
            }
        });


        battyItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog preset to the current battery style.
                showBattyDialog();
            }
        });

    }


    /**
     * Defaults are a W4 device with the time at the top, no battery icon and white font.
     * setDialStyle runs here before initAdapterDialStyle fills the list, so its list selection is
     * made against an empty list.
     */
    private void initDialStyle() {
        dialStyle.setDevicetype(WBuild.W4.getName());
        dialStyle.setDeviceid(WBuild.W4.getCode());
        dialStyle.setWatchstyle(DIAL.TIME_TOP);
        dialStyle.setEltype(DIAL.BATTY_STYLE.NONE.getCode());
        dialStyle.setColor(DIAL.FONT_COLOR.WIHTE.getCode());
        setDialStyle(dialStyle);
        initAdapterDialStyle(WBuild.W4.getCode());
    }


    /**
     * Rebuilds the list as exactly two small preview entries for the device: bottom time at index
     * 0 and top time at index 1. Clearing getData directly does not notify the adapter, but each
     * addData call does; the device type name is looked up from the code through WBuild.matchCode.
     */
    public void initAdapterDialStyle(int deviceid) {
        styleAdapter.getData().clear();
        DialStyle dialStyle1 = new DialStyle();
        dialStyle1.setSmall(true);
        dialStyle1.setWatchstyle(DIAL.TIME_BOTTOM);
        dialStyle1.setDeviceid(deviceid);
        dialStyle1.setDevicetype(WBuild.matchCode(deviceid).getName());

        DialStyle dialStyle2 = new DialStyle();
        dialStyle2.setSmall(true);
        dialStyle2.setWatchstyle(DIAL.TIME_TOP);
        dialStyle2.setDeviceid(deviceid);
        dialStyle2.setDevicetype(WBuild.matchCode(deviceid).getName());
        styleAdapter.addData(dialStyle1);
        styleAdapter.addData(dialStyle2);
    }


    public DialStyle getDialStyle() {
        return dialStyle;
    }

    public void setUpdate(boolean isUpdate) {
        dialStyle.setUpdate(isUpdate);
        // Only true enables the apply button; setUpdate(false) clears the flag but leaves the
        // button state unchanged.
        if (isUpdate) setApplyEnable(isUpdate);
    }

    /**
     * Each of the four setters below writes one field back into the new style and redraws the
     * preview. After that the list and color selections are synced, and apply is enabled only for
     * a style that is not yet installed. The name shown is "DIY-" followed by the watch id.
     */
    public void setDialStyle(DialStyle dialStyle) {
        this.dialStyle = dialStyle;
        this.dialNameView.setText("DIY-" + (dialStyle.getWatchid()));
        setPicBgUrl(dialStyle.getPicurl());
        setBattyStyle(dialStyle.getEltype());
        setTimeStyle(dialStyle.getWatchstyle());
        setFontColor(dialStyle.getColor());
        selectTimeStyle(dialStyle);
        selectColor(dialStyle);
        setApplyEnable(!dialStyle.isInstall());
    }


    /**
     * Copies the current background url onto every list entry so the thumbnails show the chosen
     * picture. It then selects the first entry whose watchstyle matches, or index 0 when none
     * does.
     */
    public void selectTimeStyle(DialStyle dialStyle) {

        List<DialStyle> data = styleAdapter.getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            DialStyle style = data.get(i);
            style.setPicurl(dialStyle.getPicurl());
        }
        int index = styleAdapter.findIndex(dialStyle);
        styleAdapter.setSelectItem(index != -1 ? index : 0);
        styleAdapter.notifyDataSetChanged();
    }


    private void selectColor(DialStyle dialStyle) {
        colorGroup.setSelectColor(dialStyle.getColor());
    }


    public void setPicBgUrl(String url) {
        // The background label is shown only when a url is set; a null or empty url hides it.
        this.bgLableView.setVisibility(!TextUtils.isEmpty(url) ? View.VISIBLE : View.GONE);
        dialStyle.setPicurl(url);
        this.customDialView.setWatchStyle(dialStyle);
    }


    public void setBattyStyle(int style) {
        // Codes are normalised through BATTY_STYLE.getStyle, and the resulting code is used
        // directly as an index into battyLable.
        DIAL.BATTY_STYLE battyStyle = DIAL.BATTY_STYLE.getStyle(style);
        style = battyStyle.getCode();
        dialStyle.setEltype(style);
        battyLableView.setText(battyLable[style]);
        customDialView.setWatchStyle(dialStyle);
    }

    /**
     * Private and does not flag an update; the list click listener calls setUpdate itself before
     * this.
     */
    private void setTimeStyle(int style) {
        dialStyle.setWatchstyle(style);
        customDialView.setWatchStyle(dialStyle);
    }


    public void setFontColor(int color) {
        dialStyle.setColor(color);
        colorGroup.setSelectColor(color);
        customDialView.setWatchStyle(dialStyle);
    }

    public void setPicImgListener(OnClickListener onClickListener) {
        bgItemView.setOnClickListener(onClickListener);
    }

    /**
     * The snapshot is taken from the preview view; see DialStyleView.getScreenShot for which
     * layers are included.
     */
    public Bitmap getScreenShot() {
        return customDialView.getScreenShot();
    }

    public void setApplyEnable(boolean enable) {
        applyButton.setEnabled(enable);
    }

    public void setApplyClickListener(OnClickListener listener) {
        this.applyButton.setOnClickListener(listener);
    }


    private void showBattyDialog() {
        // The dialog is preset with the current eltype. A pick dismisses it, flags the update and
        // then applies the chosen code through setBattyStyle.
        battyDIalog = new DialBattyDIalog(getContext());
        battyDIalog.setBattyStyle(dialStyle.getEltype()).setOnItemClickListener(new DialBattyDIalog.OnItemClickListener() {
            @Override
            public void onItemClick(DIAL.BATTY_STYLE style, String name) {
                battyDIalog.dismiss();
                setUpdate(true);
                setBattyStyle(style.getCode());
            }
        }).show();
    }


    /**
     * Spaces list items: each item gets half the gaps on every side, so two neighbouring halves
     * add up to one full gap, and the outer edges get a full gap.
     */
    private class Decoration extends RecyclerView.ItemDecoration {
        private int rowSpace;
        private int columSpace;

        public Decoration(int rowSpace, int columSpace) {
            this.rowSpace = rowSpace;
            this.columSpace = columSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // itemCount holds the index of the last item, not the number of items.
            int itemCount = state.getItemCount() - 1;

            // Example: rowSpace 20 gives inner items 10 px left and right, so adjacent items are
            // 20 px apart.
            outRect.left = rowSpace / 2;
            outRect.right = rowSpace / 2;
            outRect.top = columSpace / 2;
            outRect.bottom = columSpace / 2;

            // The first item gets a full rowSpace on its left so the list edge matches the gaps
            // between items.
            if (childAdapterPosition == 0) {
                outRect.left = rowSpace;
                outRect.right = rowSpace / 2;
            }


            // With a single item the position 0 also matches here, and this branch wins: half on
            // the left, full on the right.
            if (childAdapterPosition >= itemCount) {
                outRect.left = rowSpace / 2;
                outRect.right = rowSpace;
            }


        }


    }
}
