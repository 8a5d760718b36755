/*
 * Copies whatever a content Uri points to into a file in the app's cache folder and returns that
 * file. The file name comes from the provider's display name, else from the Uri's last path
 * segment, else "picked"; the bytes are then streamed across unchanged.
 */
package lib.milvik.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked content Uri into a File the image compressor can read: the content is copied into
 * the app's cache folder under the name the provider gives it.
 */
public class FileUtil {

    /**
     * Only the static method is meant to be used, so no instance can be made.
     */
    private FileUtil() {
    }

    public static File from(Context context, Uri uri) throws IOException {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(0);
                // getName keeps only the last path segment, so a display name like "a/b.jpg"
                // becomes "b.jpg" and the copy lands directly in the cache folder.
                name = displayName != null ? new File(displayName).getName() : null;
            }
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "picked";
        }
        // A file of the same name already in the cache folder is opened with FileOutputStream and
        // so overwritten.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and each pass writes exactly the n bytes
            // it got, up to 8192.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
