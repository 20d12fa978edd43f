/*
 * ARouter provider service that reports whether the watch is currently connected.
 */
package com.velrobex.watch.common.watch;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWatchServer extends IProvider {
    boolean isConnected();
}
