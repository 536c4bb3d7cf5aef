// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase.database): a
// node of the in-memory tree; setValue keeps the value there.
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseReference {

    private final Map<String, DatabaseReference> hijos = new ConcurrentHashMap<>();
    private volatile Object valor;

    DatabaseReference() {
    }

    /** The node at a path below this one ("a/b" is child a, then b). */
    public DatabaseReference child(String ruta) {
        DatabaseReference r = this;
        for (String s : ruta.split("/")) {
            if (!s.isEmpty()) r = r.hijos.computeIfAbsent(s, k -> new DatabaseReference());
        }
        return r;
    }

    /** Replaces what this node holds, its children included. */
    public void setValue(Object valor) {
        // Stored at once, with nothing returned; the library's setValue writes asynchronously and
        // returns a Task.
        hijos.clear();
        this.valor = valor;
    }
}
