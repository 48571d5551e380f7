// Stands in for the phone's id content provider (authority com.vivo.vms.IdProvider), for tests
// only: serves the "value" column of the IdentifierId/OAID row.
package device.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Arrays;

public class IdContentProvider extends ContentProvider {
    /** The OAID served; null serves no row. */
    public String oaid;

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
        if (oaid != null && Arrays.asList("IdentifierId", "OAID").equals(uri.getPathSegments())) {
            cursor.addRow(new Object[] {oaid});
        }
        return cursor;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
