/* Stand-in for Firebase (com.google.firebase), whose database package no registry here serves and
 * whose server can't be had: a small working in-process database, one tree of values by path
 * standing for the remote one. Values are stored as Gson writes them and read back with Gson. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> keys = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        // The whole tree hangs under one top key, so that the root is a path like any other.
        keys.add("/");
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", keys.subList(1, keys.size())) + "/" + path);
    }

    /** Stores the value as Gson writes it; null removes what the path holds. */
    public void setValue(Object value) {
        synchronized (database) {
            JsonObject node = database.root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                JsonElement next = node.get(key);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    node.add(key, next);
                }
                node = next.getAsJsonObject();
            }
            String last = keys.get(keys.size() - 1);
            if (value == null) {
                node.remove(last);
            } else {
                node.add(last, new Gson().toJsonTree(value));
            }
        }
    }

    /** Calls the listener once, on the main looper, with what the path holds then. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read()));
            }
        });
    }

    private JsonElement read() {
        synchronized (database) {
            JsonElement node = database.root;
            for (String key : keys) {
                if (node == null || !node.isJsonObject()) {
                    return null;
                }
                node = node.getAsJsonObject().get(key);
            }
            return node == null ? null : node.deepCopy();
        }
    }
}
