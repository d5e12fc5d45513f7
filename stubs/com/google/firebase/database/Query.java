package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase realtime database SDK's query: in-process, only the members the app
 * calls. orderByChild(key).equalTo(value) keeps the children whose child key holds value.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /**
     * The listener gets the current data at once and again on every change, on the main looper.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    /**
     * The listener hears nothing more from this query.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    /** The snapshot this query shows of value, the data at its path. */
    DataSnapshot snapshot(Object value) {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        if (equalTo == null || !(value instanceof Map)) {
            return new DataSnapshot(key, value);
        }
        Map<String, Object> matches = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get(orderBy) : null;
            if (Objects.equals(child, equalTo)) {
                matches.put((String) entry.getKey(), entry.getValue());
            }
        }
        return new DataSnapshot(key, matches.isEmpty() ? null : matches);
    }
}
