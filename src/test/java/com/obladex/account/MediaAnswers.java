/*
 * Plays the system's part when the avatar screen picks and crops a picture in tests. pickAndCrop
 * writes a solid blue JPEG of the requested size to the cache. It then registers a provider for
 * the media authority whose every query returns one row holding that file's path. Last, it answers
 * the gallery intent and then the crop intent the host started, in that order, failing if either
 * is not the one expected.
 */
package com.obladex.account;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Answers the gallery and crop intents the avatar screens start, as Android would: the gallery
 * gives a picture's content uri, the crop gives the uri of a saved square picture whose file
 * path the media store holds.
 */
final class MediaAnswers {

    private MediaAnswers() {
    }

    /** Answers the gallery pick, then the crop it leads to; returns the cropped picture's file. */
    static File pickAndCrop(Activity host, int size) throws Exception {
        // The file must exist before any intent is answered, since the provider hands out its path
        // and the host reads the picture from there.
        File cropped = new File(host.getCacheDir(), "cropped.jpg");
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final String path = cropped.getAbsolutePath();
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
                c.addRow(new Object[] { path });
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The host must already have started the gallery pick. getNextStartedActivity takes
        // intents in start order, and the crop is expected only after the pick result has been
        // delivered.
        ShadowActivity shadow = Shadows.shadowOf(host);
        Intent pick = shadow.getNextStartedActivity();
        if (!Intent.ACTION_PICK.equals(pick.getAction())) {
            throw new AssertionError("expected the gallery, got " + pick);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/41")));
        Intent crop = shadow.getNextStartedActivity();
        if (!"com.android.camera.action.CROP".equals(crop.getAction())) {
            throw new AssertionError("expected the crop, got " + crop);
        }
        // outputX must equal size, so a call with 320 expects the screen to ask for a 320-pixel
        // crop.
        if (crop.getIntExtra("outputX", 0) != size) {
            throw new AssertionError("crop size " + crop.getIntExtra("outputX", 0));
        }
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        // Returned so the caller can check on the file afterwards; the avatar test expects the
        // screen to have deleted it.
        return cropped;
    }
}
