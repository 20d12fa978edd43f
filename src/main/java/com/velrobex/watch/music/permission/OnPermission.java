package com.velrobex.watch.music.permission;

import java.util.List;

/**
 * Answer to a permission request: the granted ones (isAll when none was refused), and the
 * refused ones (quick when the user chose not to be asked again).
 */
public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
