// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves. One in-memory JSON tree per process: nodes are LinkedHashMaps, leaves are
// String, Long, Double or Boolean. Writes replace ServerValue.TIMESTAMP with the write time and
// drop nulls; every listener whose location lies on the written path gets a fresh snapshot,
// posted to the main thread as the real client delivers them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Query.Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private int pushCounter;

    /**
     * Needs no FirebaseApp in this stub; the real getInstance throws when the default FirebaseApp
     * is not initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    // ---- the tree ----

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return Values.deepCopy(node);
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        Object stored = Values.toTree(value, System.currentTimeMillis());
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                if (stored instanceof Map) {
                    root.putAll((Map<String, Object>) stored);
                }
            } else {
                Map<String, Object> node = root;
                for (String key : path.subList(0, path.size() - 1)) {
                    Object next = node.get(key);
                    if (!(next instanceof Map)) {
                        next = new LinkedHashMap<String, Object>();
                        node.put(key, next);
                    }
                    node = (Map<String, Object>) next;
                }
                String last = path.get(path.size() - 1);
                if (stored == null) {
                    node.remove(last);
                } else {
                    node.put(last, stored);
                }
            }
            for (Query.Registration registration : new ArrayList<>(registrations)) {
                if (onOnePath(registration.query.path, path)) {
                    post(registration);
                }
            }
        }
    }

    /** Push keys sort in creation order, as the real client's do. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            pushCounter++;
        } else {
            lastPushTime = now;
            pushCounter = 0;
        }
        // A dash, 'T', the 13-digit millisecond time and a 4-digit counter; the real client's push
        // keys are 20 characters with a random tail, though both sort by creation time.
        return String.format("-T%013d%04d", now, pushCounter);
    }

    // ---- listeners ----

    synchronized void register(Query.Registration registration) {
        registrations.add(registration);
        post(registration);
    }

    synchronized void unregister(List<String> path, ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener && registration.query.path.equals(path));
    }

    private void post(final Query.Registration registration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            synchronized (FirebaseDatabase.this) {
                if (!registrations.contains(registration)) {
                    return;
                }
                snapshot = registration.query.snapshot();
            }
            registration.listener.onDataChange(snapshot);
        });
    }

    private static boolean onOnePath(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }
}
