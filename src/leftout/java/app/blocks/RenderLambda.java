/*
 * Composable wrapper that renders a TableData by calling DimenConstants.renderTable with the
 * captured table, modifier and enabled flag. Both kind branches make that same call, and each
 * returns Unit.
 */
package app.blocks;

import table.TableData;

import ui.compose2.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r1.g_2;
import r1.m_2;

public final class RenderLambda implements Function2 {
    public final int kind;
    public final TableData table;
    public final s_2 modifier;
    public final boolean enabled;

    public RenderLambda(TableData tableData, s_2 modifier, boolean enabled, int changed, int kind) {
        this.kind = kind;
        this.table = tableData;
        this.modifier = modifier;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        m_2 composer = (m_2) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0:
                TableData tableData = this.table;
                s_2 modifier = this.modifier;
                boolean enabled = this.enabled;
                // The flags are computed fresh from g_2.H(385) on each invocation rather than
                // taken from changedArg, which is read and then discarded.
                int changed = g_2.H(385);
                DimenConstants.renderTable(tableData, modifier, enabled, composer, changed);
                return Unit.INSTANCE;
            default:
                TableData tableData2 = this.table;
                s_2 modifier2 = this.modifier;
                boolean enabled2 = this.enabled;
                int changed2 = g_2.H(385);
                DimenConstants.renderTable(tableData2, modifier2, enabled2, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
