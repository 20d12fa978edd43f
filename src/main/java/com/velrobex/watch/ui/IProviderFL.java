package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.velrobex.watch.common.IFLService;
import com.velrobex.watch.common.router.FRouter;

/**
 * The main program's side of IFLService, found through the router by the account screens
 * (the lost-session dialog goes home when the user declines to log in again).
 */
@Route(path = "/ui/IFLService")
public class IProviderFL implements IFLService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void toHomeActivity() {
        FRouter.build("/ui/homeactivity").navigation(true);
    }
}
