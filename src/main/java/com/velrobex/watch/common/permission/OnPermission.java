package com.velrobex.watch.common.permission;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface OnPermission {

    /**
     * @param granted the permissions granted
     * @param isAll   true when every requested permission was granted
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * @param denied the permissions refused
     * @param quick  true when a refused permission was refused for good ("don't ask again")
     */
    void noPermission(List<String> denied, boolean quick);
}
