/*
 * Mutable holder for two ints that start at zero and are never checked.
 */
package support.state;

public final class IntPair {
    public int first;
    public int second;
}
