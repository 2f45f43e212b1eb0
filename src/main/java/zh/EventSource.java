/*
 * Kinds of event origin; allValues builds a new array on each call in declaration order, so
 * callers may change it freely.
 */
package zh;

public enum EventSource {
    NETWORK,
    SOURCE,
    CONSOLE,
    LOGGER,
    AGENT,
    WEBVIEW,
    CUSTOM,
    REPORT;

    EventSource() {
    }

    public static final EventSource[] allValues() {
        return new EventSource[]{NETWORK, SOURCE, CONSOLE, LOGGER, AGENT, WEBVIEW, CUSTOM, REPORT};
    }
}
