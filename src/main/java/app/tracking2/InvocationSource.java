/*
 * An enum whose only constant is MethodCalled.
 */
package app.tracking2;

public enum InvocationSource {
    MethodCalled;

    private InvocationSource() {
    }
}
