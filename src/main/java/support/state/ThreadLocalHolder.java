/*
 * Final class whose only content is a static initializer block; it exposes no fields or methods.
 */
package support.state;

public final class ThreadLocalHolder {

    // Creates a ThreadLocal once, when the class is initialized.
    static {
        new ThreadLocal();
    }
}
