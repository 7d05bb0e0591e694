/*
 * Stands in for the images table of the media store during tests. The table is an in-memory SQLite
 * database that install() registers under MediaStore.AUTHORITY. addPhoto writes a one-colour JPEG
 * under external storage, then inserts its row through the app's ContentResolver, so the row
 * reaches this provider. query, update and delete pass straight to the one table and ignore the
 * Uri. install() must run before addPhoto, or the insert finds no provider for the authority.
 */
package com.obladex.transfer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Android's media store for tests: the images table behind content://media/external/images/media, filled
 * through ContentResolver.insert with the rows the real store holds for a photo on the device (_data is the file).
 */
public class MediaStoreImages extends ContentProvider {
    /**
     * Opened in onCreate and closed in shutdown. The rows live only as long as the provider
     * instance that Robolectric created.
     */
    private SQLiteDatabase db;

    /** Registers the store (once per test) so that queries on MediaStore.Images reach it. */
    public static void install() {
        // Robolectric builds the provider, calls onCreate and registers it for the media
        // authority.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
    }

    /** Writes a JPEG photo of the given colour under external storage and records it in the store. */
    public static String addPhoto(String album, String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), album);
        // The result of mkdirs is ignored, since the album folder may already exist from an
        // earlier photo.
        dir.mkdirs();
        File file = new File(dir, name);
        // Each photo is 320 by 240 pixels filled with one colour. It is compressed at JPEG quality
        // 90.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues v = new ContentValues();
        // The column names behind these constants match the columns created in onCreate, so the
        // insert fills them by name.
        v.put(MediaStore.Images.Media.DATA, file.getPath());
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // lastModified is in milliseconds while DATE_MODIFIED holds seconds. For example,
        // 1700000000123 ms is stored as 1700000000.
        v.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // The file path returned here is the same value stored in the _data column.
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        // _id autoincrements, so every inserted photo gets a new, increasing row id.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " bucket_display_name TEXT, mime_type TEXT, date_modified INTEGER)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The Uri is not looked at: every query, with any projection, selection and order, runs on
        // the images table with no grouping.
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        // The same directory type is reported for any Uri.
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Like query, delete and update ignore the Uri and return the number of rows affected.
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, selection, selectionArgs);
    }
}
