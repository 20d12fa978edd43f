package com.android.mt.watch.api;

/**
 * 发送Action
 */
public final class MTAction {
    /**
     * 总接收及发送Action
     */
    public static final String MT_ACTION = "com.velrobex.watch.ACTION";
}
