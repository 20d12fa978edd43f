package com.velrobex.watch.music.permission;

import android.Manifest;

/**
 * Permissions the music screens ask for, by group.
 */
public final class PermissionContract {
    private PermissionContract() {
    }

    public static final class Group {
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {
        }
    }
}
