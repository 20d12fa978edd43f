/*
 * Fills the dial market page, a banner plus labelled sections of dials in a MarketListView. The
 * banner and the market list are requested in onLazyInitView, and the sections arrive through
 * onSuccess. The click listeners set in onViewCreated turn a banner tap, a section's more action
 * or a single dial tap into navigation to the dial details or full-list pages. Titles use the
 * Chinese or English label depending on the locale read when the view was created.
 */
package com.velrobex.watch.smart.ui.dial;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.ui.dial.market.MarketItemView;
import com.velrobex.watch.smart.ui.dial.market.MarketListView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.dial.DailMarket;
import com.bralelio.net.model.watch.dial.DialBanner;
import com.bralelio.net.model.watch.dial.TList;
import com.bralelio.net.model.watch.dial.TListChild;
import com.bralelio.net.request.OnRequestCallBack;
import com.youth.banner.listener.OnBannerListener;

import java.util.Locale;

public class DialMarketPageUI extends BasicFragment implements OnRequestCallBack<DailMarket> {


    MarketListView marketListView;
    /**
     * Read once in onViewCreated and reused by every click handler below.
     */
    private Locale locale;
    @Override
    protected int setContentView() {
        return R.layout.dial_tab_page_ui;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        marketListView = view.findViewById(R.id.market_listview);
        locale =getResources().getConfiguration().locale;
        marketListView.setOnBannerListener(new OnBannerListener<DialBanner>() {
            @Override
            public void OnBannerClick(DialBanner data, int position) {
                // Jump type 1 opens a single dial by market id; type 2 opens the full list,
                // passing the same market id as the label id; any other type does nothing.
                if (data.getJumptype() == 1) {
                    FRouter.build("/watch/DialDetailsActivity")
                            .withString("title", data.getRelationname())
                            .withInt("marketid", data.getMarketid())
                            .navigation();
                } else if (data.getJumptype() == 2) {
                    FRouter.build("/watch/AllDialActivity")
                            .withString("title", data.getRelationname())
                            .withLong("labelid", data.getMarketid())
                            .navigation();
                }
            }
        });
        marketListView.setOnItemMoreClickListener(new MarketItemView.OnItemMoreClickListener<TList>() {
            @Override
            public void onItemClick(TList data, int position) {
                FRouter.build("/watch/AllDialActivity")
                        .withString("title", isZH(locale)?
                                data.getLabelname():data.getLabelen())
                        .withLong("labelid", data.getLabelid())
                        .navigation();
            }
        });

        marketListView.setOnMarketClickListener(new MarketItemView.OnItemMarketClickListener() {
            @Override
            public void onItemClick(View view, BaseQuickAdapter<?, ?> adapter, View view1, int position) {
                // The clicked section's view carries its TList as the tag, which supplies the
                // title, while the adapter item at the position supplies the dial's market id.
                TList marketItemView = (TList) view.getTag();
                TListChild dialBean = (TListChild) adapter.getItem(position);
                FRouter.build("/watch/DialDetailsActivity")
                        .withString("title",isZH(locale)?
                                marketItemView.getLabelname():marketItemView.getLabelen())
                        .withInt("marketid", dialBean.getMarketid())
                        .navigation();
            }
        });
    }

    @Override
    protected void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Both requests start only when the page is first lazily shown, not when the view is
        // created.
        marketListView.loadBanner();
        NineSDK.watch().getDialMarkets(this);
    }

    @Override
    public void onSuccess(DailMarket dailMarket) {
        // The sections are passed along with whether the current watch is a W5 model.
        boolean isW5= WearManager.isW5Watch();
        marketListView.setMarketItemView(dailMarket.getTlist(),isW5);

    }

    @Override
    public void onFailed(int errorCode, Throwable ex) {

    }

    /**
     * Compares the language code only, so any Chinese locale, not just simplified Chinese, picks
     * the Chinese label; for example zh_TW has language zh and returns true.
     */
    private boolean isZH(Locale locale) {
        Locale sc = Locale.SIMPLIFIED_CHINESE;
        String language = locale.getLanguage();
        return sc.getLanguage().equals(language);
    }
}
