/*
 * Deferred call that asks the MultiTaskHelper held by a ReactHostDelegate for the memoized type of
 * a MessageRequest. The sender options it passes are updated with the current continuation's
 * resolved type and with a context built at call time.
 */
package tracing.impl;

import context.ReactContextBuilder;

import kotlin.jvm.functions.Function0;

import messaging.HandleMessageContinuation;
import messaging.MessageRequest;

import app.pipeline.MultiTaskHelper;

import resolution.ContinuationProvider;
import resolution.ResolvedType;

import util.ReactHostDelegate;

public final class SessionLambda implements Function0 {
    public final ReactHostDelegate client;
    public final ReactContextBuilder config;
    public final ContinuationProvider provider;
    public final MessageRequest request;
    public final AppSender options;

    public SessionLambda(ReactHostDelegate reactHostDelegate, MessageRequest messageRequest, AppSender appSender, ContinuationProvider continuationProvider, ReactContextBuilder reactContextBuilder) {
        this.client = reactHostDelegate;
        this.request = messageRequest;
        this.options = appSender;
        this.provider = continuationProvider;
        this.config = reactContextBuilder;
    }

    @Override
    public final Object invoke() {
        MultiTaskHelper helper = (MultiTaskHelper) this.client.target;
        HandleMessageContinuation continuation = this.provider.current();
        // provider.current() may return null, and the resolved type passed on is then null too.
        ResolvedType resolvedType = continuation == null ? null : continuation.resolvedType();
        // The inner copy sets the resolved type and the outer copy sets config.build(), which runs
        // again on every invoke. The trailing integer arguments are passed as given.
        return helper.getMemoizedType(this.request, AppSender.copy(AppSender.copy(this.options, null, false, null, resolvedType, 31), null, this.config.build(), null, null, 59));
    }
}
