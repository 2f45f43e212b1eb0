/*
 * Three trigger sources, passed to Matcher2 and EventFilter when deciding on items.
 */
package app.batch;

public enum TriggerSource {
    DEFAULT,
    CRASH,
    TELEMETRY
}
