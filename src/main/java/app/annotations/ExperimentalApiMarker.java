/*
 * Marker annotation with no members, also using default CLASS retention, so reflection cannot see
 * it at runtime.
 */
package app.annotations;

public @interface ExperimentalApiMarker {
}
