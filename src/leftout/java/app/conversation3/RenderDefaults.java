/*
 * Builds one shared DEFAULT_STYLE b2.i_2 from DefaultStyleLambda once, when the class loads.
 */
package app.conversation3;

public abstract class RenderDefaults
{
    public static final b2.i_2 DEFAULT_STYLE;

    static
    {
        DEFAULT_STYLE = new b2.i_2( DefaultStyleLambda.INSTANCE, false, -1289133643);
    }

}
