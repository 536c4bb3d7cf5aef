// Stand-in for Firebase Realtime Database's FirebaseDatabase (com.google.firebase.database): one
// in-memory database for the process.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCIA = new FirebaseDatabase();
    private final DatabaseReference raiz = new DatabaseReference();

    public static FirebaseDatabase getInstance() {
        return INSTANCIA;
    }

    public DatabaseReference getReference() {
        return raiz;
    }
}
