/*
 * Singleton two-argument function that casts both arguments to ArticleViewModel and then returns
 * false whatever their contents.
 */
package app.rx.compare;

import app.stream.ArticleViewModel;

import kotlin.jvm.functions.Function2;

public final class NeverEqualComparator implements Function2 {

    public static final NeverEqualComparator NEVER_EQUAL = new NeverEqualComparator();

    // Treats any two values as different.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments of any other type throw ClassCastException here, while null passes both casts.
        ArticleViewModel observation1 = (ArticleViewModel) obj;
        ArticleViewModel observation2 = (ArticleViewModel) obj2;
        return false;
    }
}
