/*
 * Origins attached to log entries by Telemetry's logMessage and logError methods.
 */
package app.feature.task;

public enum LogSource {
    NETWORK,
    SOURCE,
    CONSOLE,
    LOGGER,
    AGENT,
    WEBVIEW,
    CUSTOM,
    REPORT
}
