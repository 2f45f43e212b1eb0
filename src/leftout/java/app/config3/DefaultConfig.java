/*
 * Exposes one shared LambdaHolder, built once at class load, that wraps
 * ArticleBrowseButton.INSTANCE.
 */
package app.config3;

import app.dispatch3.LambdaHolder;

public abstract class DefaultConfig {
   public static final LambdaHolder CONFIG = new LambdaHolder(ArticleBrowseButton.INSTANCE, false, 1224833391);
}
