/*
 * Returns the generated kotlinx.serialization serializer singleton for FallbackStatusSnapshot.
 */
package com.velnelia.paywall.ui.controlpanel.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class FallbackStatusSnapshotSerializer {
    @NotNull
    public final KSerializer serializer() {
        return FallbackStatusSnapshot.$serializer.INSTANCE;
    }
}
