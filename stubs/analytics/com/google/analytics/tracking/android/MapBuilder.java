// Stand-in for Google Analytics v3's MapBuilder (com.google.analytics.tracking.android): builds the
// parameter map of one hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> campos = new HashMap<>();

    public static MapBuilder createAppView() {
        MapBuilder b = new MapBuilder();
        b.campos.put("&t", "appview");
        return b;
    }

    public Map<String, String> build() {
        return new HashMap<>(campos);
    }
}
