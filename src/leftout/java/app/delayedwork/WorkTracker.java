/*
 * Holds what delayed-work tracking needs: the host, an article metadata object kept as the
 * scheduler, and a map of pending entries that starts empty.
 */
package app.delayedwork;

import app.logging.WorkLogger;

import java.util.HashMap;

import app.articles.ArticleMetadata;

public final class WorkTracker {
    public static final String TAG = WorkLogger.tag("DelayedWorkTracker");
    public final WorkHost context;
    public final HashMap pending;
    public final ArticleMetadata scheduler;

    public WorkTracker(WorkHost context, ArticleMetadata scheduler) {
        this.context = context;
        this.scheduler = scheduler;
        this.pending = new HashMap();
    }

}
