package com.velrobex.watch.common.permission;

import android.Manifest;
import android.os.Build;

/**
 * The permission groups the app asks for together.
 */
public final class PermissionContract {

    private PermissionContract() {
    }

    public static final class Group {

        private Group() {
        }

        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        public static final String[] BLUETOOTH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : LOCATION;

        public static final String[] CAMERA = {Manifest.permission.CAMERA};

        public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

        public static final String[] STORAGE = Build.VERSION.SDK_INT >= 33
                ? new String[]{"android.permission.READ_MEDIA_IMAGES"}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        public static final String[] STORAGE_CAMERA = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES"}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        public static final String[] PHOTOPERMISSION = STORAGE_CAMERA;
    }
}
