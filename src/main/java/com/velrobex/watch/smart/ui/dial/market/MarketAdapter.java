/*
 * Binds store dials to a horizontal row of cells, each with a localised name, a price or free
 * label, and a Glide-loaded preview. One RequestOptions object carries the placeholder chosen by
 * setRect and is applied to every image load.
 */
package com.velrobex.watch.smart.ui.dial.market;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.bralelio.net.model.watch.dial.TListChild;

import java.util.Locale;

public class MarketAdapter extends BaseQuickAdapter<TListChild, BaseViewHolder> {
    private String freaddown;
    private Locale locale;
    /**
     * Holds the placeholder, fallback and error images. setRect reassigns it, so the last call
     * decides the shape for later loads.
     */
    private RequestOptions options;

    public MarketAdapter(Context context) {
        super(R.layout.market_hor_item_view);
        freaddown = context.getResources().getString(R.string.free_download);
        locale = context.getResources().getConfiguration().locale;
        options = new RequestOptions();
        // Starts with the circular placeholder so the options are usable before any outside
        // setRect call.
        setRect(false);
    }

    public void setRect(boolean isRect) {
        int resId = isRect ? R.drawable.dial_rect_def_img : R.drawable.dial_circimg_def;
        options = options.placeholder(resId).fallback(resId).error(resId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TListChild marketitem) {
        ImageView dialImg = holder.findView(R.id.dial_img);
        TextView dialTV = holder.findView(R.id.dial_name);
        TextView dialTv = holder.findView(R.id.dial_price);
        // The name comes from getWatchname only when the locale's country is CN, and from
        // getWatchnameen otherwise. The locale is captured in the constructor.
        dialTV.setText(isZh(locale) ? marketitem.getWatchname() : marketitem.getWatchnameen());
        formatPrice(dialTv, marketitem);
        loadImage(marketitem.getPicurl(), dialImg);

    }

    private void formatPrice(TextView marketTv, TListChild item) {
        // Paytype 0 shows the free-download string; any other value shows the price with a ￥
        // prefix.
        int payType = item.getPaytype();
        String price = "￥" + item.getPrice();
        marketTv.setText(payType == 0 ? freaddown : formatPricess(price, ""));
    }

    private CharSequence formatPricess(String converNum, String unit) {
        // With the empty unit passed from formatPrice, price 12 becomes "￥12 " and all four
        // characters get the orange colour span. The strikethrough branch is skipped.
        String showText = converNum + " ";
        String dealText = showText + unit;
        SpannableString spannableString = new SpannableString(dealText);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FF8A36"));
        spannableString.setSpan(span1, 0, showText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (!TextUtils.isEmpty(unit)) {
            int start = dealText.length() - showText.length();
            int end = dealText.length();
            StrikethroughSpan span = new StrikethroughSpan();
            spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan span1_ = new ForegroundColorSpan(Color.parseColor("#222222"));
            spannableString.setSpan(span1_, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    private void loadImage(String url, ImageView imageView) {
        Glide.with(getContext()).
                load(url).
                apply(options).
                into(imageView);
    }

    private boolean isZh(Locale locale) {
        String language = locale.getCountry();
        if (language.equals("CN"))
            return true;
        return false;
    }

    public void clearMemory() {
    }
}
