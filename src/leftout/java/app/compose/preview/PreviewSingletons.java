/*
 * Holds one shared i_2 that wraps PreviewComposableLambda.instance and is created once, when the
 * class is initialized.
 */
package app.compose.preview;

import app.dispatch3.i_2;

public abstract class PreviewSingletons {

    public static final i_2 composable = new i_2(PreviewComposableLambda.instance, false, -1681097297);
}
