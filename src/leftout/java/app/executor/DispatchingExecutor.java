/*
 * Executor whose mode, fixed at construction, picks how each task runs: mode 0 hands it to the
 * shared four-thread worker pool, mode 1 drops it, and any other value runs it at once on the
 * calling thread.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {

    public final int mode;

    public DispatchingExecutor(int mode) {
        this.mode = mode;
    }

    private final void discard(Runnable runnable) {}

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                AppExecutors.getInstance().workers.threadPool.execute(runnable);
                return;
            case 1:
                // mode 1 drops the task without running it
                break;
            default:
                runnable.run();
                return;
        }
    }
}
