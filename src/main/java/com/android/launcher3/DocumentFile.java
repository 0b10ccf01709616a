/*
 * Wraps a content URI and reads its display name through the ContentResolver. The parent argument
 * is ignored.
 */
package com.android.launcher3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * A single document behind a URI, as a document picker hands it over; it has no parent.
 */
public final class DocumentFile implements DocumentHandle {

    private final Context context;
    /**
     * The content URI; it is returned by getUri and used for the name query.
     */
    private final Uri uri;

    public DocumentFile(DocumentFile parent, Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /** The display name that the ContentResolver reports, or null when there is none. */
    public String getName() {
        // Only the display-name column is asked for, so it is column 0 of the result.
        String[] projection = {OpenableColumns.DISPLAY_NAME};
        // try-with-resources accepts a null cursor and skips closing it. A resolver that returns
        // no cursor therefore gives null without an error.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // Only the first row is read. An empty result gives null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

}
