/*
 * Owns the fixed pool of four worker threads that DispatchingExecutor mode 0 submits to, with
 * DownloadController as the thread factory. It also offers a helper that builds an asynchronous
 * Handler for a given Looper. From API 28 the handler comes from a library call; below that it is
 * found through reflection.
 */
package app.executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import crashlytics.DownloadController;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.BlockRenderer;

public final class WorkerExecutors extends BlockRenderer {

    public volatile Handler mainHandler;
    public final Object lock;
    public final ExecutorService threadPool;

    public WorkerExecutors() {
        lock = new Object();
        threadPool = Executors.newFixedThreadPool(4, new DownloadController());
    }

    // Creates an asynchronous handler; falls back to a plain handler when the hidden constructor is unavailable.
    public static Handler createHandler(Looper looper) {
        Handler handler = null;
        boolean async = true;
        // On API 28 and above the handler comes straight from androidx.core.view.i_2.c, and no
        // reflection is attempted.
        if (Build.VERSION.SDK_INT >= 28) {
            return androidx.core.view.i_2.c(looper);
        } else {
            try {
                Class[] parameterTypes = new Class[] { Looper.class, Handler.Callback.class, Boolean.TYPE };
                Constructor constructor = Handler.class.getDeclaredConstructor(parameterTypes);
                // The callback is null and the async flag is true, so messages posted through the
                // resulting Handler are marked asynchronous.
                Object[] args = new Object[] { looper, handler, Boolean.valueOf(async) };
                return (Handler) constructor.newInstance(args);
            } catch (IllegalAccessException illegalAccessException) {
                handler = new Handler(looper);
            } catch (InstantiationException instantiationException) {
                handler = new Handler(looper);
            } catch (NoSuchMethodException noSuchMethodException) {
                handler = new Handler(looper);
            } catch (InvocationTargetException invocationTargetException) {
                handler = new Handler(looper);
            }
            // Reached only after one of the four caught reflection failures, so the fallback is an
            // ordinary Handler whose messages are not asynchronous. Any other exception thrown by
            // the reflection calls propagates to the caller.
            return handler;
        }
    }
}
