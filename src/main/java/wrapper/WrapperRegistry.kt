/*
 * The UI wrappers a host registers around the SDK; none is registered in this app.
 */
package wrapper

object WrapperRegistry {
    @Volatile var swiftuiWrapper: Any? = null
    @Volatile var uiKitWrapper: Any? = null
    @Volatile var flutterWrapper: Any? = null
}
