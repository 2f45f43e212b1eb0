/*
 * Two session kinds; allValues returns a new two-element array on each call.
 */
package zh;

public enum SessionType {
    SYNTHETICS,
    USER;

    SessionType() {
    }

    public static final SessionType[] allValues() {
        return new SessionType[]{SYNTHETICS, USER};
    }
}
