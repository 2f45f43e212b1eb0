/*
 * Stateless SearchAction kept as one shared instance, equal only to itself.
 */
package helpcenter.search;

public final class EmptySearchAction extends SearchAction {
    public static final EmptySearchAction INSTANCE = new EmptySearchAction();
}
