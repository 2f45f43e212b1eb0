/*
 * Returns the generated kotlinx.serialization serializer singleton for WebViewMessage.
 */
package com.velnelia.paywall.ui.dto;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WebViewMessageSerializer {
    @NotNull
    public final KSerializer serializer() {
        return WebViewMessage.$serializer.INSTANCE;
    }
}
