/*
 * Declares what a host object must provide to the SDK, with no behaviour of its own. The calls
 * cover lifecycle (start, stop, flush, setTimeout), recording events (track, logEvent,
 * notifyChange, write), registering listeners and observers, named executor and scheduler
 * factories, and accessors for configuration, state, timing, identity, metadata and the cache
 * directory. Every member is abstract, so call order, threading and null handling are decided by
 * each implementation.
 */
package host;

import app.bridge3.ExecutorSource;
import app.events.ChangeEvent;
import app.events.EventTracker;
import app.events.Plugin;
import image.range.TabBarState;
import core.Executor2;
import session.SdkContext;
import session.SdkState;
import session.TimeSource;
import com.google.gson.JsonObject;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import kotlin.jvm.functions.Function1;
import features.FeatureHolder;
import rendering.BlockRenderer;
import handles.Handle;

public interface SdkHost {
    Executor2 getConfig();

    SdkContext createTracker(Set names);

    TabBarState getLogger();

    ExecutorService newExecutor(String name);

    BlockRenderer getDispatcher();

    JsonObject getMetadata();

    void setListener(Plugin plugin);

    long getStartTime();

    void start();

    void stop();

    void track(String name, String kind, Map meta);

    void flush();

    void logEvent(String name, String label, String type, Map content);

    void addObserver(Handle o);

    void setHeaders(LinkedHashMap headers);

    FeatureHolder getFeature(String key);

    String getName();

    TimeSource getTime();

    void fetchWithCallback(String key, boolean bool, Function1 callback);

    List getItems();

    /**
     * Registration counterpart of removeListener; both take an EventTracker, so callers remove the
     * same object they added.
     */
    void addListener(EventTracker listener);

    SdkState getState();

    Long getDuration();

    boolean isReady();

    long getElapsed();

    void setAttributes(LinkedHashMap attributes);

    ScheduledExecutorService newScheduler(String name);

    void remove(String id);

    void setId(UUID uuid);

    File getCacheDir();

    ExecutorSource subscribe(Function1 callback);

    String getToken();

    Handle getProvider();

    void removeListener(EventTracker listener);

    void notifyChange(String token, ChangeEvent event);

    void write(byte[] data);

    void setTimeout(long timeout);
}
