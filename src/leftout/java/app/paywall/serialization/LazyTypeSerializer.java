/*
 * Holder object whose serializer is built lazily from SerializerProviders.TYPE_SERIALIZER in
 * LazyMode.PUBLICATION. The provider runs only when serializer() first reads the Lazy, and every
 * later call gets the same stored value.
 */
package app.paywall.serialization;

import base.LazyInit;
import base.LazyMode;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

import serial.Serializable2;

@Serializable2
public final class LazyTypeSerializer {

    @NotNull
    public static final LazyTypeSerializer INSTANCE;
    public static final Object lazySerializer$delegate;

    static {
        LazyTypeSerializer lazyTypeSerializer = new LazyTypeSerializer();
        INSTANCE = lazyTypeSerializer;
        Object lazyInit = LazyInit.of(LazyMode.PUBLICATION, SerializerProviders.TYPE_SERIALIZER);
        lazySerializer$delegate = lazyInit;
    }

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer)((Lazy)lazySerializer$delegate).getValue();
    }
}
