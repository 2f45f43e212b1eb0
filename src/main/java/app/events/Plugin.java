/*
 * Lifecycle contract: initialize with a Context, shut down, and report a name.
 */
package app.events;

import android.content.Context;

public interface Plugin {

    void initialize(Context context);
    void shutdown();
    String getName();
}
