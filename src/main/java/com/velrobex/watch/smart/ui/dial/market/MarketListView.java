/*
 * Shows the dial market as a vertical scroll holding a banner carousel above a stack of category
 * rows. loadBanner starts an asynchronous request with this view as its callback, and onSuccess
 * passes the returned banners to the banner adapter. setMarketItemView rebuilds one MarketItemView
 * per category. Row clicks go through two private relay listeners, which read the caller's
 * listener fields only when a click happens. A listener set before or after the rows are built
 * therefore receives the clicks either way.
 */
package com.velrobex.watch.smart.ui.dial.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.dial.custom.BannerImgAdapter;
import com.velrobex.watch.smart.ui.dial.custom.BannerIndicator;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.dial.DialBanner;
import com.bralelio.net.model.watch.dial.TList;
import com.bralelio.net.request.OnRequestCallBack;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MarketListView extends NestedScrollView implements OnRequestCallBack<List<DialBanner>> {
    private Locale locale;
    private LinearLayout listView;
    private Banner banner;
    private BannerImgAdapter<DialBanner> bannerAdapter;
    private LinearLayout.LayoutParams layoutParams;

    public MarketListView(Context context) {
        super(context);
        initView(context);
    }

    public MarketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarketListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The locale is read once here, and setMarketItemView uses this stored value to pick each
        // row's label.
        locale = getResources().getConfiguration().locale;

        inflate(context, R.layout.market_list_view, this);
        banner = (Banner) findViewById(R.id.banner);
        listView = (LinearLayout) findViewById(R.id.listView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the container's width and
        // takes its own height; this one params object is shared by every row.
        layoutParams = new LinearLayout.LayoutParams(-1, -2);

        // The banner starts with an empty list, and its images arrive later through onSuccess.
        bannerAdapter = new BannerImgAdapter<DialBanner>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImgHolder holder, DialBanner data, int position, int size) {
                Glide.with(holder.imageView)
                        .load(data.getPicurl())
                        .into(holder.imageView);
            }
        };
        banner.setAdapter(bannerAdapter)
                .setIndicator(new BannerIndicator(context));
    }

    public void loadBanner() {
        // The result comes back to this view's onSuccess or onFailed.
        NineSDK.watch().getDialBanner(this);
    }

    public void setMarketItemView(List<TList> list, boolean isRect) {
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        listView.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TList tList = list.get(i);
            MarketItemView itemView = new MarketItemView(getContext());
            itemView.setLableText(isZh(locale) ? tList.getLabelname() : tList.getLabelen());
            itemView.clearMemory();
            itemView.setDatas(tList.getList());
            itemView.setTag(tList);
            itemView.setRect(isRect);
            // Each row gets its own TList and index, so a more-click reports which category it
            // came from.
            itemView.setOnItemMoreClickListener(tList, i, morelistener);
            itemView.setOnItemMarketClickListener(marketClickListener);
            // The divider line shows on every row but the last; with 3 categories, rows 0 and 1
            // show it and row 2 hides it. An empty list leaves the container empty.
            itemView.setVisibilityLine(i < size - 1 ? true : false);
            addItemView(itemView);
        }
    }

    private void addItemView(View view) {
        listView.addView(view, layoutParams);
    }

    public void setOnBannerListener(OnBannerListener<DialBanner> listener) {
        bannerAdapter.setOnBannerListener(listener);
    }

    /**
     * This checks the country code, not the language: only a country of "CN" selects the Chinese
     * label, and any other country gets the English one.
     */
    private boolean isZh(Locale locale) {
        String language = locale.getCountry();
        if (language.equals("CN")) {
            return true;
        }
        return false;
    }

    /**
     * This relay drops the click while no outer listener is set.
     */
    private final MarketItemView.OnItemMoreClickListener morelistener =
            new MarketItemView.OnItemMoreClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    if (onItemMoreClickListener != null) {
                        onItemMoreClickListener.onItemClick(data, position);
                    }
                }
            };
    private MarketItemView.OnItemMoreClickListener onItemMoreClickListener;

    public void setOnItemMoreClickListener(MarketItemView.OnItemMoreClickListener onItemMoreClickListener) {
        this.onItemMoreClickListener = onItemMoreClickListener;
    }

    private final MarketItemView.OnItemMarketClickListener marketClickListener = new MarketItemView.OnItemMarketClickListener() {
        @Override
        public void onItemClick(View adapter, BaseQuickAdapter<?, ?> adapters, View view, int position) {
            if (onMarketClickListener != null) {
                onMarketClickListener.onItemClick(adapter, adapters, view, position);
            }
        }
    };
    private MarketItemView.OnItemMarketClickListener onMarketClickListener;

    public void setOnMarketClickListener(MarketItemView.OnItemMarketClickListener onMarketClickListener) {
        this.onMarketClickListener = onMarketClickListener;
    }

    /**
     * The new list replaces whatever banners were shown before.
     */
    @Override
    public void onSuccess(List<DialBanner> dialBanners) {
        bannerAdapter.setDatas(dialBanners);
    }

    /**
     * On failure nothing changes, and the banner keeps its previous data, or stays empty if there
     * was none.
     */
    @Override
    public void onFailed(int i, Throwable throwable) {

    }
}
