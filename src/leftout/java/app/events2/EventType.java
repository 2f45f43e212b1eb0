/*
 * Serializable enum of two event kinds. Its serializer comes from AppSender.EVENT_TYPE_SERIALIZER,
 * is created on first request and is then reused through the Lazy that the companion reads.
 */
package app.events2;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

import pg0.m_2;
import pg0.n;

import pk0.g_2;

@g_2
public enum EventType {
    IMPRESSION,
    SURVEY_OPTION_CHOSEN;

    @NotNull
    public static final EventTypeCompanion Companion = new EventTypeCompanion();
    @NotNull
    private static final Lazy cachedSerializerDelegate = m_2.a(n.PUBLICATION, AppSender.EVENT_TYPE_SERIALIZER);

    public static final Lazy getCachedSerializer() {
        return cachedSerializerDelegate;
    }
}
