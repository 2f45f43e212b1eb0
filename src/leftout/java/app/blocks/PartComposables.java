/*
 * Builds a shared composable once, at class load, from ReactContextBuilder.INSTANCE with a fixed
 * key and exposes it as DefaultPartContent.
 */
package app.blocks;

public abstract class PartComposables {

    public static final b2.i_2 DefaultPartContent;
    static {
        b2.i_2 defaultContent = new b2.i_2(ReactContextBuilder.INSTANCE, false, -190373082);
        DefaultPartContent = defaultContent;
        new b2.i_2(ConversationPreview.instance, false, 2040406284);
    }
}
