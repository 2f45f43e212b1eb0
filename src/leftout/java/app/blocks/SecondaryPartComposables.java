/*
 * Builds a shared composable once, at class load, wrapping AiAnswerInfoLambda.INSTANCE with a
 * fixed key, and exposes it as SecondaryPartContent.
 */
package app.blocks;

public abstract class SecondaryPartComposables {

    public static final b2.i_2 SecondaryPartContent;
    static {
        b2.i_2 secondaryContent = new b2.i_2(AiAnswerInfoLambda.INSTANCE, false, 333413702);
        SecondaryPartContent = secondaryContent;
        new b2.i_2(AdminConversationPreview.instance, false, 1709238604);
    }
}
