package com.velrobex.host;

import android.app.Service;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.velrobex.watch.ui.FunApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * The main program's application as the host starts it (not app code): on a device, the
 * services FunApplication binds at start exist when their binds are answered; here their binders
 * are registered before FunApplication starts, and the services are created after it. Android
 * also creates the manifest's content providers (each part's start-up provider) before the
 * application's onCreate, which Robolectric leaves out: they are created here, in that place.
 */
public class HostFunApplication extends FunApplication {

    @Override
    public void onCreate() {
        List<ServiceController<? extends Service>> services = AppServices.register(this);
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        AppServices.create(services);
    }
}
