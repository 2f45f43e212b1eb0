/*
 * Whether something is enabled, disabled, or not yet determined.
 */
package app.state;

public enum EnablementState{
    UNDETERMINED,
    ENABLED,
    DISABLED;
}
