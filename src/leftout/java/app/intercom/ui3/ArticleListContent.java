/*
 * Two-argument callback that keeps the arguments of a survey question screen so the composer can
 * call it again. Variant 0 re-runs SurveyQuestionScreen.screen and any other variant re-runs
 * SurveyQuestionScreen.preview, each with the stored model, list, callback and index.
 */
package app.intercom.ui3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.sync.ArticleModel;

import r1.m_2;

public final class ArticleListContent implements Function2 {
    /**
     * Chooses which SurveyQuestionScreen function invoke calls: 0 selects screen, any other value
     * selects preview.
     */
    public final int variant;
    public final int i;
    public final List list;
    public final Function0 lambda;
    public final ArticleModel articleModel;

    /**
     * The changed argument is accepted but not stored, and invoke computes its flags afresh.
     */
    public ArticleListContent(ArticleModel articleModel, List list, Function0 callback, int i, int changed, int variant) {
        this.variant = variant;
        this.articleModel = articleModel;
        this.list = list;
        this.lambda = callback;
        this.i = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                m_2 composer = (m_2) obj;
                // The flags come from r1.g_2.H(1), not from obj2, whose value is never read here.
                int flags = r1.g_2.H(1);
                SurveyQuestionScreen.screen(this.articleModel, this.list, this.lambda, this.i, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer = (m_2) obj;
                int flags = r1.g_2.H(1);
                SurveyQuestionScreen.preview(this.articleModel, this.list, this.lambda, this.i, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
