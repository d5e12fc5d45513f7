package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase realtime database SDK's snapshot: an immutable copy of the data at a
 * location, with only the members the app calls.
 */
public class DataSnapshot {
    private final String key;
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The children in key order; none for a leaf or missing value. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** The data at a relative path ("a" or "a/b"); its value is null when there is none. */
    public DataSnapshot child(String path) {
        String childKey = key;
        Object node = value;
        for (String part : FirebaseDatabase.split(path)) {
            childKey = part;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(childKey, node);
    }

    /**
     * The value as String, Integer (or int), Long or Double, or as stored (a Map for a node); null
     * when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType == Integer.class || valueType == int.class) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (valueType == Long.class || valueType == long.class) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (valueType == Double.class || valueType == double.class) {
            return (T) Double.valueOf(((Number) value).doubleValue());
        }
        return valueType.cast(value);
    }
}
