/*
 * Gathers memory figures for the current process and the device and returns them as long arrays of
 * bytes or 0/1 flags, using -1 for any value that could not be read. initialize must run first to
 * cache the application context; until then every ActivityManager lookup yields null and only the
 * /proc and Debug fallbacks supply data. Process sizes come from /proc/self/status, else
 * /proc/self/statm. Per-category and PSS figures come from ActivityManager.getProcessMemoryInfo,
 * else Debug.getMemoryInfo. Each reader turns its own failures into -1 or a null that callers map
 * to -1.
 */
package com.jalderix.nitro.processmemoryinfo;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Debug;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.Keep;

import com.facebook.react.ReactApplication;

import annotations.AppSender;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import snapshots.AndroidMemorySnapshot;
import snapshots.ProcMemorySnapshot;

@Keep
@AppSender
public final class ProcessMemoryInfoPlatform {
    private static final String CODE_MEMORY_STAT = "summary.code";

    /**
     * Filled once at class load with this process's pid, so getProcessMemoryInfo is only asked
     * about the calling process.
     */
    private static final int[] CURRENT_PROCESS_IDS = {android.os.Process.myPid()};

    private static final String GRAPHICS_MEMORY_STAT = "summary.graphics";

    private static final String JAVA_HEAP_MEMORY_STAT = "summary.java-heap";

    private static final String NATIVE_HEAP_MEMORY_STAT = "summary.native-heap";

    private static final File PROC_STATM_FILE = new File("/proc/self/statm");

    private static final File PROC_STATUS_FILE = new File("/proc/self/status");

    private static final String PRIVATE_OTHER_MEMORY_STAT = "summary.private-other";

    private static final String STACK_MEMORY_STAT = "summary.stack";

    private static final String SYSTEM_MEMORY_STAT = "summary.system";

    private static final long UNAVAILABLE = -1L;

    /**
     * Filled lazily by getActivityManager. It is volatile so that a value written on one thread is
     * seen by readers on other threads.
     */
    private static volatile ActivityManager cachedActivityManager;

    private static volatile Context cachedApplicationContext;

    private ProcessMemoryInfoPlatform() {}

    /**
     * Adds two byte counts where -1 means unknown. An unknown operand, or a sum past
     * Long.MAX_VALUE, gives -1. For example, anon 100 and swap 20 give 120, while anon 100 and
     * swap -1 give -1.
     */
    private static long addBytes(long first, long second) {
        if (first != -1L && second != -1L) {
            return first > 9223372036854775807L - second ? -1L : first + second;
        }
        return -1L;
    }

    /**
     * Returns the cached manager or looks it up through the cached context, and returns null
     * before initialize. Only a non-null result is stored, so a failed lookup is retried on the
     * next call.
     */
    private static ActivityManager getActivityManager() {
        ActivityManager activityManager = cachedActivityManager;
        if (activityManager != null) {
            return activityManager;
        }
        Context applicationContext = cachedApplicationContext;
        if (applicationContext == null) {
            return null;
        }
        activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            cachedActivityManager = activityManager;
        }
        return activityManager;
    }

    /**
     * Returns 17 values. Indices 0 to 3 are readMemoryState's. Indices 4 to 6 are the /proc RSS,
     * anon and swap bytes, 7 is total PSS, 8 is graphics bytes and 9 is the system's available
     * memory. Index 10 is the source tag set in readAndroidMemoryInfo (1, 2 or 0). Indices 11 to
     * 16 are the java-heap, native-heap, code, stack, private-other and system stats.
     */
    @AppSender
    @Keep
    public static long[] getMemoryDiagnostics(boolean includeExpensiveFields) {
        AndroidMemorySnapshot androidMemoryInfo = readAndroidMemoryInfo();
        Debug.MemoryInfo processInfo = androidMemoryInfo.memoryInfo;
        ProcMemorySnapshot processMemoryInfo = readProcMemoryInfo();
        ActivityManager.MemoryInfo memoryInfo = readSystemMemoryInfo();
        // Reuses the single /proc snapshot, so index 0 (anon plus swap) is consistent with indices
        // 5 and 6.
        long[] memoryState = readMemoryState(processMemoryInfo, memoryInfo);
        // getTotalPss is in kB and is converted here; a null snapshot gives -1.
        long totalPss = processInfo == null ? -1L : kilobytesToBytes(processInfo.getTotalPss());
        // The per-category stats are only read when the expensive fields are requested.
        return new long[] { memoryState[0], memoryState[1], memoryState[2], memoryState[3],
                processMemoryInfo.rss, processMemoryInfo.anon, processMemoryInfo.swap,
                totalPss,
                readMemoryStatBytes(processInfo, GRAPHICS_MEMORY_STAT),
                memoryInfo == null ? -1L : memoryInfo.availMem,
                androidMemoryInfo.source,
                includeExpensiveFields ? readMemoryStatBytes(processInfo, JAVA_HEAP_MEMORY_STAT) : -1L,
                includeExpensiveFields ? readMemoryStatBytes(processInfo, NATIVE_HEAP_MEMORY_STAT) : -1L,
                includeExpensiveFields ? readMemoryStatBytes(processInfo, CODE_MEMORY_STAT) : -1L,
                includeExpensiveFields ? readMemoryStatBytes(processInfo, STACK_MEMORY_STAT) : -1L,
                includeExpensiveFields ? readMemoryStatBytes(processInfo, PRIVATE_OTHER_MEMORY_STAT) : -1L,
                includeExpensiveFields ? readMemoryStatBytes(processInfo, SYSTEM_MEMORY_STAT) : -1L };
    }

    /**
     * Returns only the four readMemoryState values and skips the per-process Debug.MemoryInfo
     * query made by getMemoryDiagnostics.
     */
    @AppSender
    @Keep
    public static long[] getMemoryState() {
        return readMemoryState(readProcMemoryInfo(), readSystemMemoryInfo());
    }

    public static void initialize(Context context) {
        cachedApplicationContext = context.getApplicationContext();
    }

    /**
     * For example, 2048 kB becomes 2,097,152 bytes. The cap keeps the product in range, since
     * (2^53 - 1) * 1024 is 2^63 - 1024.
     */
    private static long kilobytesToBytes(long kilobytes) {
        // Negative values and values above 2^53 - 1 are reported as unavailable.
        if (kilobytes >= 0L && kilobytes <= 9007199254740991L) {
            return kilobytes * 1024L;
        }
        return -1L;
    }

    /**
     * Parses a status line such as "VmRSS:    123456 kB". The text after the colon is trimmed to
     * "123456 kB", cut at the first space to "123456", and converted to 126,418,944 bytes. A line
     * with no colon, nothing after the colon, or a non-numeric value gives -1.
     */
    private static long parseKilobytesLine(String line) {
        int separatorIndex = line.indexOf(':');
        long rv = -1L;
        if (separatorIndex >= 0 && separatorIndex + 1 < line.length()) {
            String valueText = line.substring(separatorIndex + 1).trim();
            int unitIndex = valueText.indexOf(' ');
            if (unitIndex >= 0) {
                valueText = valueText.substring(0, unitIndex);
            }
            try {
                rv = kilobytesToBytes(Long.parseLong(valueText));
            } catch (NumberFormatException ignored) {
                return -1L;
            }
        }
        return rv;
    }

    /**
     * Returns null, not zero, when the index is past the end or the text is not a number, so the
     * caller can tell a missing field from a real 0.
     */
    private static Long parseLong(String[] parts, int index) {
        if (index >= parts.length) {
            return null;
        }
        try {
            return Long.parseLong(parts[index]);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Prefers getProcessMemoryInfo for this pid and tags that snapshot 1. If the manager is
     * missing, returns no entry or throws, it falls back to Debug.getMemoryInfo tagged 2. If that
     * also throws, it returns a null snapshot tagged 0.
     */
    private static AndroidMemorySnapshot readAndroidMemoryInfo() {
        ActivityManager activityManager = getActivityManager();
        if (activityManager != null) {
            try {
                Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(CURRENT_PROCESS_IDS);
                if (memoryInfos != null && memoryInfos.length > 0) {
                    Debug.MemoryInfo processInfo = memoryInfos[0];
                    if (processInfo != null) {
                        return new AndroidMemorySnapshot(processInfo, 1L);
                    }
                }
            } catch (RuntimeException ignored) {
                // Fall back to Debug.getMemoryInfo below.
            }
        }
        try {
            Debug.MemoryInfo currentProcessInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(currentProcessInfo);
            return new AndroidMemorySnapshot(currentProcessInfo, 2L);
        } catch (RuntimeException ignored) {
            return new AndroidMemorySnapshot(null, 0L);
        }
    }

    /**
     * Reads one summary.* stat, given in kB, and returns bytes. It returns -1 when the snapshot is
     * null, the key is absent, or the text is not a non-negative number.
     */
    private static long readMemoryStatBytes(Debug.MemoryInfo memoryInfo, String key) {
        if (memoryInfo == null) {
            return -1L;
        }
        String value = memoryInfo.getMemoryStat(key);
        if (value == null) {
            return -1L;
        }
        try {
            long kilobytes = Long.parseLong(value);
            return kilobytes >= 0L ? kilobytesToBytes(kilobytes) : -1L;
        } catch (NumberFormatException ignored) {
            return -1L;
        }
    }


    /**
     * Builds the shared four-value prefix: anon plus swap bytes, total device memory, the system
     * low-memory flag, and the low-RAM-device flag. Each flag is 1 or 0, and every value is -1
     * when its source is unavailable.
     */
    private static long[] readMemoryState(ProcMemorySnapshot processMemoryInfo, ActivityManager.MemoryInfo memoryInfo) {
        ActivityManager activityManager = getActivityManager();
        return new long[] { addBytes(processMemoryInfo.anon, processMemoryInfo.swap),
                memoryInfo == null ? -1L : memoryInfo.totalMem,
                memoryInfo == null ? -1L : (memoryInfo.lowMemory ? 1L : 0L),
                activityManager == null ? -1L : (activityManager.isLowRamDevice() ? 1L : 0L) };
    }

    /**
     * Tries status first because it gives RSS, anon and swap. statm yields only RSS, and when both
     * files fail all three values are -1.
     */
    private static ProcMemorySnapshot readProcMemoryInfo() {
        ProcMemorySnapshot processMemoryInfo = readProcStatusMemoryInfo();
        if (processMemoryInfo != null) {
            return processMemoryInfo;
        }
        processMemoryInfo = readProcStatmMemoryInfo();
        if (processMemoryInfo != null) {
            return processMemoryInfo;
        }
        return new ProcMemorySnapshot (-1L, -1L, -1L);
    }
    private static ProcMemorySnapshot readProcStatmMemoryInfo() {
        File statmFile = PROC_STATM_FILE;
        if (!statmFile.exists()) {
            return null;
        }
        try {
            // statm counts pages, so the page size is needed to convert them to bytes. A
            // non-positive page size abandons this fallback.
            long pageSizeBytes = Os.sysconf(OsConstants._SC_PAGESIZE);
            if (pageSizeBytes <= 0L) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(statmFile))) {
                String line = reader.readLine();
                if (line == null) {
                    return null;
                }
                // The second field of statm is the resident page count. With 4096-byte pages,
                // "12345 2000 ..." gives 2000 * 4096 = 8,192,000 bytes.
                Long residentPages = parseLong(line.trim().split("\\s+"), 1);
                if (residentPages == null) {
                    return null;
                }
                return new ProcMemorySnapshot (residentPages * pageSizeBytes, -1L, -1L);
            }
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Scans the whole file and keeps the last VmRSS, RssAnon and VmSwap values seen. A line that
     * fails to parse stores -1.
     */
    private static ProcMemorySnapshot readProcStatusMemoryInfo() {
        File statusFile = PROC_STATUS_FILE;
        if (!statusFile.exists()) {
            return null;
        }
        long rss = -1L;
        long anon = -1L;
        long swap = -1L;
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(statusFile));
            try {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (line.startsWith("VmRSS:")) {
                        rss = parseKilobytesLine(line);
                    } else if (line.startsWith("RssAnon:")) {
                        anon = parseKilobytesLine(line);
                    } else if (line.startsWith("VmSwap:")) {
                        swap = parseKilobytesLine(line);
                    }
                }
                bufferedReader.close();
            } catch (Throwable th) {
                // Closes the reader on the error path too and attaches any close failure to the
                // original exception before rethrowing it.
                try {
                    bufferedReader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (Throwable ignored) {
            // Any read or close failure discards values already parsed and returns null, which
            // sends readProcMemoryInfo on to statm.
            return null;
        }
        // A file without any usable value of the three is treated like a missing file, so the
        // caller also moves on to statm.
        if (rss == -1 && anon == -1 && swap == -1) {
            return null;
        }
        return new ProcMemorySnapshot (rss, anon, swap);
    }

    /**
     * Returns a filled MemoryInfo, or null before initialize or when the query throws.
     */
    private static ActivityManager.MemoryInfo readSystemMemoryInfo() {
        ActivityManager activityManager = getActivityManager();
        if (activityManager == null) {
            return null;
        }
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    @AppSender
    @Keep
    public static boolean simulateMemoryWarning() {
        Context applicationContext = cachedApplicationContext;
        // Requires the cached application context to be a ReactApplication; before initialize it
        // is null and the method returns false.
        if (!(applicationContext instanceof ReactApplication)) {
            return false;
        }
        ReactApplication application = (ReactApplication) applicationContext;
        // Returns false while the React host has no current context, and returns true only after
        // onTrimMemory has been called.
        if (application.getReactHost().getCurrentReactContext() == null) {
            return false;
        }
        application.getReactHost().getMemoryPressureRouter().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        return true;
    }
}
