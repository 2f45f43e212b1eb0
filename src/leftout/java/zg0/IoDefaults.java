/*
 * Holds two shared static references, the default Store and the SharedInstance, both fixed when
 * the class initializes; getStore returns the first.
 */
package zg0;

public abstract class IoDefaults {

    public static final Store store = Store.defaultStore;

    public static final SharedInstance timeoutInstance = SharedInstance.instance;

    public static final Store getStore() {
        return store;
    }
}
