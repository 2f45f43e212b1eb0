/*
 * Wraps four bodies in i_2 holders once, when the class loads. These are the two ComposeLambda
 * singletons and the PRIMARY and SECONDARY ItemContent values, each with false and its own fixed
 * int.
 */
package app.compose2;

import app.dispatch3.i_2;

public abstract class LambdaConstants {
    public static final i_2 firstLambda;
    /**
     * PartContentLambda passes this as the content of its m6_2.b call, so the button there shows
     * the intercom_ic_edit body.
     */
    public static final i_2 secondLambda;
    public static final i_2 thirdLambda;
    public static final i_2 fourthLambda;

    static {
        ComposeLambda zeroInstance = ComposeLambda.zeroInstance;
        firstLambda = new i_2(zeroInstance, false, 1159748024);
        ComposeLambda oneInstance = ComposeLambda.oneInstance;
        secondLambda = new i_2(oneInstance, false, -1973363979);
        ItemContent primary = ItemContent.PRIMARY;
        thirdLambda = new i_2(primary, false, 712457106);
        ItemContent secondary = ItemContent.SECONDARY;
        fourthLambda = new i_2(secondary, false, 1264126558);
    }
}
