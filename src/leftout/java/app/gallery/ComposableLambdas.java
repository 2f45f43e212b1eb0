/*
 * Wraps the four icon kinds of ActionIconContent in ComposableLambda holders with fixed keys and
 * false as the second argument, so callers share one instance each; the static block builds a
 * fifth holder around the OTHER kind.
 */
package app.gallery;

import app.dispatch3.ComposableLambda;

public abstract class ComposableLambdas {
  public static final ComposableLambda CANCEL_ACTION =
      new ComposableLambda(ActionIconContent.CANCEL, false, 1830832179);
  public static final ComposableLambda DELETE_ACTION =
      new ComposableLambda(ActionIconContent.DELETE, false, -853830478);
  public static final ComposableLambda SEND_ACTION =
      new ComposableLambda(ActionIconContent.SEND, false, 46980457);
  public static final ComposableLambda DOWNLOAD_ACTION =
      new ComposableLambda(ActionIconContent.DOWNLOAD, false, 125101546);

  static {
    new ComposableLambda(ActionIconContent.OTHER, false, 704118025);
  }
}
