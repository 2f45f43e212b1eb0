/*
 * Two ResultState singletons, ACTIVE and INACTIVE, with no fields, so only reference identity
 * tells them apart.
 */
package state;

public final class ToggleState extends ResultState {
    public static final ToggleState ACTIVE = new ToggleState();
    public static final ToggleState INACTIVE = new ToggleState();
}
