/*
 * Limits drag reordering so that the divider and placeholder rows never move and no card swaps
 * places with a placeholder.
 */
package com.velrobex.watch.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.module.BaseDraggableModule;

public class MyDragAndSwipeCallback extends DragAndSwipeCallback {

    public MyDragAndSwipeCallback(BaseDraggableModule adapter) {
        super(adapter);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returns false for divider and placeholder rows and true for all others, so
        // ItemTouchHelper only reorders real cards.
        if (viewHolder.getItemViewType() == CardEntity.GROUP_CARD) return false;
        return viewHolder.getItemViewType() != CardEntity.EMPTY_CARD;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // When a card lands on a placeholder, its dragged view is reset and the library's swap is
        // skipped, so the placeholder keeps its position.
        if (target.getItemViewType() == CardEntity.EMPTY_CARD) {
            clearView(recyclerView, viewHolder);
            return;
        }
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == CardEntity.GROUP_CARD || viewHolder.getItemViewType() == CardEntity.EMPTY_CARD) {
            // Zero drag and swipe flags keep divider and placeholder rows from being picked up at
            // all.
            return makeMovementFlags(0, 0);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }
}
