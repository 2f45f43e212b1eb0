/*
 * Marker annotation with no members; its default CLASS retention keeps it out of runtime
 * reflection.
 */
package app.annotations;

public @interface ApiMarker {
}
