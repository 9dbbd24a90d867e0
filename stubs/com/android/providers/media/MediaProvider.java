// Stand-in for the device's media store (content://media), used by tests and the README example
// only; the app does not register it. It knows exactly the files on disk: a query on
// MediaStore.Images.Media or MediaStore.Video.Media.EXTERNAL_CONTENT_URI with selection "_data=?"
// returns one row (_id, _data) when that file exists, with an id fixed per path, and a delete of
// .../media/ID deletes that file.
// A Robolectric test registers it with:
//     Robolectric.setupContentProvider(MediaProvider.class, "media");
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MediaProvider extends ContentProvider {

    private static final String AUTHORITY = "media";
    private static final int MEDIA = 1;
    private static final int MEDIA_ID = 2;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (String table : new String[] {"images", "video"}) {
            URI_MATCHER.addURI(AUTHORITY, "*/" + table + "/media", MEDIA);
            URI_MATCHER.addURI(AUTHORITY, "*/" + table + "/media/#", MEDIA_ID);
        }
    }

    private final Map<String, Long> idsByPath = new HashMap<>();
    private final Map<Long, String> pathsById = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Only selection "_data=?" with the file path as its argument is understood. Projection
     * columns are _id and _data (both when null).
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        if (URI_MATCHER.match(uri) != MEDIA) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (!(MediaStore.MediaColumns.DATA + "=?").equals(selection)
                || selectionArgs == null || selectionArgs.length != 1) {
            throw new UnsupportedOperationException("Only \"_data=?\" is supported, not " + selection);
        }
        String[] columns = projection != null ? projection
                : new String[] {BaseColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        String path = selectionArgs[0];
        if (new File(path).isFile()) {
            long id = idFor(path);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (BaseColumns._ID.equals(columns[i])) {
                    row[i] = id;
                } else if (MediaStore.MediaColumns.DATA.equals(columns[i])) {
                    row[i] = path;
                } else {
                    throw new IllegalArgumentException("Unknown column " + columns[i]);
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * Deletes the file of the row .../media/ID: 1 when there was one, 0 otherwise.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) != MEDIA_ID) {
            throw new UnsupportedOperationException("Only single rows can be deleted, not " + uri);
        }
        long id = Long.parseLong(uri.getLastPathSegment());
        String path = pathsById.remove(id);
        if (path == null) {
            return 0;
        }
        idsByPath.remove(path);
        File file = new File(path);
        return file.isFile() && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert is not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not supported");
    }

    private long idFor(String path) {
        Long id = idsByPath.get(path);
        if (id == null) {
            id = nextId++;
            idsByPath.put(path, id);
            pathsById.put(id, path);
        }
        return id;
    }
}
