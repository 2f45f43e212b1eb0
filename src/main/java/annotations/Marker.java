/*
 * Annotation with no elements; default retention hides it from runtime reflection.
 */
package annotations;

public @interface Marker {
}
