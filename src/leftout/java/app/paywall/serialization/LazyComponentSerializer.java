/*
 * Holder object whose serializer is built lazily from SerializerProviders.COMPONENT_SERIALIZER in
 * LazyMode.PUBLICATION. The Lazy itself is created in the static initializer, but the provider
 * runs only when serializer() first reads the value. Later calls return the stored result.
 */
package app.paywall.serialization;

import base.LazyInit;
import base.LazyMode;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

import serial.Serializable2;

@Serializable2
public final class LazyComponentSerializer {

    @NotNull
    public static final LazyComponentSerializer INSTANCE;
    public static final Object lazySerializer$delegate;

    static {
        LazyComponentSerializer lazyComponentSerializer = new LazyComponentSerializer();
        INSTANCE = lazyComponentSerializer;
        Object lazyInit = LazyInit.of(LazyMode.PUBLICATION, SerializerProviders.COMPONENT_SERIALIZER);
        lazySerializer$delegate = lazyInit;
    }

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer)((Lazy)lazySerializer$delegate).getValue();
    }
}
