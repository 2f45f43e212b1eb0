/*
 * Where the entitlement flags of each trigger are kept between runs.
 */
package billing2

internal interface PersistedEntitlementsStorage {
    fun saveEntitlements(values: Map<String, Boolean>)

    fun get(trigger: String): Boolean?
}
