// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage), which no registry serves:
// a path in the local upload folder. putFile copies the content of a file: or content: Uri there
// on a background thread.
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {

    private static final Executor UPLOADS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-storage-standin");
        t.setDaemon(true);
        return t;
    });

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String clean = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? clean : path + "/" + clean);
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(UPLOADS, () -> {
            File target = storage.fileFor(path);
            target.getParentFile().mkdirs();
            try (InputStream in = open(uri)) {
                long bytes = Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return new UploadTask.TaskSnapshot(this, bytes);
            }
        });
    }

    private static InputStream open(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        // The real client reads content: Uris through the app's ContentResolver.
        Application app = (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
        InputStream in = app == null ? null : app.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    @Override
    public String toString() {
        return "standin-storage:/" + path;
    }
}
