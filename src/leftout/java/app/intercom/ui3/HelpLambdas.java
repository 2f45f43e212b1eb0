/*
 * Shares one i_2 wrapper around the NoArticlesLambda singleton, keyed by a fixed number.
 */
package app.intercom.ui3;

import app.dispatch3.i_2;

public abstract class HelpLambdas {
    public static final i_2 noArticlesLambda = new i_2(NoArticlesLambda.INSTANCE, false, -814790165);
}
