/*
 * Declares an empty marker interface; LinkLambda stores its content under this type.
 */
package app.block.render;

public interface Marker {
}
