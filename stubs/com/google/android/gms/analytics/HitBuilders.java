package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google's analytics hit builders, which are not rebuilt here: a hit is a plain map.
 */
public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            // Returns an empty map, while the library's builder fills in the hit's type.
            return new HashMap<String, String>();
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }
}
