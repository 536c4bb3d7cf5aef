// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase.analytics): a plain
// analytics service that logs each event and its parameters instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCIA = new FirebaseAnalytics();

    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String VIEW_ITEM = "view_item";
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCIA;
    }

    /**
     * Any event name and parameters pass unchecked here, whereas Firebase Analytics drops events
     * whose names break its rules, such as reserved prefixes or over 40 characters.
     */
    public void logEvent(String evento, Bundle parametros) {
        StringBuilder s = new StringBuilder(evento);
        if (parametros != null) for (String k : parametros.keySet()) s.append(' ').append(k).append('=').append(parametros.get(k));
        Log.i("FirebaseAnalytics", s.toString());
    }
}
