/*
 * Lets tests hand a plain file to code that expects a picked document. uriOf registers this
 * provider with Robolectric and puts the file's absolute path into a content URI, and query and
 * openFile turn that URI path back into the same file. Only reading is served; the other
 * ContentProvider methods do nothing and return null or 0.
 */
package projekt.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands files over as a document picker does: a content URI whose display name is the file's
 * name.
 */
public class DocumentsProvider extends ContentProvider {

    static final String AUTHORITY = "projekt.launcher.test.documents";

    public static Uri uriOf(File file) {
        // Runs on every uriOf call, so the authority resolves before the URI is used, whichever
        // test runs first.
        Robolectric.setupContentProvider(DocumentsProvider.class, AUTHORITY);
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getAbsolutePath()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        // Projection, selection and sort order are ignored; the one row holds the last path
        // segment, so /tmp/x/pixel.backup gives pixel.backup.
        cursor.addRow(new Object[]{new File(uri.getPath()).getName()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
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
