/*
 * Attaches and detaches a content change listener for an activity.
 */
package zi;

import android.app.Activity;

public interface ActivityObserver {
    void register(Activity activity, ContentChangeListener contentChangeListener);

    void unregister(Activity activity, ContentChangeListener contentChangeListener);
}
