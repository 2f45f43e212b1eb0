/*
 * Returns the one shared KSerializer for a search response's highlight type; each call returns the
 * same object.
 */
package helpcenter.search;

import io.intercom.android.sdk.helpcenter.search.HelpCenterArticleSearchResponse$Highlight$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class HighlightSerializer {
    @NotNull
    public final KSerializer serializer() {
        return HelpCenterArticleSearchResponse$Highlight$$serializer.INSTANCE;
    }
}
