/*
 * Abstract root that requires size(); ZeroSizeBase implements it by always returning 0.
 */
package state;

public abstract class SizedBase {
    public abstract int size();
}
