/*
 * Read-only view of a duration in milliseconds and a Snapshot.
 */
package tracing;

import snapshot.Snapshot;

public interface Timing {
    long getDurationMillis();

    Snapshot getSnapshot();
}
