// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves: a writable location of the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, append(path, pathString));
    }

    /** A child under a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Override
    public String toString() {
        return "standin-db:/" + String.join("/", path);
    }
}
