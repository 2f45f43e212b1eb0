/*
 * Lazily created process-wide holder of the worker pools, plus a static mode-0 executor that
 * forwards tasks to that holder's pool, so the first task sent to backgroundExecutor is what
 * builds the holder.
 */
package app.executor;

import tasks.BlockRenderer;

public final class AppExecutors extends BlockRenderer {

    public final WorkerExecutors workers;
    public static final DispatchingExecutor backgroundExecutor;
    public static volatile AppExecutors instance;

    static {
        DispatchingExecutor executor = new DispatchingExecutor(0);
        backgroundExecutor = executor;
    }

    public AppExecutors() {
        workers = new WorkerExecutors();
    }

    public static final AppExecutors getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (AppExecutors.class) {
                // The second null check inside the lock stops two racing threads from both
                // constructing, and volatile on instance lets readers that skip the lock see the
                // finished object.
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
            return instance;
        }
    }
}
