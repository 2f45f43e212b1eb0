/*
 * Holds two shared name patterns and otherwise only forwards its six constructor arguments, in the
 * same order, to VersionMatcherBase.
 */
package app.version;

import app.events.EventSink;
import app.executor.Executor2;
import app.sender.AppSender;
import app.store.StoreProvider;
import image.range.TabBarState;
import kotlin.text.Regex;

public final class VersionMatcher extends VersionMatcherBase {
   // Lowercase dash-separated words followed by a version, e.g. "some-name-v2"
   public static final Regex VERSIONED_NAME = new Regex("([a-z]+-)+v[0-9]+");
   /**
    * Same shape with "pending-" before the version, e.g. "some-name-pending-v3"; any full match
    * here also fully matches VERSIONED_NAME, because "pending-" fits the word group itself.
    */
   public static final Regex PENDING_VERSIONED_NAME = new Regex("([a-z]+-)+pending-v[0-9]+");

   public VersionMatcher(AppSender sender, StoreProvider version, StoreProvider feature, TabBarState activity, EventSink diagnostics, Executor2 context) {
      super(sender, version, feature, activity, diagnostics, context);
   }
}
