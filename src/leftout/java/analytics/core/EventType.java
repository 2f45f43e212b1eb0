/*
 * Serializable enum of five analytics event kinds. It has a companion object and a serializer
 * created lazily in PUBLICATION mode from SerializerFactories.EVENT_TYPE.
 */
package analytics.core;

import base.LazyInit;
import base.LazyMode;
import com.segment.analytics.kotlin.core.EventType$Companion;
import org.jetbrains.annotations.NotNull;
import serialization.Serializable2;

@Serializable2
public enum EventType {
    Track,
    Screen,
    Alias,
    Identify,
    Group;

    @NotNull
    public static final EventType$Companion Companion = new EventType$Companion();
    public static final Object lazySerializer = LazyInit.create(LazyMode.PUBLICATION, SerializerFactories.EVENT_TYPE);
}
