/*
 * Subclass of ScriptMessage whose constructor forwards its six arguments unchanged and in the same
 * order, adding no state or behavior of its own.
 */
package app.rx.compare;

import app.stream.BillingClientManager;
import app.stream.Patterns;
import app.stream.PlainSource;
import app.stream.StreamTrailer;
import app.stream.buffer.StreamBuffer;

public final class ProxyDelegate extends app.stream.base.ScriptMessage {

    public ProxyDelegate(final PlainSource plain, final BillingClientManager random,
                         final StreamBuffer buf, final boolean eof,
                         final Patterns endOfStreamMarker, final StreamTrailer trailer) {
        super(plain, random, buf, eof, endOfStreamMarker, trailer);
    }
}
