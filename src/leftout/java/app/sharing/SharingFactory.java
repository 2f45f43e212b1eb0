/*
 * Creates an AppSender for article metadata, from either an Activity or a ContextWrapper.
 */
package app.sharing;

import android.app.Activity;
import android.content.ContextWrapper;

import app.sender.AppSender;

public interface SharingFactory
{
    AppSender createForActivity(Activity activity, ArticleMetadata metadata);

    AppSender createForContext(ContextWrapper context, ArticleMetadata metadata);
}
