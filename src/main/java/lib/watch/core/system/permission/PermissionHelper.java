package lib.watch.core.system.permission;

import android.app.Activity;
import android.content.Context;

import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionsMG;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the listed permissions through the main program's PermissionsMG. When they are denied
 * for good and needGotoSetting is set, the app's settings page is opened.
 */
public class PermissionHelper {

    public final List<String> permissions = new ArrayList<>();
    public boolean force;
    public boolean forceRequest;
    public boolean needGotoSetting;
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void request(final PermissionCallback callback) {
        PermissionsMG.with(activity).permission(permissions).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (callback != null) {
                    callback.onGranted(granted, isAll);
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if (quick && needGotoSetting) {
                    openAppSettings(activity, true);
                }
                if (callback != null) {
                    callback.onDenied(denied, quick);
                }
            }
        });
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionsMG.isHasPermission(context, permissions);
    }

    public static void openAppSettings(Context context, boolean newTask) {
        PermissionsMG.OpenAppSetting(context);
    }

    public static void openSettings(Context context, boolean newTask) {
        openAppSettings(context, newTask);
    }
}
