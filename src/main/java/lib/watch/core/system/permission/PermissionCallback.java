package lib.watch.core.system.permission;

import java.util.List;

/**
 * Result of a PermissionHelper request: the granted ones (all = every one asked), the denied ones
 * (never = denied for good, so only the settings page can grant them).
 */
public interface PermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
