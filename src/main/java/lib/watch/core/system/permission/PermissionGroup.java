package lib.watch.core.system.permission;

import com.velrobex.watch.common.permission.PermissionContract;

/**
 * The permission groups the other version asks for, joined to the main program's groups.
 */
public final class PermissionGroup {

    public static final String[] LOCATION = PermissionContract.Group.LOCATION;
    public static final String[] STORAGE = PermissionContract.Group.STORAGE;
    public static final String[] CAMERA_STORAGE = PermissionContract.Group.STORAGE_CAMERA;

    private PermissionGroup() {
    }
}
