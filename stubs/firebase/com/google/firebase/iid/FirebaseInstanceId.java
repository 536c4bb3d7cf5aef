// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid): the real one needs a
// FirebaseApp set up from Google services config; this one gives a token made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCIA = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCIA;
    }

    public String getToken() {
        return token;
    }
}
