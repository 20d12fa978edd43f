package com.velrobex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of bindService for the main program: on a device, binding one of the app's
 * services creates it and hands its binder to the caller; Robolectric does neither by itself.
 * This creates each service the program binds at start and registers its binder for the
 * program's own bind intent (new Intent(context, Service.class)). Services not in the build are
 * skipped. Call it before the main looper runs the pending bind callbacks; each service's binder
 * is a field, so it is handed over before the service is created.
 */
public final class AppServices {

    private static final String[] SERVICES = {
            "com.velrobex.watch.smart.service.WatchService",
            "com.velrobex.watch.smart.sport.service.RecordService",
            "com.velrobex.watch.music.service.MusicService",
            "com.velrobex.watch.weather.service.WeatherService",
    };

    private AppServices() {
    }

    public static void handOver(Application app) {
        create(register(app));
    }

    /** Registers each service's binder for the program's bind intent, creating no service yet. */
    public static List<ServiceController<? extends Service>> register(Application app) {
        // Every binder is registered before any service is created: creating one runs the main
        // looper, and with it the bind callbacks already waiting there.
        List<ServiceController<? extends Service>> created = new ArrayList<>();
        for (String name : SERVICES) {
            Class<? extends Service> type;
            try {
                type = Class.forName(name).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Intent intent = new Intent(app, type);
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent);
            IBinder binder = controller.get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
            created.add(controller);
        }
        return created;
    }

    public static void create(List<ServiceController<? extends Service>> created) {
        for (ServiceController<? extends Service> controller : created) {
            controller.create();
        }
    }
}
