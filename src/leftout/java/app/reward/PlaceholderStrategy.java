/*
 * Three stateless Strategy instances that can be told apart only by reference identity, so compare
 * them with ==.
 */
package app.reward;

public final class PlaceholderStrategy implements Strategy {
    public static final PlaceholderStrategy DEFAULT = new PlaceholderStrategy();
    public static final PlaceholderStrategy FALLBACK = new PlaceholderStrategy();
    public static final PlaceholderStrategy NONE = new PlaceholderStrategy();
}
