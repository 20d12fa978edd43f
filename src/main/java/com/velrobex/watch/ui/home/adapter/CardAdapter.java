/*
 * Binds home cards of two view types, sleep and value, in a grid where each card sets its own
 * column span. setMeasureData gives one measurement object to every card whose type code falls in
 * the measurement range, then redraws the whole list. Two lookup helpers return the index of the
 * first card that matches a view type or a card type.
 */
package com.velrobex.watch.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.sleep.SleepDataView;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.home.cardview.CardItemView;
import com.bralelio.net.model.home.MeasureData;

import java.util.Locale;

public class CardAdapter extends BaseMultiItemQuickAdapter<CardEntity, BaseViewHolder> {

    private Locale locale;

    public CardAdapter(Locale local) {
        this.locale = local;
        addItemType(CardEntity.SLEEP_CARD, R.layout.sleepcard_item_view);
        addItemType(CardEntity.VALUE_CARD, R.layout.card_value_view);
    }


    /**
     * Scans the data in order and returns the index of the first entity with this view type, or -1
     * if there is none. Later duplicates are never reached.
     */
    public int getItemEntity(int itemType) {
        for (int i = 0, sz = getData().size(); i < sz; i++) {
            CardEntity item = getData().get(i);
            if (item.getItemType() == itemType) return i;
        }
        return -1;
    }

    /**
     * Same scan as above, but it compares the card type code (a TYPE_* value) instead of the view
     * type.
     */
    public int getItemTypeEntity(int type) {
        for (int i = 0, sz = getData().size(); i < sz; i++) {
            CardEntity item = getData().get(i);
            if (item.getType() == type) return i;
        }
        return -1;
    }


    public void setMeasureData(MeasureData data) {
        final int count = getItemCount();
        for (int i = 0; i < count; ++i) {
            int type = getItem(i).getType();
            // The inclusive range 11..14 covers TYPE_BMP through TYPE_WEI. Every matching entity
            // stores the same MeasureData reference.
            if (type >= CardEntity.TYPE_BMP && type <= CardEntity.TYPE_WEI) {
                CardEntity entity = getData().get(i);
                entity.setMeasureData(data);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, CardEntity item) {
        // The root view of each layout is cast to SleepDataView or CardItemView, so the two
        // layouts must keep those classes as their roots.
        if (helper.getItemViewType() == CardEntity.SLEEP_CARD) {
            SleepDataView sleepDataView = (SleepDataView) helper.itemView;
            sleepDataView.setSleepValue(item.getSleepData());
        }
        if (helper.getItemViewType() == CardEntity.VALUE_CARD) {
            CardItemView itemView = (CardItemView) helper.itemView;
            itemView.showMeasureInfo(item);
        }


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if the list already has a GridLayoutManager when the
        // adapter is attached. The layout manager must therefore be set before setAdapter.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    CardEntity entity = getData().get(position);
                    return entity.getSpanSize();
                }
            });
        }
    }
}
