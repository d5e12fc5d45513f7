package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase realtime database SDK: an in-memory tree, one per process as the real
 * getInstance() gives, with only the members the app calls. Children are kept in key order (push
 * keys grow, so in the order pushed); numbers are stored as Long or Double and nulls are left out.
 * Value listeners get the current data at once and again whenever a write changes what they see,
 * always posted on the main looper, until they are removed.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private long pushCount;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    synchronized String nextPushKey() {
        return String.format("-P%018d", ++pushCount);
    }

    /** A copy of the value at path, or null when there is none. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object tree = toTree(value);
        Map<String, Object> parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object child = parent.get(key);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                parent.put(key, child);
            }
            parent = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (tree == null) {
            parent.remove(last);
        } else {
            parent.put(last, tree);
        }
        for (Registration registration : registrations) {
            List<String> at = registration.query.path;
            if (startsWith(path, at) || startsWith(at, path)) {
                deliver(registration);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        deliver(registration);
    }

    /** Ends the listener's registrations at the query's path; data already posted is dropped. */
    synchronized void unlisten(Query query, ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener
                && registration.query.path.equals(query.path));
    }

    private synchronized boolean listening(Registration registration) {
        return registrations.contains(registration);
    }

    private void deliver(Registration registration) {
        final DataSnapshot snapshot = registration.query.snapshot(read(registration.query.path));
        if (registration.delivered && Objects.equals(snapshot.value, registration.lastValue)) {
            return;
        }
        registration.delivered = true;
        registration.lastValue = snapshot.value;
        final ValueEventListener listener = registration.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listening(registration)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** Turns a value given to setValue into the tree's form: leaves, or maps of children. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> children = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(children, String.valueOf(entry.getKey()), entry.getValue());
            }
            return children;
        }
        // A POJO: its public fields and public getters, as the real SDK maps them.
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    putChild(children, field.getName(), field.get(value));
                }
            }
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (method.getParameterCount() == 0 && !Modifier.isStatic(method.getModifiers())
                        && name.startsWith("get") && name.length() > 3 && !name.equals("getClass")) {
                    putChild(children, Character.toLowerCase(name.charAt(3)) + name.substring(4), method.invoke(value));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + value.getClass().getName() + ": " + e);
        }
        return children;
    }

    private static void putChild(Map<String, Object> children, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) {
            children.put(key, tree);
        }
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        boolean delivered;
        Object lastValue;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
