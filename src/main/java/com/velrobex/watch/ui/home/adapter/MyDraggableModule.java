package com.velrobex.watch.ui.home.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.module.BaseDraggableModule;

public class MyDraggableModule extends BaseDraggableModule {

    public MyDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        super(baseQuickAdapter);
        // Installs the custom callback so the header and placeholder rules apply to touch drags.
        initModuleToch(new MyDragAndSwipeCallback(MyDraggableModule.this));
    }

    /**
     * Replaces the module's touch callback, and the helper that drives it, with the given one.
     */
    protected void initModuleToch(DragAndSwipeCallback callback) {
        setItemTouchHelperCallback(callback);
        setItemTouchHelper(new ItemTouchHelper(callback));
    }
}
