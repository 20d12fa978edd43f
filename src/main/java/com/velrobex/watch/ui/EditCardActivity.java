/*
 * Shows the home card items in a two-column grid where the user can reorder cards by dragging,
 * with swipe-to-delete turned off. The list comes from CardDataUtil.defaultShow for the current
 * locale and is handed to CardTextAdapter, whose draggable module handles the moves.
 */
package com.velrobex.watch.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.ui.home.adapter.CardTextAdapter;
import com.velrobex.watch.ui.home.cardview.CardDataUtil;

import java.util.Locale;

public class EditCardActivity extends ToolBarActivity {

    private RecyclerView cardListView;
    private CardTextAdapter cardAdapter;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_edit_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardListView = findViewById(R.id.cartextlist);

        showTextIconBack();
        // The title leaves out the first two characters of edt_card_title; a string shorter than
        // two characters would throw StringIndexOutOfBoundsException.
        setTitleText(getString(R.string.edt_card_title).substring(2));
        setOnLeftClickListener(v -> finish());

        Locale language = getResources().getConfiguration().locale;
        cardAdapter = new CardTextAdapter(this);
        //设置是否可以拖拽
        cardAdapter.getDraggableModule().setDragEnabled(true);
        //设置是否拖拽滑动删除
        cardAdapter.getDraggableModule().setSwipeEnabled(false);
        // Adds dp5 above and below every card, so adjacent rows end up two dp5 apart and the first
        // and last rows get one dp5 of margin.
        cardListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = getResources().getDimensionPixelSize(R.dimen.dp5);
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp5);

            }
        });
        // Span count 2 puts two cards in each row, filled left to right.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        cardListView.setLayoutManager(layoutManager);
        cardListView.setAdapter(cardAdapter);

        //设置显示数据
        cardAdapter.setShowDatas(CardDataUtil.defaultShow(this, language));
    }
}
