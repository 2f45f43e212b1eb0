/*
 * Holds two parallel lists, keys and values, described to kotlinx.serialization by a static
 * descriptor with two required elements. The constructor that takes a seen-fields bitmask builds
 * an instance only when both elements are present.
 */
package app.savedstate;

import ui.text.f1_2;

import java.util.List;

import kotlin.Lazy;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

import pg0.m_2;
import pg0.n;

import pk0.g_2;

import tk0.r0_2;

@g_2
public final class SparseArraySurrogate<T> {
    @NotNull
    public static final SparseArraySerializerProvider Companion = new SparseArraySerializerProvider();
    /**
     * Entries line up with the descriptor's element order: keys gets a lazily built serializer,
     * and values has a null entry.
     */
    public static final Lazy[] childSerializers = {m_2.a(n.PUBLICATION, new f1_2(1)), null};
    public static final PluginGeneratedSerialDescriptor descriptor;
    public final List keys;
    public final List values;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("androidx.savedstate.serialization.serializers.SparseArraySerializer.SparseArraySurrogate", null, 2);
        pluginGeneratedSerialDescriptor.c("keys", false);
        pluginGeneratedSerialDescriptor.c("values", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    /**
     * Bit 0 marks keys and bit 1 marks values; seen 3 passes, while seen 1 gives 1 & 3 = 1 and
     * takes the error path.
     */
    public SparseArraySurrogate(int seen, List keys, List values) {
        // both "keys" and "values" are required
        if (3 != (seen & 3)) {
            r0_2.j(seen, 3, descriptor);
            throw null;
        }
        this.keys = keys;
        this.values = values;
    }
}
