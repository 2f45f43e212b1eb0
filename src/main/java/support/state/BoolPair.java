/*
 * Mutable pair of public booleans, both false until assigned, with no validation.
 */
package support.state;

public final class BoolPair {
    public boolean first;
    public boolean second;
}
