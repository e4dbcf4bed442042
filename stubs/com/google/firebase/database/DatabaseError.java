/* Stand-in for Firebase (com.google.firebase), whose database package no registry here serves and
 * whose server can't be had: a small working in-process database, one tree of values by path
 * standing for the remote one. Values are stored as Gson writes them and read back with Gson. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
