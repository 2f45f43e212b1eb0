/*
 * Four outcomes of a validation check, from not checked through valid.
 */
package app.state;

public enum ValidationState{
    NOT_CHECKED,
    NOT_FOUND,
    STALE,
    VALID;
}
