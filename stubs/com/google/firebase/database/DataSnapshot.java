/* Stand-in for Firebase (com.google.firebase), whose database package no registry here serves and
 * whose server can't be had: a small working in-process database, one tree of values by path
 * standing for the remote one. Values are stored as Gson writes them and read back with Gson. */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** Maps the stored value to the class with Gson; null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return new Gson().fromJson(value, valueType);
    }
}
