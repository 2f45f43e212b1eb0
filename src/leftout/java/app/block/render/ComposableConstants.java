/*
 * Builds three b2.i_2 instances once, at class load, around the BlockStyleNone and
 * BlockStyleDefault singletons. Two are kept in static fields, and the third is created and
 * discarded.
 */
package app.block.render;

public abstract class ComposableConstants {
    public static final b2.i_2 composableFirst;
    public static final b2.i_2 composableSecond;

    static {
        b2.i_2 lambda1 = new b2.i_2(BlockStyleNone.FIRST_INSTANCE, false, -1974725621);
        composableFirst = lambda1;
        b2.i_2 lambda2 = new b2.i_2(BlockStyleNone.SECOND_INSTANCE, false, -323165503);
        composableSecond = lambda2;
        new b2.i_2(BlockStyleDefault.INSTANCE, false, -2127457534);
    }
}
