/*
 * Holds one shared i_2 that wraps ComposableLambda.instance and is built once, when the class is
 * initialized.
 */
package app.compose.util;

import app.dispatch3.i_2;

public abstract class ComposableSingletons {

    public static final i_2 composable = new i_2(ComposableLambda.instance, false, -1433294616);
}
