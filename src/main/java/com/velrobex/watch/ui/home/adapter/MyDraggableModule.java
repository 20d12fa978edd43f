package com.velrobex.watch.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;

public class MyDraggableModule extends BaseDraggableModule {

    public MyDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        super(baseQuickAdapter);
        // Installs the custom callback so the header and placeholder rules apply to touch drags.
        initModuleToch(new MyDragAndSwipeCallback(MyDraggableModule.this));
    }
}
