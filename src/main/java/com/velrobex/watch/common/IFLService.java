package com.velrobex.watch.common;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The main program's services the common screens call without depending on it (found through
 * the router).
 */
public interface IFLService extends IProvider {

    /** Opens the home screen. */
    void toHomeActivity();
}
