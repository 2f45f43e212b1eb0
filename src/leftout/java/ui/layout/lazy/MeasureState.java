/*
 * Mutable measurement state tied to a LambdaDispatch host. Constraints start from
 * ConstraintsFactory.createDefault with zeros and 15, while fraction and animation keep their Java
 * defaults until they are set.
 */
package ui.layout.lazy;

import app.delegate2.TaggedDelegate;
import app.density.ConstraintsFactory;
import app.ui2.LambdaDispatch;

public final class MeasureState {
    public long constraints;
    public float fraction;
    public TaggedDelegate animation;
    public final LambdaDispatch host;


    public MeasureState(LambdaDispatch lambdaDispatch) {
        this.host = lambdaDispatch;
        this.constraints = ConstraintsFactory.createDefault(0, 0, 0, 0, 15);
    }
}
