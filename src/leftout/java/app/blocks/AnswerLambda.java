/*
 * Captures the arguments of ActionPartRenderer.answerContent and replays them on invoke with the
 * supplied composer. These include the boxed Long createdAt, which can be null, and the
 * AiAnswerInfo.
 */
package app.blocks;

import io.intercom.android.sdk.models.AiAnswerInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.compose2.s_2;

import r1.g_2;
import r1.m_2;

public final class AnswerLambda implements Function2 {
    public final ArrayList items;
    public final String text;
    public final s_2 modifier;
    public final String label;
    public final Long createdAt;
    public final AiAnswerInfo aiAnswerInfo;
    public final boolean enabled;
    public final Function0 onClick;
    public final boolean expanded;
    public final int changed;
    public final int defaults;

    public AnswerLambda(ArrayList items, String text, s_2 modifier, String label, Long createdAt, AiAnswerInfo aiAnswerInfo, boolean enabled, Function0 onClick, boolean expanded, int changed, int defaults) {
        this.items = items;
        this.text = text;
        this.modifier = modifier;
        this.label = label;
        this.createdAt = createdAt;
        this.aiAnswerInfo = aiAnswerInfo;
        this.enabled = enabled;
        this.onClick = onClick;
        this.expanded = expanded;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Number) changedArg).intValue();
        // The lowest bit of the stored changed is set before g_2.H, so 8 becomes 9. defaults is
        // passed after it untouched.
        int updatedChanged = g_2.H(this.changed | 1);
        // The changedArg from invoke plays no part. Each call repeats the captured arguments,
        // passing the items ArrayList as the same reference stored at construction.
        ActionPartRenderer.answerContent(this.items, this.text, this.modifier, this.label, this.createdAt, this.aiAnswerInfo, this.enabled, this.onClick, this.expanded, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
