/*
 * Holds three shared i_2 wrappers, built once at class load around fixed CollectionItemContent
 * instances, each with the flag false and its own numeric key.
 */
package app.intercom.ui3;

import app.dispatch3.i_2;

public abstract class ArticleLambdas {
    public static final i_2 articleCountLambda = new i_2(CollectionItemContent.ItemContentZero, false, 904350452);
    public static final i_2 articleListLambda = new i_2(CollectionItemContent.ItemContentOne, false, -1111496463);
    public static final i_2 articleHeaderLambda = new i_2(CollectionItemContent.ItemContentTwo, false, 999489967);
}
