/*
 * Handle for a sent request: query its state or cancel it.
 */
package com.velrobex.watchapp.data.net.client;

public interface RequestTask {

    public boolean isExecuted();

    public boolean isCanceled();

    public void cancel();

}
