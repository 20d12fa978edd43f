package com.velrobex.watch.common.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public final class InstallManager {

    private InstallManager() {
    }

    /** Whether the app may install packages (Settings: install unknown apps). */
    public static boolean isGranted(Context context) {
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /** Hands a downloaded APK to the system installer, through the app's file provider. */
    public static void installAPK(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
