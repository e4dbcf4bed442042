/* Stand-in for Firebase (com.google.firebase), whose database package no registry here serves and
 * whose server can't be had: a small working in-process database, one tree of values by path
 * standing for the remote one. Values are stored as Gson writes them and read back with Gson. */
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
