package com.velrobex.host;

import android.app.Service;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import com.velrobex.watch.ui.FunApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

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
            // FileProvider keeps each authority's folders in a static map, once a process on a
            // device; each test is a new process with a new data folder.
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        AppServices.create(services);
    }
}
