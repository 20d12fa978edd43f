package com.velrobex.watch.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velrobex.watch.common.util.SystemUtil;

/**
 * A ContentProvider declared in the manifest only so that the system creates it when the app
 * starts: each part's provider sets itself up in onInit. It serves no data.
 */
public abstract class BasicProvider extends ContentProvider {

    private static String appId = "";

    @Override
    public boolean onCreate() {
        Context context = getContext();
        appId = SystemUtil.getMetaData(context, "com.velrobex.appid");
        onInit(context);
        return true;
    }

    protected abstract void onInit(Context context);

    /**
     * The vendor's customer number of this app (manifest meta-data com.velrobex.appid).
     */
    public static String getAppId() {
        return appId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
