/*
 * Pairs an int array, which can be replaced, with a fixed size.
 */
package app.layout;

public final class IntArrayHolder {
    public int[] values;
    public final int size;

    public IntArrayHolder(int[] array, int size) {
        this.size = size;
        this.values = array;
    }
}
