/*
 * Exposes a CoroutineContext, read once from ContextSource when this class is first initialised.
 */
package app.effects;

import callbacks.ContextSource;

import kotlin.coroutines.CoroutineContext;

public abstract class DefaultContextHolder {
    public static final CoroutineContext defaultContext = (CoroutineContext) ContextSource.context.getValue();
}
