/*
 * Pairs an outgoing HTTP request with the cached response object that goes with it.
 */
package net.jalvovia;

import app.bridge3.HttpRequest;

public final class PendingRequest
{
    public final HttpRequest request;
    public final CachedResponse client;
    
    public PendingRequest(final HttpRequest request, final CachedResponse client) {
        this.request = request;
        this.client = client;
    }
}
