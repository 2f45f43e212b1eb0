/*
 * Five StatusType constants, with UNKNOWN last at ordinal 4.
 */
package app.status;

public enum ActionStatus implements StatusType {
    DISABLED,
    NO_ACTION,
    NO_ELIGIBLE_ACTION,
    NO_PREVIOUS_VIEW,
    UNKNOWN
}
