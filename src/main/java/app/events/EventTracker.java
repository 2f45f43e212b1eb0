/*
 * Single-method sink that sends a payload map to a given url.
 */
package app.events;

import java.util.Map;

public interface EventTracker {

    void track(String url, Map payload);
}
