/*
 * Singleton Function2 that takes a composer and a changed-flags integer and renders ArticleSheet
 * with a null first argument and false. It returns early, after calling V(), only when the flags
 * and the composer's E() check both allow it.
 */
package app.compose.util;

import app.articles.ArticleSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.h0_2;
import r1.m_2;

public final class ComposableLambda implements Function2 {

    public static final ComposableLambda instance = new ComposableLambda();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        h0_2 composer;
        m_2 composer2 = (m_2) composerObject;
        // The early return is considered only when the low two bits equal 2, for example flags 6.
        // Flags 7 have low bits 3 and always render.
        if ((((Number) changedObject).intValue() & 3) == 2) {
            composer = (h0_2) composer2;
            if (composer.E()) {
                composer.V();
                return Unit.INSTANCE;
            }
        }
        ArticleSheet.render(null, false, composer2, 0, 3);
        return Unit.INSTANCE;
    }
}
