/*
 * Returns the generated kotlinx.serialization serializer singleton for LocalizedPriceData.
 */
package com.velnelia.paywall.core;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class LocalizedPriceDataSerializer {
    @NotNull
    public final KSerializer serializer() {
        return LocalizedPriceData.$serializer.INSTANCE;
    }
}
