/*
 * Hands out the single shared KSerializer instance for help-center article search responses; every
 * call returns the same object.
 */
package helpcenter.search;

import io.intercom.android.sdk.helpcenter.search.HelpCenterArticleSearchResponse$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ArticleSearchResponseSerializer {
    @NotNull
    public final KSerializer serializer() {
        return HelpCenterArticleSearchResponse$$serializer.INSTANCE;
    }
}
