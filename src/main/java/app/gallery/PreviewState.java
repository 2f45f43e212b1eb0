/*
 * Empty marker type; ScaffoldContent stores a value of it as header.
 */
package app.gallery;

public interface PreviewState {
}
