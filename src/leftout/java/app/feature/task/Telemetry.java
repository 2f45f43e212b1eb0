/*
 * Contract for a telemetry recorder. Setter methods fix session-wide state: context, page, session
 * and user ids, tags, experiments, global attributes, an enable flag and a filter function. Track
 * methods record actions, views, timings, gestures, resources, requests and events, each with an
 * attribute map. Log methods add a LogSource and, for errors, a Throwable, while getConfig and
 * getAttributes return its configuration and attribute map.
 */
package app.feature.task;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.feature.sender.AppSender;

import kotlin.jvm.functions.Function1;

public interface Telemetry {

    void setContext(Object name, Map v);

    void setEnabled(boolean enabled);

    void setPageName(String name);

    void setSessionId(String id);

    void setGlobalAttributes(HashMap attributes);

    void setUserId(Object userId, String v);

    void flush();

    /**
     * The filter is a one-argument Kotlin function, and the interface leaves how it is applied to
     * each implementation.
     */
    void setFilter(Function1 function1);

    void setTag(Object name, String v);

    void setExperiments(List ids);

    TelemetryConfig getConfig();

    void trackAction(String type, String name, LinkedHashMap attributes);

    void trackView(String id, String name, AppSender activity, LinkedHashMap attributes);

    void trackTiming(GestureType events, String name, LinkedHashMap attributes);

    void trackInteraction(GestureType type, String name, LinkedHashMap attributes);

    void trackCustom(String timestamp, String data, LinkedHashMap key);

    void trackGesture(GestureType type, String message, Map attribute);

    void trackResource(String message, Integer timestamp, Long properties, ResourceType body, LinkedHashMap metrics);

    void trackRequest(String message, HttpMethod2 thread, String timestamp, LinkedHashMap body);

    void trackEvent(Object id, String timestamp, Map key);

    void logMessage(String test, LogSource message, String timestamp, Map level);

    void logError(String message, LogSource timestamp, Throwable type, Map stacktrace);

    Map getAttributes();
}
