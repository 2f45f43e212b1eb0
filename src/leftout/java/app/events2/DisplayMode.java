/*
 * Serializable single-value enum. Its serializer comes from AppSender.DISPLAY_MODE_SERIALIZER, is
 * created on first request and is then reused through the Lazy that the companion reads.
 */
package app.events2;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

import pg0.m_2;
import pg0.n;

import pk0.g_2;

@g_2
public enum DisplayMode {
    FULL_SCREEN;

    @NotNull
    public static final DisplayModeCompanion Companion = new DisplayModeCompanion();
    @NotNull
    private static final Lazy cachedSerializerDelegate = m_2.a(n.PUBLICATION, AppSender.DISPLAY_MODE_SERIALIZER);

    public static final Lazy getCachedSerializer() {
        return cachedSerializerDelegate;
    }
}
