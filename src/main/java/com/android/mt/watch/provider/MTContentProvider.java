/*
 * Exposes the history table to other apps through a ContentProvider under a single authority and a
 * single path. onCreate initialises the shared MTDBManager with this provider's context and keeps
 * its open helper; query then reads the T_HisData table through that helper. Insert, delete and
 * update change nothing: they return null or zero.
 */
package com.android.mt.watch.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.android.mt.watch.db.provider.MTDBManager;
import com.android.mt.watch.db.provider.MTSQLiteOpenHelper;

public class MTContentProvider extends ContentProvider {


    private static final String AUTHORYTY_URI = "com.mt.watch.provider";

    private MTSQLiteOpenHelper dbOpenHelper;

    private static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORYTY_URI, "history", 1);
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                // Directory MIME type, telling callers to expect a cursor over many rows;
                // unmatched URIs get null.
                return "vnd.android.cursor.dir/history";
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        Log.e("Log: ", "创建数据库");
        // init must run before getHelper, because query relies on the helper stored here.
        MTDBManager.getInstance().init(this.getContext());
        dbOpenHelper = MTDBManager.getInstance().getHelper();
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        // An unmatched URI falls through and returns a null cursor instead of throwing.
        switch (uriMatcher.match(uri)) {
            case 1:
                // Caller's projection, selection, arguments and sort order go straight to
                // SQLiteDatabase.query; no grouping or having is applied.
                cursor = db.query("T_HisData", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
        }
        return cursor;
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
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}
