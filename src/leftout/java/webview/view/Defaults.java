/*
 * Static shared values: a mutable counter starting at zero, a singleton instance and a
 * CompactCollection built with 0.
 */
package webview.view;

import collections.CompactCollection;

public final class Defaults {
    public static int count;
    public static final Defaults INSTANCE = new Defaults();
    public static final CompactCollection EMPTY = new CompactCollection(0);
}
