/*
 * A three-argument draw callback. It unpacks the long inside an n2.b_2 and the long inside an
 * o2.t_2, then has IndicatorPainter.draw paint indicatorShape into the q2.d_2 with them. There are
 * two shared instances, one per kind, and both kinds run the same code.
 */
package app.ui2;

import kotlin.Unit;

public final class PaintFunction implements dh0.l_2 {
    public static final PaintFunction PrimaryInstance = new PaintFunction(0);
    public static final PaintFunction SecondaryInstance = new PaintFunction(1);
    public final int kind;

    public PaintFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        // Arguments of any other type throw ClassCastException before anything is drawn.
        switch(this.kind) {
            case 0:
                q2.d_2 drawScope = (q2.d_2) obj;
                long a = ((n2.b_2) obj2).a;
                long a2 = ((o2.t_2) obj3).a;
                IndicatorPainter painter = IndicatorPainter.INSTANCE;
                IndicatorPainter.draw(drawScope, a, IndicatorPainter.indicatorShape, a2);
                return Unit.INSTANCE;
            default:
                q2.d_2 drawScope1 = (q2.d_2) obj;
                long a3 = ((n2.b_2) obj2).a;
                long a4 = ((o2.t_2) obj3).a;
                IndicatorPainter painter2 = IndicatorPainter.INSTANCE;
                IndicatorPainter.draw(drawScope1, a3, IndicatorPainter.indicatorShape, a4);
                return Unit.INSTANCE;
        }

    }
}
