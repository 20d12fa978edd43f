package com.velrobex.host;

import android.app.Service;

import com.velrobex.watch.ui.FunApplication;

import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * The main program's application as the host starts it (not app code): on a device, the
 * services FunApplication binds at start exist when their binds are answered; here their binders
 * are registered before FunApplication starts, and the services are created after it.
 */
public class HostFunApplication extends FunApplication {

    @Override
    public void onCreate() {
        List<ServiceController<? extends Service>> services = AppServices.register(this);
        super.onCreate();
        AppServices.create(services);
    }
}
