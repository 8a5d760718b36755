// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage), which no registry serves.
// Uploads are kept in a local folder: the system property firebase.storage.dir, else
// <java.io.tmpdir>/firebase-storage-standin; an object's path under the root is its file path.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String dir = System.getProperty("firebase.storage.dir",
                    new File(System.getProperty("java.io.tmpdir"), "firebase-storage-standin").getPath());
            instance = new FirebaseStorage(new File(dir));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File fileFor(String path) {
        return new File(root, path);
    }
}
