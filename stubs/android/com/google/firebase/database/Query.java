// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves: a location of the in-memory tree with an optional child ordering, to which
// value listeners attach.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    final String orderByChild;

    Query(FirebaseDatabase database, List<String> path, String orderByChild) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    /**
     * A second orderBy call here just replaces the first ordering, whereas the Firebase client
     * throws IllegalArgumentException on it.
     */
    public Query orderByChild(String childPath) {
        return new Query(database, path, childPath);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(new Registration(this, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(path, listener);
    }

    DataSnapshot snapshot() {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        return new DataSnapshot(new DatabaseReference(database, path), key, database.read(path), orderByChild);
    }

    static List<String> append(List<String> path, String childPath) {
        List<String> result = new ArrayList<>(path);
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }

    static final class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
