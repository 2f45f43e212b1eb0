/*
 * Defers CodeBlockUi.drawCopyHeader with a captured string, two longs and a Marker, and supplies
 * the composer when invoked.
 */
package app.block.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkLambda implements Function2 {
    public final String url;
    public final long startMillis;
    public final long endMillis;
    public final Marker content;
    public final int flags;

    public LinkLambda(String url, long startMillis, long endMillis, Marker content, int flags) {
        this.url = url;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        r1.m_2 composer = (r1.m_2) composerArg;
        // Bit 0 of flags is set before r1.g_2.H, so 2 becomes 3. The second invoke argument is
        // unused.
        CodeBlockUi.drawCopyHeader(this.url, this.startMillis, this.endMillis, this.content, composer, r1.g_2.H(this.flags | 1));
        return Unit.INSTANCE;
    }
}
