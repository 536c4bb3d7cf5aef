// Stand-in for Google Analytics v3's EasyTracker (com.google.analytics.tracking.android): a plain
// tracker that keeps the fields set on it and logs each hit it is sent, merged with those fields,
// instead of sending it to the analytics service.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {

    private static EasyTracker instancia;
    private final Map<String, String> campos = new HashMap<>();

    public static synchronized EasyTracker getInstance(Context context) {
        // The context is ignored here; the library's EasyTracker reads the app's analytics
        // configuration through it.
        if (instancia == null) instancia = new EasyTracker();
        return instancia;
    }

    public void set(String campo, String valor) {
        campos.put(campo, valor);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> todo = new HashMap<>(campos);
        todo.putAll(hit);
        Log.i("EasyTracker", "hit " + todo);
    }
}
