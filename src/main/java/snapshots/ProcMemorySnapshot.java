/*
 * One reading of the process's sizes from /proc, in bytes, -1 where unknown: resident set,
 * anonymous memory and swap.
 */
package snapshots;

public final class ProcMemorySnapshot {
    public final long rss;
    public final long anon;
    public final long swap;

    public ProcMemorySnapshot(long rss, long anon, long swap) {
        this.rss = rss;
        this.anon = anon;
        this.swap = swap;
    }
}
