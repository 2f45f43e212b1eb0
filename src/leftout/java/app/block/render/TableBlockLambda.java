/*
 * Dispatches four deferred draw calls on caseIndex. Case 0 draws line numbers through CodeBlockUi,
 * cases 1 and 2 call a method on the target itself (t2_2.b or m4_2.c), and 3 or above renders
 * AudioWaveform from TableData. The index field has two roles: a plain int argument in cases 0 to
 * 2, and the flags value in case 3.
 */
package app.block.render;

import app.table.TableData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.intercom.ui2.AudioWaveformKt;
import app.ui2.m4_2;
import app.ui2.t2_2;

public final class TableBlockLambda implements Function2 {
    public final int caseIndex;
    public final Object target;
    public final int index;
    public final h2.s_2 state;
    public final long seed;

    /**
     * The flags parameter is dropped; case 0 always passes the fixed value 3073 through r1.g_2.H.
     */
    public TableBlockLambda(int index, t3.r0_2 textStyle, long seed, h2.s_2 state, int flags) {
        this.caseIndex = 0;
        this.index = index;
        this.target = textStyle;
        this.seed = seed;
        this.state = state;
    }

    /**
     * Used for cases 1 and 2. The target must be a t2_2 or an m4_2 respectively, and flags is not
     * stored; both cases pass 3121 instead.
     */
    public TableBlockLambda(Object target, int baseIndex, h2.s_2 state, long seed, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.index = baseIndex;
        this.state = state;
        this.seed = seed;
    }

    /**
     * depth is stored in index, which case 3 ORs with 1 to form its flags, so a depth of 6 becomes
     * 7.
     */
    public TableBlockLambda(TableData data, h2.s_2 state, long seed, int depth) {
        this.caseIndex = 3;
        this.target = data;
        this.state = state;
        this.seed = seed;
        this.index = depth;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0: {
                r1.m_2 composer = (r1.m_2) composerArg;
                CodeBlockUi.drawLineNumbers(this.index, (t3.r0_2) this.target, this.seed, this.state, composer, r1.g_2.H(3073));
                return Unit.INSTANCE;
            }
            case 1:
                ((t2_2) this.target).b(this.index, this.state, this.seed, (r1.m_2) composerArg, r1.g_2.H(3121));
                return Unit.INSTANCE;
            case 2:
                ((m4_2) this.target).c(this.index, this.state, this.seed, (r1.m_2) composerArg, r1.g_2.H(3121));
                return Unit.INSTANCE;
            default: {
                r1.m_2 composer = (r1.m_2) composerArg;
                AudioWaveformKt.AudioWaveform((TableData) this.target, this.state, this.seed, composer, r1.g_2.H(this.index | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
