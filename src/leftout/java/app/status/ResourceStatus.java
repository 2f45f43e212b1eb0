/*
 * Four StatusType constants, with UNKNOWN last at ordinal 3.
 */
package app.status;

public enum ResourceStatus implements StatusType {
    NO_RESOURCES,
    NO_INITIAL_RESOURCES,
    NOT_SETTLED_YET,
    UNKNOWN
}
