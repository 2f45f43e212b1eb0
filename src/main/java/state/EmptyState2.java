/*
 * Single shared ResultState instance with no data, so it is compared by reference.
 */
package state;

public final class EmptyState2 extends ResultState {
    public static final EmptyState2 INSTANCE = new EmptyState2();
}
