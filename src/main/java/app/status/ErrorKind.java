/*
 * Four plain constants, not StatusType, with ordinals 0 to 3.
 */
package app.status;

public enum ErrorKind {
    ACTION,
    RESOURCE,
    ERROR,
    LONG_TASK
}
