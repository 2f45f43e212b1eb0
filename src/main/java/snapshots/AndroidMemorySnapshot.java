/*
 * One reading of the process's memory from Android: the Debug.MemoryInfo found (or null) and where
 * it came from (1 ActivityManager, 2 Debug, 0 neither).
 */
package snapshots;

import android.os.Debug;

public final class AndroidMemorySnapshot {
    public final Debug.MemoryInfo memoryInfo;
    public final long source;

    public AndroidMemorySnapshot(Debug.MemoryInfo memoryInfo, long source) {
        this.memoryInfo = memoryInfo;
        this.source = source;
    }
}
