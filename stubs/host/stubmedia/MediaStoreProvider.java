/*
 * Stand-in for the phone's media provider (authority "media"), which Robolectric lacks. It lists the
 * image files under external storage as MediaStore.Images rows: one bucket per folder, date taken from
 * the file's time. Runs and tests register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media")
 * after writing their photos. Like the phone's provider, it wraps the selection in parentheses.
 */
package stubmedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, datetaken INTEGER, title TEXT, _display_name TEXT)");
        add(db, Environment.getExternalStorageDirectory());
        return db.query("images", projection, selection == null ? null : "(" + selection + ")",
                selectionArgs, null, null, sortOrder);
    }

    private static void add(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String n = f.getName().toLowerCase();
            if (f.isDirectory()) {
                add(db, f);
            } else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) {
                ContentValues v = new ContentValues();
                v.put("_data", f.getAbsolutePath());
                v.put("bucket_id", String.valueOf(dir.getAbsolutePath().hashCode()));
                v.put("bucket_display_name", dir.getName());
                v.put("datetaken", f.lastModified());
                v.put("title", f.getName().replaceFirst("\\.[^.]*$", ""));
                v.put("_display_name", f.getName());
                db.insert("images", null, v);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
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
