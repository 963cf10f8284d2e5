package com.pd.zeroweather;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's media store, as far as Android asks it to scan a file: for the media scanner and
 * when an app hands a file:// Uri to another app (camera, share). The file keeps its own Uri.
 */
public class MediaHost extends ContentProvider {
    /** Paths scanned into the media store. */
    static final List<String> scanned = new CopyOnWriteArrayList<String>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        scanned.add(arg);
        Bundle answer = new Bundle();
        answer.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return answer;
    }

    @Override
    public boolean onCreate() {
        return true;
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
