/*
 * Holds whether the process memory info native library has been loaded in this process; the
 * loader module reads and sets it under its class lock.
 */
package loader;

public final class LoaderState {
    public static boolean processMemoryInfoLoaded;
}
