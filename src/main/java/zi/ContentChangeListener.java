/*
 * Single callback with no arguments for content changes.
 */
package zi;

public interface ContentChangeListener {
    void onContentChanged();
}
