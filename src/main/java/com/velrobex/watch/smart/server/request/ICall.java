package com.velrobex.watch.smart.server.request;

/**
 * Handle of one request to the watch: the command (order) it runs, whether it still runs, and
 * cancel.
 */
public interface ICall {
    byte[] getOrder();

    boolean isExecuted();

    void cancel();
}
