/*
 * Two shared i_2 wrappers, built once at class load around further CollectionItemContent instances
 * with distinct numeric keys.
 */
package app.intercom.ui3;

import app.dispatch3.i_2;

public abstract class ArticleRowLambdas {
    public static final i_2 rowLambdaFirst = new i_2(CollectionItemContent.ItemContentThree, false, -1194363873);
    public static final i_2 rowLambdaSecond = new i_2(CollectionItemContent.ItemContentFour, false, 493330652);
}
