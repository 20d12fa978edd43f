/*
 * Lets the user choose which cards are shown. One grid list holds the shown cards, then a divider
 * row, then the hidden cards, and dragging a card across the divider moves it between the two
 * sets. setShowDatas builds that order from the full catalogue, and the two getters read it back
 * by splitting the list at the divider's position. When a drag ends, placeholder rows are added or
 * removed so that an empty section still shows a message. MyDraggableModule supplies the drag
 * rules that keep the divider and placeholders in place.
 */
package com.velrobex.watch.ui.home.adapter;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.home.cardview.CardDataUtil;

import java.util.ArrayList;
import java.util.List;

public class CardTextAdapter extends BaseMultiItemQuickAdapter<CardEntity, BaseViewHolder> implements DraggableModule {

    /**
     * The full card catalogue, loaded once in the constructor. Its order sets the display order
     * within each section.
     */
    private List<CardEntity> allDatas = new ArrayList<>();
    private String notShow, notHide;

    public CardTextAdapter(Context context) {
        addItemType(CardEntity.SLEEP_CARD, R.layout.card_item_text);
        addItemType(CardEntity.VALUE_CARD, R.layout.card_item_text);
        addItemType(CardEntity.GROUP_CARD, R.layout.card_group_textview);
        addItemType(CardEntity.EMPTY_CARD, R.layout.empty_card_view);
        notShow = context.getString(R.string.card_not_showtext);
        notHide = context.getString(R.string.card_not_hidetext);
        // spanCount has already been set to 2 by its field initializer, so these three rows span
        // both columns. The divider text is fixed here rather than read from resources.
        gourpView2 = new CardEntity(CardEntity.GROUP_CARD, spanCount, "已隐藏");
        showView = new CardEntity(CardEntity.EMPTY_CARD, spanCount, notShow);
        hideView = new CardEntity(CardEntity.EMPTY_CARD, spanCount, notHide);

        allDatas.addAll(CardDataUtil.getAllCards(context, context.getResources().getConfiguration().locale));
        getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                Log.e("onItemDragStart: ", "onItemDragStart");
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Log.e("onItemDragMoving: ", "onItemDragMoving");
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                Log.e("onItemDragEnd: ", "onItemDragEnd");
                // Placeholders are removed before counting, so a section holding only its
                // placeholder counts as empty. For example, after the last shown card is dragged
                // below the divider, shows is empty and showEmpty(true) puts showView at position
                // 0.
                List<CardEntity> shows = getShowCardEntys(), hides = getHideCardEntys();
                shows.remove(showView);
                hides.remove(hideView);
                int oldShowSz = shows.size(), oldhideSz = hides.size();
                // Both calls find positions in the list as it stands after the drag has already
                // moved the item.
                showEmpty(oldShowSz == 0);
                hideEmpty(oldhideSz == 0);
                notifyDataSetChanged();
            }
        });


    }

    /**
     * Builds the order: matched shown cards in catalogue order, then the divider, then the rest of
     * the catalogue. For example, catalogue A,B,C with a show list of [C,A] gives A,C,divider,B.
     * No placeholders are added here.
     */
    public void setShowDatas(List<CardEntity> showDatas) {
        List<CardEntity> newDatas = new ArrayList<>();
        // These are catalogue instances, not the caller's objects, so the removeAll below removes
        // them by identity.
        List<CardEntity> tempShow = retainAll(showDatas);
        newDatas.addAll(tempShow);
        newDatas.add(gourpView2);
        List<CardEntity> hidens = new ArrayList<>(allDatas);
        hidens.removeAll(tempShow);
        newDatas.addAll(hidens);
        setList(newDatas);
    }

    /**
     * Returns the catalogue cards whose type appears in showDatas. A type repeated in showDatas
     * adds that catalogue card once for each repeat, and an empty input returns an empty list.
     */
    public List<CardEntity> retainAll(List<CardEntity> showDatas) {
        List<CardEntity> data = new ArrayList<>();
        for (CardEntity def : allDatas) {
            for (CardEntity show : showDatas) {
                if (show.getType() == def.getType()) {
                    data.add(def);
                }
            }

        }
        return data;
    }

    /**
     * Returns every row above the divider, including showView if present. Callers that need only
     * real cards must remove it.
     */
    public List<CardEntity> getShowCardEntys() {
        List<CardEntity> showEntys = new ArrayList<>();
        // If the divider is absent, getItemPosition gives -1 and the loop adds nothing.
        int group = getItemPosition(gourpView2);
        for (int i = 0; i < group; i++) {
            showEntys.add(getItem(i));
        }
        return showEntys;
    }


    public List<CardEntity> getHideCardEntys() {
        List<CardEntity> showEntys = new ArrayList<>();
        int group = getItemPosition(gourpView2);
        int size = getItemCount();
        // If the divider is absent, group is -1, the loop starts at 0 and the whole list is
        // returned.
        for (int i = group + 1; i < size; i++) {
            showEntys.add(getItem(i));
        }
        return showEntys;
    }

    private CardEntity gourpView2;
    private CardEntity showView;
    private CardEntity hideView;
    private int spanCount = 2;

    /**
     * false removes the top placeholder. true inserts it at position 0, and the position check
     * keeps it from being added twice.
     */
    public void showEmpty(boolean is) {
        if (!is) {
            remove(showView);
            return;
        }
        if (getItemPosition(showView) > -1) {
            return;
        }
        addData(0, showView);

    }

    public void hideEmpty(boolean is) {
        // The divider's position is read before any removal. The placeholder then goes directly
        // below the divider.
        int gourp = getItemPosition(gourpView2);
        if (!is) {
            remove(hideView);
            return;
        }
        if (getItemPosition(hideView) > -1) {
            return;
        }
        addData(gourp + 1, hideView);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, CardEntity item) {
        // Sleep and value cards share one text layout here, so each shows only its card text.
        if (helper.getItemViewType() == CardEntity.SLEEP_CARD || helper.getItemViewType() == CardEntity.VALUE_CARD) {
            helper.setText(R.id.cardtext, item.getCardText());
        }
        if (helper.getItemViewType() == CardEntity.GROUP_CARD) {
            helper.setText(R.id.group_text, item.getCardText());
        }
        if (helper.getItemViewType() == CardEntity.EMPTY_CARD) {
            helper.setText(R.id.empty_card, item.getCardText());
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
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

    /**
     * The library calls this to build the drag module. Returning MyDraggableModule makes
     * getDraggableModule() use the custom touch callback.
     */
    @Override
    public BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new MyDraggableModule(baseQuickAdapter);
    }
}
