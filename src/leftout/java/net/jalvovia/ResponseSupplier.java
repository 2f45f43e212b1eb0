/*
 * Produces one value from a cached response's headers when invoked, with the kind given to the
 * constructor choosing which header is read.
 */
package net.jalvovia;

import kotlin.jvm.functions.Function0;

import app.bridge3.ScriptMessage;

import app.helpers.AppHelpers;

import app.mediatype.MediaTypeParser;

public final class ResponseSupplier implements Function0 {
    public final int kind;
    public final CachedResponse source;

    public ResponseSupplier(CachedResponse cachedResponse, int kind) {
        this.kind = kind;
        this.source = cachedResponse;
    }

    @Override
    public final Object invoke() {
        // Kind 0 parses the cache-control data from the headers; any other kind parses
        // Content-Type and gives null when that header is missing.
        switch (this.kind) {
            case 0:
                ScriptMessage defaultControl = ScriptMessage.DEFAULT;
                return AppHelpers.parseCacheControl(this.source.headers);
            default:
                String str = this.source.headers.get("Content-Type");
                return str != null ? MediaTypeParser.parse(str) : null;
        }
    }
}
