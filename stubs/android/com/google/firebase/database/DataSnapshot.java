// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves: an immutable copy of the value at a location. Children come ordered by the
// query's child (ordering as the real database: missing, false, true, numbers, strings, objects;
// ties by key), else by key (integer-like keys first, numerically). getValue(Class) maps a node
// onto a class through its setters or fields named like the keys.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final String key;
    private final Object value;
    private final String orderByChild;

    DataSnapshot(DatabaseReference ref, String key, Object value, String orderByChild) {
        this.ref = ref;
        this.key = key;
        this.value = value;
        this.orderByChild = orderByChild;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return Values.deepCopy(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.toClass(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<String> keys = new ArrayList<>();
            for (Object k : ((Map<?, ?>) value).keySet()) {
                keys.add((String) k);
            }
            Map<?, ?> map = (Map<?, ?>) value;
            keys.sort((a, b) -> {
                if (orderByChild != null) {
                    int byChild = Values.compareForOrder(childAt(map.get(a)), childAt(map.get(b)));
                    if (byChild != 0) {
                        return byChild;
                    }
                }
                return Values.compareKeys(a, b);
            });
            for (String k : keys) {
                children.add(new DataSnapshot(ref.child(k), k, map.get(k), null));
            }
        }
        return children;
    }

    private Object childAt(Object node) {
        for (String segment : Query.append(new ArrayList<>(), orderByChild)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
